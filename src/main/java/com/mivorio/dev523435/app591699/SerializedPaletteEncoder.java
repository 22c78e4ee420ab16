/*
 * Glide encoder that wraps the resource's Palette in SerializablePalette and writes it with Java
 * serialization, returning false instead of throwing on I/O failure.
 */
package com.mivorio.dev523435.app591699;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements ResourceEncoder {
    private static boolean serialize(Resource<Palette> resource, OutputStream os) {
        SerializablePalette data = new SerializablePalette(resource.get());
        boolean result = false;
        try {
            ObjectOutputStream out = new ObjectOutputStream(os);
            out.writeObject(data);
            // Flushing pushes the object stream's buffered bytes into os before success is
            // reported.
            out.flush();
            result = true;
        } catch (IOException ignored) {
        }
        return result;
    }

    @Override
    public final String getId() {
        // The simple class name serves as the id Glide uses for this encoder.
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object obj, OutputStream os) {
        return serialize((Resource<Palette>) obj, os);
    }
}
