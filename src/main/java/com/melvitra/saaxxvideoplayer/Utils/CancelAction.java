package com.melvitra.saaxxvideoplayer.Utils;

/**
 * Run by BuilderListener.onAnimationCancel. AnimatorBuilder has no setter for it.
 */
public interface CancelAction {
	void run();
}
