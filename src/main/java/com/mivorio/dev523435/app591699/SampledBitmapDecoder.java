/*
 * Decodes a bitmap from a stream at a power-of-two reduced size. A bounds-only pass reads the
 * dimensions, the stream is reset, and a second pass decodes with the computed sample size. The
 * stream must support reset back to its start.
 */
package com.mivorio.dev523435.app591699;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class SampledBitmapDecoder {
    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (maxWidth > 0) {
            reqWidth = (maxWidth < reqWidth) ? maxWidth : reqWidth;
        }
        if (maxHeight > 0) {
            reqHeight = (maxHeight < reqHeight) ? maxHeight : reqHeight;
        }

        // Doubles the sample size until both scaled sides fit. For example, 4000×3000 against 1024
        // gives 2, which is still too wide at 2000, then 4, which fits at 1000×750.
        while ((height / inSampleSize) > reqHeight
                || (width / inSampleSize) > reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampled(InputStream isBitmap) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(isBitmap, null, options);
        options.inSampleSize = calculateSampleSize(options, 1024, 1024);
        options.inJustDecodeBounds = false;
        try {
            // If reset throws, the error is dropped and the second decode reads from the current
            // position.
            isBitmap.reset();
        } catch (IOException ignored) {
        }
        return BitmapFactory.decodeStream(isBitmap, null, options);
    }

    // Maximum size used to decode a sampled bitmap; ignored unless positive
    static int maxWidth;
    static int maxHeight;
}
