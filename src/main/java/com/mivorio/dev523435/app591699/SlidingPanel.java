/*
 * Panel that slides in from and out to the bottom of a RelativeLayout parent. setExpanded changes
 * its layout params and visibility and plays a translate animation. The nested SavedState parcels
 * one int after the superclass state.
 */
package com.mivorio.dev523435.app591699;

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

public class SlidingPanel extends LinearLayout {
    private boolean expanded = false;
    private int animationDuration = 300;
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        // Index 0 of the SlidingPanel styleable gives the duration in milliseconds, or 300 if it
        // is unset.
        animationDuration = a.getInt(0, 300);
        a.recycle();

        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    /**
     * Sets the panel GONE only after the slide-out finishes, so it stays visible while moving.
     */
    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        public final void onAnimationStart(Animation a) {
        }

        public final void onAnimationRepeat(Animation a) {
        }

        public final void onAnimationEnd(Animation a) {
            setVisibility(View.GONE);
        }
    };

    public final void setExpanded(boolean expand, boolean animate) {
        Animation anim = null;

        // A call with the current state does nothing.
        if (expand != expanded) {
            Rect rect = new Rect();
            // True when some part of the panel is on screen; a panel that is not on screen
            // collapses without animation.
            boolean visible = getLocalVisibleRect(rect);
            AnimationSet set = new AnimationSet(true);

            expanded = expand;
            if (expanded) {
                // The RelativeLayout params pin the panel to the parent's bottom edge.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                setLayoutParams(params);
                setVisibility(View.VISIBLE);
                if (animate) {
                    // Starts one panel height below and moves up; if the panel has not been
                    // measured yet, getHeight() is 0 and it does not move.
                    anim = new TranslateAnimation(0.0f, 0.0f, getHeight(), 0.0f);
                }
            } else {
                if (animate && visible) {
                    anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, getHeight());
                    anim.setAnimationListener(hideListener);
                    // The fade runs alongside the slide down, and the same fade instance is reused
                    // on every collapse.
                    set.addAnimation(fadeAnimation);
                } else {
                    setVisibility(View.GONE);
                }
            }

            if (animate && anim != null) {
                set.addAnimation(anim);
                set.setDuration(animationDuration);
                // AnimationSet(true) makes the children share this interpolator, and factor 1
                // eases as t².
                set.setInterpolator(new AccelerateInterpolator(1));
                startAnimation(set);
            }
        }
    }

    static class SavedState extends View.BaseSavedState {
        int state;

        /**
         * Reads fields in the order writeToParcel writes them: superclass state first, then the
         * int.
         */
        private SavedState(Parcel in) {
            super(in);
            state = in.readInt();
        }

        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(state);
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }
}
