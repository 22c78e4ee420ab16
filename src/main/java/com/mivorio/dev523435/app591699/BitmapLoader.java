/*
 * Contract that AssetBitmapLoader implements and PhotoViewerFragment calls, passing a callback
 * bound to the view that should receive the image.
 */
package com.mivorio.dev523435.app591699;

import android.graphics.drawable.BitmapDrawable;

/**
 * Loads asset images as drawables: a cached drawable is returned at once, anything else is
 * handed to the callback later on the main thread.
 */
public interface BitmapLoader {
    BitmapDrawable loadDrawable(String assetPath, Callback callback);

    interface Callback {
        void onBitmapLoaded(BitmapDrawable drawable);
    }
}
