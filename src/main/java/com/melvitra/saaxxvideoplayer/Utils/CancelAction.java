package com.melvitra.saaxxvideoplayer.Utils;

/**
 * Run by BuilderListener.onAnimationStart. It is set via withCancelAction, and the last call wins.
 */
public interface CancelAction {
	void run();
}
