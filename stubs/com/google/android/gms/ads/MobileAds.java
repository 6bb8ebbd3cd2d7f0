package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the mobile ads SDK (stubs/, see the README): nothing to set up, as no ad is ever
 * served.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
