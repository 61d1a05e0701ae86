package com.mivorio.dev660523.app664698;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * A panel that can slide from the bottom of the display.
 */

public class SlidingPanel extends LinearLayout {
    /**
     * Overwritten in the constructor from the styled attribute, with 300 as the fallback there as
     * well.
     */
    private int slideDuration = 300;
    private boolean expanded = false;
    private Animation fadeAnimation = null;

    /**
     * Sets GONE only when the slide-out finishes, so the panel stays drawn while it moves.
     */
    Animation.AnimationListener hideListener = new Animation.AnimationListener() {

        public final void onAnimationEnd(Animation animation) {
            setVisibility(GONE);
        }

        public final void onAnimationRepeat(Animation animation) {
        }

        public final void onAnimationStart(Animation animation) {
        }
    };

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        // Reads index 0 of R.styleable.SlidingPanel as the duration, so that attribute must stay
        // first in the styleable.
        this.slideDuration = a.getInt(0, 300);
        a.recycle();

        // Loaded once and reused in every collapse animation set.
        this.fadeAnimation = AnimationUtils.loadAnimation(context,
                R.anim.fade);
    }

    public final void setExpanded(boolean slide, boolean animate) {
        // Calls that repeat the current state do nothing, so no animation restarts.
        if (slide != this.expanded) {
            // Captured before any change: it is false when no part of the panel is visible on
            // screen, and then collapsing skips the animation.
            boolean isNotGone = getLocalVisibleRect(new Rect());
            TranslateAnimation anim = null;
            AnimationSet aSet = new AnimationSet(true);

            this.expanded = slide;
            if (this.expanded) {
                // The panel is not displayed, start animating it from the bottom
                // of its parent, to its normal (original) position.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Replaces the layout params with RelativeLayout params pinned to the parent's
                // bottom, so the panel is expected to sit in a RelativeLayout, the layout that
                // reads this rule.
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                setLayoutParams(params);

                setVisibility(VISIBLE);

                if (animate) {
                    // Starts one full height below the resting place and moves up to it. Example:
                    // a 200 px panel starts 200 px lower.
                    anim = new TranslateAnimation(0, 0, getHeight(), 0);
                }
            } else {
                // Slide down and fade out only if the panel is currently visible,
                // otherwise hide it at once.
                if (animate && isNotGone) {
                    // Moves from the resting place to one full height lower, ending just below it.
                    anim = new TranslateAnimation(0, 0, 0, getHeight());
                    anim.setAnimationListener(this.hideListener);
                    // The fade plays together with the slide in the same set.
                    aSet.addAnimation(this.fadeAnimation);
                } else {
                    setVisibility(GONE);
                }
            }

            // A collapse without animation has already set GONE above, so only animated cases
            // reach this point.
            if (animate && anim != null) {
                aSet.addAnimation(anim);
                // Setting the duration on the set applies it to every child, so the fade takes on
                // the slide duration.
                aSet.setDuration(this.slideDuration);
                aSet.setInterpolator(new AccelerateInterpolator(1.0F));
                startAnimation(aSet);
            }

        }
    }

    /**
     * Carries an int visibility value through a Parcel. writeToParcel and the Parcel constructor
     * must read and write in the same order, and instances come from the Parcel only through
     * CREATOR.
     */
    static class SavedState extends View.BaseSavedState {
        int visibilityState;

        private SavedState(Parcel in) {
            super(in);
            this.visibilityState = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.visibilityState);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
