package com.melvitra.saaxxvideoplayer.Utils;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * Real size of the default display, which includes areas used by system bars. Any context,
 * application context included, can ask for it. tag is never read.
 */
public class ScreenMetricsHelper {

  /*
   * Returns the real screen width in pixels, or -1 when there is no default display
   * */

  public static float getScreenWidth(Context applicationContext, String tag) {
    // Getting Screen Dimensions
    DisplayMetrics displayMetrics = new DisplayMetrics();

    Display display = ((DisplayManager) applicationContext.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY);
    if (display != null) {
      display.getRealMetrics(displayMetrics);
      return displayMetrics.widthPixels;
    }
    else {
      return -1;
    }
  }

  /**
   * Same as getScreenWidth but returns heightPixels. It gives -1 when there is no such display.
   */
  public static float getScreenHeight(Context applicationContext, String tag) {
    // Getting Screen Dimensions
    DisplayMetrics displayMetrics = new DisplayMetrics();
    Display display = ((DisplayManager) applicationContext.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY);
    if (display != null) {
      display.getRealMetrics(displayMetrics);

      return displayMetrics.heightPixels;
    }
    else {
      return -1;
    }
  }
}
