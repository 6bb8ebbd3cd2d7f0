package com.melvitra.saaxxvideoplayer.Utils;

/**
 * Run by BuilderListener.a. AnimatorBuilder has no setter for it.
 */
public interface StartAction {
	void run();
}
