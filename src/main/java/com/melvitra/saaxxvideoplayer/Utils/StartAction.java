package com.melvitra.saaxxvideoplayer.Utils;

/**
 * Run by BuilderListener.onAnimationStart. It is set via withStartAction, and the last call wins.
 */
public interface StartAction {
	void run();
}
