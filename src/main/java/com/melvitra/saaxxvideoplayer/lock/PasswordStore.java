/*
 * Reads and writes strings in the private "APP_Calculatorlock" preferences file. FirstActivity
 * keeps the lock password there under "password" and reads "SecurityAnswer".
 */
package com.melvitra.saaxxvideoplayer.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PasswordStore {
    public static String getPreference(Context c, String key) {
        String savedText = "";
        Log.d("Utils", "Get:" + key);
        SharedPreferences prefs = c.getSharedPreferences("APP_Calculatorlock",
                Context.MODE_PRIVATE);

        // A missing key gives "", which callers take to mean that nothing has been set.
        savedText = prefs.getString(key, "");
        return savedText;
    }

    public static void savePreference(Context c, String key, String text) {

        Log.d("Utils", "Saving:" + key);
        SharedPreferences.Editor editPrefs = c.getSharedPreferences(
                "APP_Calculatorlock", Context.MODE_PRIVATE).edit();

        editPrefs.putString(key, text);
        // commit() writes to disk before returning, so an immediate getPreference sees the new
        // value.
        editPrefs.commit();
    }
}
