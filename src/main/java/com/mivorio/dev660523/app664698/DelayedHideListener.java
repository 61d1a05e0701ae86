package com.mivorio.dev660523.app664698;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * A simple listener that hides the view at the end of an animation.
 */

final class DelayedHideListener implements Animation.AnimationListener {
    final WeakReference<View> viewRef;
    /**
     * View.GONE, so the view also leaves layout.
     */
    final int endVisibility = View.GONE;


    public DelayedHideListener(View view) {
        // Weak reference: if the view has been collected by the time the animation ends, nothing
        // happens.
        viewRef = new WeakReference<>(view);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        View view = this.viewRef.get();
        if (view != null) {
            view.setVisibility(this.endVisibility);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
