package com.google.android.gms.ads;

/**
 * Stand-in for the mobile ads SDK (stubs/, see the README): the banner sizes, told apart by
 * identity, as no banner is ever drawn.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize LEADERBOARD = new AdSize();

    private AdSize() {
    }
}
