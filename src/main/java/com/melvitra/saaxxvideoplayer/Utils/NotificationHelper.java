package com.melvitra.saaxxvideoplayer.Utils;

import android.app.Activity;

import androidx.core.app.NotificationManagerCompat;

public class NotificationHelper {

  /**
   * Passes the activity straight to NotificationManagerCompat.from and calls cancelAll() on the
   * result, with no null check.
   */
  public static void cancelAllNotifications(Activity activity) {
    NotificationManagerCompat.from(activity).cancelAll();
  }
}
