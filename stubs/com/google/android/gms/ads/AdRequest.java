package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the mobile ads SDK (stubs/, see the README): a request for an ad, which is never
 * filled.
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Reports, later on the main thread, that no ad came to whatever listener is set by then. */
    void reportNoFill(final AdListenerSource source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.getAdListener();
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    interface AdListenerSource {
        AdListener getAdListener();
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
