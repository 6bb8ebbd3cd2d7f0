package com.melvitra.saaxxvideoplayer.Utils;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

/*
 * Wraps a view and chains property animations on it through a builder.
 * */

public class ViewAnimator {

  /**
   * May be null. setTranslationZ checks for that, but addPreDrawListener dereferences it directly.
   */
  View view;

  public ViewAnimator(View view) {
    this.view = view;
  }

  public static ViewAnimator of(View view) {
    return new ViewAnimator(view);
  }

  /**
   * Each builder registers a BuilderListener that runs its start, end or cancel action.
   * cancelAction has no setter, so only code in this package can set it.
   */
  public static class AnimatorBuilder {

    final ViewAnimator owner;
    final ViewPropertyAnimatorCompat animator;
    StartAction startAction;
    CancelAction cancelAction;
    EndAction endAction;

    AnimatorBuilder(ViewAnimator owner) {
      animator = ViewCompat.animate(owner.view);
      this.owner = owner;
      animator.setListener(new ViewAnimator.BuilderListener(this));
    }

    public AnimatorBuilder alpha(float alpha) {
      animator.alpha(alpha);
      return this;
    }

    /**
     * Returns a builder for nextView, not this one, so calls chained after it apply to nextView.
     */
    public AnimatorBuilder andThen(View nextView) {
      ViewAnimator nextViewAnimator = new ViewAnimator(nextView);
      nextViewAnimator.animate().setStartDelay(animator.getDuration());
      return nextViewAnimator.animate();
    }

    public AnimatorBuilder setDuration(long milliseconds) {
      animator.setDuration(milliseconds);
      return this;
    }

    /**
     * Replaces any earlier end action; only the last one set runs.
     */
    public AnimatorBuilder withEndAction(EndAction endAction) {
      this.endAction = endAction;
      return this;
    }

    /**
     * Replaces any earlier start action; only the last one set runs.
     */
    public AnimatorBuilder withStartAction(StartAction startAction) {
      this.startAction = startAction;
      return this;
    }

    public AnimatorBuilder setStartDelay(long delay) {
      animator.setStartDelay(delay);
      return this;
    }

    public AnimatorBuilder translationY(float translationY) {
      animator.translationY(translationY);
      return this;
    }

    //Sets the translationZ to the *elevation value*, then animates the translationY
    public AnimatorBuilder elevate(float elevation, float translationY) {
      owner.setTranslationZ(elevation);
      return translationY(translationY);
    }
  }

  /**
   * onAnimationCancel, onAnimationEnd and onAnimationStart run the builder's cancel, end and start
   * action. A null builder or null action is skipped.
   */
  static class BuilderListener implements ViewPropertyAnimatorListener {

    AnimatorBuilder builder;

    public BuilderListener(AnimatorBuilder builder) {
      this.builder = builder;
    }

    @Override
    public void onAnimationCancel(View view) {
      if (builder != null && builder.cancelAction != null) {
        builder.cancelAction.run();
      }
    }

    @Override
    public void onAnimationEnd(View view) {
      if (builder != null && builder.endAction != null) {
        builder.endAction.run();
      }
    }

    @Override
    public void onAnimationStart(View view) {
      if (builder != null && builder.startAction != null) {
        builder.startAction.run();
      }
    }
  }

  /**
   * Each call makes a new builder and registers a new BuilderListener.
   */
  public AnimatorBuilder animate() {
    return new AnimatorBuilder(this);
  }

  /**
   * Does nothing when view is null, and returns this either way for chaining.
   */
  public ViewAnimator setTranslationZ(float translationZ) {
    if (view != null) {
      ViewCompat.setTranslationZ(view, translationZ);
    }
    return this;
  }

  /*
   *  Calls the listener once, right before the view is next drawn.
   *  Performs action only when the view is ready
   * */
  public void addPreDrawListener(ViewReadyListener listener) {
    view.getViewTreeObserver()
        .addOnPreDrawListener(
            new ViewTreeObserver.OnPreDrawListener() {
              @Override
              public boolean onPreDraw() {
                if (view == null) return false;
                // Removed before the callback so it fires only once, even if onViewReady causes
                // another draw.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                if (listener == null) return false;

                listener.onViewReady(ViewAnimator.this);
                // Returning false cancels this drawing pass. The same applies when listener is
                // null.
                return false;
              }
            });
  }
}
