package com.google.android.gms.ads;

/**
 * Stand-in for the mobile ads SDK (stubs/, see the README): the ad events, each doing nothing
 * unless overridden. Only onAdFailedToLoad is ever reported, as the stand-in serves no ad.
 */
public class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClicked() {
    }
}
