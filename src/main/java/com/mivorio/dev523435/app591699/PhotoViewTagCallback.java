/*
 * Applies a loaded bitmap to a PhotoView only while its String tag still equals the expected tag,
 * ignoring case. A view reused for another image keeps its own, and the soft reference lets the
 * view be reclaimed meanwhile.
 */
package com.mivorio.dev523435.app591699;

import android.graphics.drawable.BitmapDrawable;

import uk.co.senab.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewTagCallback implements BitmapLoader.Callback {
    public PhotoViewTagCallback(PhotoView photoView, String tag) {
        photoViewRef = new SoftReference<>(photoView);
        expectedTag = tag;
    }

    @Override
    public final void onBitmapLoaded(BitmapDrawable drawable) {
        PhotoView photoView = photoViewRef.get();
        if (photoView != null) {
            Object tag = photoView.getTag();
            if ((tag != null) && (tag instanceof String)) {
                String sTag = (String) tag;
                if ((sTag != null) ? sTag.equalsIgnoreCase(expectedTag) : true) {
                    photoView.setImageDrawable(drawable);
                    // Clearing the tag means a second callback with the same tag is ignored.
                    photoView.setTag(null);
                }
            }
        }
    }

    private final SoftReference<PhotoView> photoViewRef;
    private final String expectedTag;
}
