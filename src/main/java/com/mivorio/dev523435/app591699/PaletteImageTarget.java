/*
 * Glide target that yields a Palette instead of showing an image. Glide first asks getSize for
 * dimensions, decodes, then calls onResourceReady, which hands the Palette to the callback.
 * Clearing and failure are passed unchanged to BaseTarget.
 */
package com.mivorio.dev523435.app591699;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteImageTarget extends BaseTarget<Palette> {
    public PaletteImageTarget(PaletteCallback callback) {
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the source is decoded at its own size.
        this(callback, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteImageTarget(PaletteCallback callback, int width, int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }

    @Override
    public final void getSize(SizeReadyCallback sizeCallback) {
        // Each size must be positive or SIZE_ORIGINAL; otherwise Glide cannot size the request,
        // and this throws.
        if (Util.isValidDimensions(width, height)) {
            sizeCallback.onSizeReady(width, height);
        } else {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height
                    + ", either provide dimensions in the constructor or call override()");
        }
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onResourceReady(Palette resource, GlideAnimation<? super Palette> animation) {
        // A null callback drops the result; the field is not final, so it can be replaced after
        // construction.
        if (callback != null) {
            callback.onPaletteReady(resource);
        }
    }

    PaletteCallback callback;

    private final int width;
    private final int height;
}
