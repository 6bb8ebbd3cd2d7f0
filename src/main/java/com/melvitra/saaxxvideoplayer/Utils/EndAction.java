package com.melvitra.saaxxvideoplayer.Utils;

/**
 * Run by BuilderListener.onAnimationEnd. It is set via withEndAction, and the last call wins.
 */
public interface EndAction {
	void run();
}
