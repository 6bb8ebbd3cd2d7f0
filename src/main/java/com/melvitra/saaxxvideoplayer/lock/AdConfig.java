/*
 * Writes three ad identifiers into the private "DATA" preferences and then asks AdsHelper to load
 * an interstitial. It also holds two folder paths under the external storage root.
 */
package com.melvitra.saaxxvideoplayer.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.melvitra.saaxxvideoplayer.Utils.AdsHelper;

public class AdConfig {
    /**
     * Both paths are built once, when the class is first loaded, from the external storage root at
     * that moment.
     */
    public static final String videoStatusDir = Environment.getExternalStorageDirectory() + "/hdVideoStatus";
    public static final String hiddenDir = Environment.getExternalStorageDirectory() + "/.AHidden";

    public static void saveAdConfig(Context c)
    {
        SharedPreferences prefs = c.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editPrefs = prefs.edit();
        String banner = "YOUR_BANNER_AD_UNIT_ID";
        editPrefs.putString("banner",banner);
        String full = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        editPrefs.putString("full",full);
        String id = "YOUR_ADMOB_APP_ID";
        editPrefs.putString("app_id",id);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the interstitial load below can already read these keys.
        editPrefs.apply();
        AdsHelper.loadInterstitial(c);
    }
}
