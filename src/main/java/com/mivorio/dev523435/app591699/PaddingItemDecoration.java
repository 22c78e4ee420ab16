/*
 * Spaces RecyclerView items evenly: each item gets a 2dp inset on every side and the list gets the
 * same padding, so the gaps at the edges match the gaps between items.
 */
package com.mivorio.dev523435.app591699;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class PaddingItemDecoration extends RecyclerView.ItemDecoration {
    public PaddingItemDecoration(Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Converts 2dp to pixels with +0.5 before truncating: density 1.5 gives 3.5, stored as 3,
        // and density 2 gives 4.5, stored as 4.
        spacing = (int) (2 * scale + 0.5);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Padding is applied only when the left padding differs, not again for every item;
        // clipToPadding false lets items scroll through the padded area.
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }

        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }

    private int spacing;
}
