/*
 * Applies a loaded bitmap to an ImageView only if the view's String tag still equals the expected
 * tag, ignoring case, so a view reused for another image is left untouched.
 */
package com.mivorio.dev523435.app591699;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewTagCallback implements BitmapLoader.Callback {
    public ImageViewTagCallback(ImageView imageView, String tag) {
        // The soft reference lets the view be reclaimed under memory pressure while a load is
        // pending.
        imageViewRef = new SoftReference<>(imageView);
        expectedTag = tag;
    }

    @Override
    public final void onBitmapLoaded(BitmapDrawable drawable) {
        ImageView view = imageViewRef.get();
        if (view != null) {
            Object tag = view.getTag();
            if ((tag != null) && (tag instanceof String)) {
                String sTag = (String) tag;
                if ((sTag != null) ? sTag.equalsIgnoreCase(expectedTag) : true) {
                    view.setImageDrawable(drawable);
                    // Clearing the tag marks the request as done, so a later callback with the
                    // same tag no longer matches.
                    view.setTag(null);
                }
            }
        }
    }

    private final SoftReference<ImageView> imageViewRef;
    private final String expectedTag;
}
