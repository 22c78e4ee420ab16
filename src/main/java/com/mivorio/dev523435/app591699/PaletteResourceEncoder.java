/*
 * Glide encoder that writes a single zero byte before the wrapped Palette encoder's output.
 * PaletteStreamDecoder peeks that byte to tell a stored palette from raw image data.
 */
package com.mivorio.dev523435.app591699;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteResourceEncoder implements ResourceEncoder {
    private final ResourceEncoder<Palette> encoder;

    public PaletteResourceEncoder(ResourceEncoder<Palette> encoder) {
        this.encoder = encoder;
    }

    private boolean encodePalette(Resource<Palette> resource, OutputStream os) {
        boolean result = false;
        try {
            // If writing the marker throws, the wrapped encoder is not called and false is
            // returned.
            os.write(0);
            result = encoder.encode(resource, os);
        } catch (IOException ignored) {
        }
        return result;
    }

    @Override
    public final String getId() {
        return PaletteResourceEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object obj, OutputStream os) {
        return encodePalette((Resource<Palette>) obj, os);
    }
}
