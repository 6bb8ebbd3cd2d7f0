package com.melvitra.saaxxvideoplayer.Utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * Reports the real pixel size including system bar areas. Context.getDisplay needs API level 30,
 * and tag is unused.
 */
public class DisplayMetricsHelper {

  /*
   * Returns the real screen width in pixels, or -1 when the context has no display
   * */

  public static float getScreenWidth(Context context, String tag) {
    // Getting Screen Dimensions
    DisplayMetrics displayMetrics = new DisplayMetrics();

    Display display = context.getDisplay();
    if (display != null) {
      display.getRealMetrics(displayMetrics);
      return displayMetrics.widthPixels;
    }
    else {
      return -1;
    }
  }

  /**
   * Same as getScreenWidth but returns heightPixels. It gives -1 when getDisplay returns null.
   */
  public static float getScreenHeight(Context context, String tag) {
    // Getting Screen Dimensions
    DisplayMetrics displayMetrics = new DisplayMetrics();

    Display display = context.getDisplay();
    if (display != null) {
      display.getRealMetrics(displayMetrics);

      return displayMetrics.heightPixels;
    }
    else {
      return -1;
    }
  }
}
