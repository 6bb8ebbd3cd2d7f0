package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the mobile ads SDK (stubs/, see the README): a full-screen ad that never loads;
 * every loadAd reports onAdFailedToLoad and isLoaded stays false.
 */
public class InterstitialAd implements AdRequest.AdListenerSource {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        request.reportNoFill(this);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
