/*
 * Glide decoder that accepts either stored palette data or raw image bytes, told apart by the
 * first byte. A zero byte means data behind PaletteResourceEncoder's marker, which is passed on to
 * paletteDecoder. Anything else is decoded as a bitmap, and a Palette is generated from it for the
 * eight PaletteTargets. The bitmap resource is released once the palette is built.
 */
package com.mivorio.dev523435.app591699;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteStreamDecoder implements ResourceDecoder {
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder, ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decodePalette(InputStream source, int width, int height) throws IOException {
        Resource<Palette> result;

        // Peeking needs mark and reset, so a BufferedInputStream wrapper supplies them when the
        // source lacks them.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        // Marking one byte lets reset() put the peeked byte back before either branch reads the
        // stream.
        source.mark(1);
        // An empty stream reads -1, which is nonzero and so takes the bitmap path.
        boolean isBitmap = (source.read() != 0);
        source.reset();

        if (isBitmap) {
            Resource<Bitmap> bmpResource = bitmapDecoder.decode(source, width, height);
            try {
                // clearTargets drops the builder's default targets, so only the eight custom ones
                // are scored.
                Palette palette = new Palette.Builder(bmpResource.get())
                        .clearTargets()
                        .addTarget(PaletteTargets.FIRST)
                        .addTarget(PaletteTargets.SECOND)
                        .addTarget(PaletteTargets.THIRD)
                        .addTarget(PaletteTargets.FOURTH)
                        .addTarget(PaletteTargets.FIFTH)
                        .addTarget(PaletteTargets.SIXTH)
                        .addTarget(PaletteTargets.SEVENTH)
                        .addTarget(PaletteTargets.EIGHTH)
                        .generate();

                // nothing found: build again with the builder's filters cleared
                if (palette.getSwatches().isEmpty()) {
                    Palette.Builder builder = new Palette.Builder(bmpResource.get())
                            .clearTargets()
                            .addTarget(PaletteTargets.FIRST)
                            .addTarget(PaletteTargets.SECOND)
                            .addTarget(PaletteTargets.THIRD)
                            .addTarget(PaletteTargets.FOURTH)
                            .addTarget(PaletteTargets.FIFTH)
                            .addTarget(PaletteTargets.SIXTH)
                            .addTarget(PaletteTargets.SEVENTH)
                            .addTarget(PaletteTargets.EIGHTH);
                    // Without filters, colors the default filter rejects can still form swatches.
                    builder.clearFilters();

                    palette = builder.generate();
                }
                result = new SimpleResource<>(palette);
            } finally {
                // Recycling in finally returns the bitmap even if palette generation throws.
                bmpResource.recycle();
            }
        } else {
            // Consumes the zero marker so that paletteDecoder starts at the encoded palette
            // itself.
            int magic = source.read();
            if (magic != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            result = paletteDecoder.decode(source, width, height);
        }

        return result;
    }

    @Override
    public final Resource decode(Object obj, int width, int height) throws IOException {
        return decodePalette((InputStream) obj, width, height);
    }

    @Override
    public final String getId() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
