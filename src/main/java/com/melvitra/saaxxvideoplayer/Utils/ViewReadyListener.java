package com.melvitra.saaxxvideoplayer.Utils;

/**
 * Callback for ViewAnimator.addPreDrawListener. onViewReady does nothing unless overridden.
 * ResizeSurfaceView also uses it to carry a layout height and width, which are never read here.
 */
public class ViewReadyListener {
  public int height;
  public int width;

  public void onViewReady(ViewAnimator animator) {
  }
}
