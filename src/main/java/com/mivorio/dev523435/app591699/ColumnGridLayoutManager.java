/*
 * Grid layout manager that, on large screens, swaps its span count for the one whose column width
 * comes closest to the screen width divided by the requested count. When it is attached, it keeps
 * a weak reference to the RecyclerView and recalculates at once. If the view has no width yet, a
 * one-shot global layout listener recalculates after the next layout pass. The spanCount field
 * mirrors every value passed through setSpanCount and is the starting count for each
 * recalculation. Detaching clears the reference, after which calculations return the count
 * unchanged.
 */
package com.mivorio.dev523435.app591699;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Adjusts the span count to keep a target column width.
 * Defers calculation of span count until we know the width of the RecyclerView itself.
 */

public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Mirrors the last value given to setSpanCount and is the requested count each recalculation
     * starts from.
     */
    protected int spanCount;
    /**
     * Starts empty so calculations return the default before attachment; it is weak so the manager
     * does not keep a detached view reachable.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Runs once after the next layout pass: it unregisters itself first, then recomputes now that
     * the view has a width.
     */
    protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout() {
            View view = recyclerView;
            // removeOnGlobalLayoutListener exists only from Jelly Bean; older releases need the
            // deprecated name.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // Calculate span count
            GridLayoutManager layout = (GridLayoutManager) recyclerView.getLayoutManager();
            // Going through setSpanCount also updates the spanCount field that the next
            // recalculation reads.
            layout.setSpanCount(calculateSpanCount(spanCount));
        }
    }

    /**
     * Returns the count whose column width is nearest the target on large screens, and the given
     * count in every other case.
     */
    protected final int calculateSpanCount(int defaultSpanCount) {
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView != null) {
            // A width of 0 means the view is not laid out yet, so the listener finishes the job
            // later and the default is returned for now.
            if (recyclerView.getWidth() == 0) {
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountLayoutListener(recyclerView));
            } else {
                Context context = recyclerView.getContext();
                if (!ScreenUtils.isLargeScreen(context)) {
                    recyclerView.getWidth();
                } else {
                    int width = recyclerView.getWidth();
                    // The target is the column width the requested count would give across the
                    // full screen: screen 1200 with 2 spans gives 600.
                    int targetWidth = ScreenUtils.getScreenWidth(context) / defaultSpanCount;
                    int startAdjust = 0;
                    int maxAdjust = 9;
                    int prevDiff = Integer.MAX_VALUE;
                    int newSpanCount = defaultSpanCount;
                    int minDiff = Integer.MAX_VALUE;
                    // Tries the requested count plus 0 to 8. With view width 1800 and target 600:
                    // 2 gives 900 (diff 300), 3 gives 600 (diff 0), 4 gives 450 (diff 150 > 0), so
                    // the search stops and 3 is chosen.
                    for (int adjust = startAdjust; adjust < maxAdjust; adjust++) {
                        int diff = Math.abs((width / (defaultSpanCount + adjust)) - targetWidth);
                        if (diff < minDiff) {
                            minDiff = diff;
                            newSpanCount = defaultSpanCount + adjust;
                        } else if (diff > prevDiff) {
                            // Headed in the wrong direction, stop searching
                            break;
                        }
                        prevDiff = diff;
                    }
                    return newSpanCount;
                }
            }
        }
        // Reached with no attached view, on screens that are not large, or while waiting for
        // layout.
        return defaultSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Stored before calculating, since calculateSpanCount reads the view from this reference.
        recyclerViewRef = new WeakReference<>(view);
        setSpanCount(calculateSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // After detaching, calculations fall back to the requested count.
        recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }
}
