/*
 * Animation listener that hides a view once its animation ends. It holds the view only weakly, so
 * a pending animation does not keep the view alive, and the public constructor always hides with
 * GONE.
 */
package com.mivorio.dev523435.app591699;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEndListener implements Animation.AnimationListener {
    public HideOnAnimationEndListener(View view) {
        this(view, View.GONE);
    }

    private HideOnAnimationEndListener(View view, int hiddenVisibility) {
        this.viewRef = new WeakReference<>(view);
        this.hiddenVisibility = hiddenVisibility;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The reference is null when the view was already collected, and then nothing happens.
        View view = viewRef.get();
        if (view != null) {
            view.setVisibility(hiddenVisibility);
        }
    }

    final WeakReference<View> viewRef;
    final int hiddenVisibility;
}
