/*
 * Glide decoder that reads a SerializablePalette from the stream with Java serialization and
 * returns its Palette; SerializedPaletteEncoder writes the matching form.
 */
package com.mivorio.dev523435.app591699;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements ResourceDecoder {
    private static Resource<Palette> deserialize(InputStream source) throws IOException {
        try {
            ObjectInputStream in = new ObjectInputStream(source);
            SerializablePalette data = (SerializablePalette) in.readObject();
            return new SimpleResource<>(data.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final Resource decode(Object obj, int width, int height) throws IOException {
        return deserialize((InputStream) obj);
    }

    @Override
    public final String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
