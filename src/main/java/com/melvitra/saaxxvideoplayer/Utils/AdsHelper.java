/*
 * Shows AdMob banner and interstitial ads through static helpers that share one static counter and
 * one static loading dialog. loadInterstitial keeps one preloaded interstitial in a static field
 * and reloads it after each close, and showInterstitialIfReady shows that ad on a counter cadence.
 * showInterstitialEveryThree and showInterstitialEveryFive instead build a fresh interstitial on
 * each ad turn and show a progress dialog until it loads or fails. loadBanner sizes a container by
 * screen width, fills it with a placeholder TextView and swaps in the banner once it loads.
 */
package com.melvitra.saaxxvideoplayer.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvitra.saaxxvideoplayer.saver.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsHelper extends AdListener {

  private static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";

  //Interstitial Ad Related fields and Functions
  public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
  /**
   * Set only by loadInterstitial; showInterstitialIfReady reads it, so loadInterstitial must run
   * first.
   */
  public static InterstitialAd interstitialAd;
  /**
   * Shared by both fresh-load show methods; their listeners read this field when they fire, so
   * they dismiss whichever dialog was created most recently.
   */
  public static ProgressDialog loadingDialog;
  /**
   * showInterstitialIfReady, showInterstitialEveryThree and showInterstitialEveryFive all step
   * this one counter, so mixing them changes each one's cadence.
   */
  public static int adCounter = 0;

  public static void loadInterstitial(Context context) {
    try {
      interstitialAd = new InterstitialAd(context);
      interstitialAd.setAdUnitId(interstitialAdUnitId);
      interstitialAd.setAdListener(
          new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            // Reloading here starts loading the static ad again right after each close, so it can
            // be ready for the next turn of showInterstitialIfReady.
            @Override
            public void onAdClosed() {
              // load the next interstitial
              interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClicked() {
            }
          });
      interstitialAd.loadAd(new AdRequest.Builder().build());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void showInterstitialIfReady() {
    try {
      // From 0, calls one to three raise the counter to 3. The fourth call shows the ad and resets
      // to 1, and from then on every third call is an ad turn.
      if (adCounter == 3) {
        Log.i("log-", "INTERSTITIAL is loaded!");
        // If interstitialAd is still null, the exception is caught below before the reset, so
        // adCounter stays at 3 and every later call lands here again.
        if (interstitialAd.isLoaded()) {
          interstitialAd.show();
        }
        // The reset happens even when isLoaded() is false, so that turn passes without an ad.
        adCounter = 1;
      }
      else {
        adCounter = adCounter + 1;
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Does nothing for a null container. Otherwise it sizes the container, shows a TextView in it,
   * and swaps in adView from onAdLoaded().
   */
  public static void loadBanner(final LinearLayout container, Context context) {

    if (container != null) {

      context.getSharedPreferences("DATA", Context.MODE_PRIVATE);

      AdRequest adRequest;
      adRequest =
          new AdRequest.Builder()
              .build();

      final AdView adView = new AdView(context);
      adView.removeAllViews();

      // Placeholder with no text that holds the container's space until onAdLoaded clears it; each
      // call adds another one.
      TextView textView = new TextView(context);
      textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      textView.setGravity(Gravity.CENTER);
      textView.setTextColor(Color.BLACK);

      // Only the height is overwritten; the width the container already has is kept.
      ViewGroup.LayoutParams params = container.getLayoutParams();

      // A smallest width of 600dp or more uses AdSize.LEADERBOARD and banner_t; anything narrower
      // uses AdSize.BANNER and banner_m.
      if (context.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
        adView.setAdSize(AdSize.LEADERBOARD);
        params.height =
            (int) context.getResources().getDimension(R.dimen.banner_t);
      }
      else {
        adView.setAdSize(AdSize.BANNER);
        params.height =
            (int) context.getResources().getDimension(R.dimen.banner_m);
      }

      container.setLayoutParams(params);

      container.addView(textView);
      container.setVisibility(View.VISIBLE);
      adView.setAdUnitId(bannerAdUnitId);

      if (adView.getAdSize() != null || adView.getAdUnitId() != null) {
        adView.loadAd(adRequest);
      }

      adView.setAdListener(
          new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
              // Code to be executed when an ad request fails.
              super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
              try {
                // Removes the placeholder TextView before the banner goes in, so the container
                // holds only adView.
                container.removeAllViews();
                container.addView(adView);
              }
              catch (Exception e) {
                e.printStackTrace();
              }
              container.setVisibility(View.VISIBLE);
            }
          });
    }
  }

  // Interstitial Ad Related Fields and Functions

  public static void showInterstitialEveryThree(Context context) {

    // From 0, calls one to three raise the counter to 3, and the fourth call loads an ad and
    // resets to 0, so every fourth call is an ad turn.
    if (adCounter <= 2) {
      adCounter++;
    }
    else {
      adCounter = 0;
      Log.i("log-", "INTERSTITIAL is loaded!");

      // Stays up until the listener below dismisses it on failure or in onAdLoaded().
      loadingDialog = new ProgressDialog(context);
      loadingDialog.setMessage("Ads Loading...");
      loadingDialog.show();

      AdRequest adRequest = new AdRequest.Builder().build();

      final InterstitialAd ad;
      ad = new InterstitialAd(context);
      ad.setAdUnitId(interstitialAdUnitId);
      // Each ad turn builds its own InterstitialAd, separate from the static one kept by
      // loadInterstitial, so the user waits behind the dialog for a full load.
      ad.loadAd(adRequest);

      ad.setAdListener(
          new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
              super.onAdFailedToLoad(errorCode);
              // Dismissing on failure keeps the dialog from staying up when no ad arrives.
              if (loadingDialog.isShowing()) loadingDialog.dismiss();
            }

            @Override
            public void onAdLoaded() {
              super.onAdLoaded();
              if (loadingDialog.isShowing()) loadingDialog.dismiss();
              if (ad.isLoaded()) ad.show();
            }
          });
    }
  }

  public static void showInterstitialEveryFive(Context context) {
    // Five calls take the counter from 0 to 5; the sixth loads an ad and resets to 0, so every
    // sixth call is an ad turn.
    if (adCounter <= 4) {
      adCounter++;
    }
    else {
      adCounter = 0;
      Log.i("log-", "INTERSTITIAL is loaded!");

      loadingDialog = new ProgressDialog(context);
      loadingDialog.setMessage("Ads Loading...");
      loadingDialog.show();

      AdRequest adRequest = new AdRequest.Builder().build();

      final InterstitialAd ad;
      ad = new InterstitialAd(context);
      ad.setAdUnitId(interstitialAdUnitId);
      ad.loadAd(adRequest);

      ad.setAdListener(
          new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
              super.onAdFailedToLoad(errorCode);
              if (loadingDialog.isShowing()) loadingDialog.dismiss();
            }

            @Override
            public void onAdLoaded() {
              super.onAdLoaded();
              if (loadingDialog.isShowing()) loadingDialog.dismiss();
              if (ad.isLoaded()) ad.show();
            }
          });
    }
  }

}
