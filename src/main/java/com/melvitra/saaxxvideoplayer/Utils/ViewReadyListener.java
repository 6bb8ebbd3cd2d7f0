package com.melvitra.saaxxvideoplayer.Utils;

/**
 * Callback for ViewAnimator.addPreDrawListener. onViewReady does nothing unless overridden, and
 * position and total are never read here.
 */
public class ViewReadyListener {
  public int position;
  public int total;

  public void onViewReady(ViewAnimator animator) {
  }
}
