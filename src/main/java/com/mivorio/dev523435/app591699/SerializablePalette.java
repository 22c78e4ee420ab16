package com.mivorio.dev523435.app591699;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds a Palette for Java serialization. swatchKeys maps a key string to each of the six Target
 * constants and eight PaletteTargets.
 */
final class SerializablePalette implements Serializable {
    private static final Map<String, Target> swatchKeys = new HashMap<>();

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    private static String swatchKey(Target swatch) {
        // Joins the target's fields with underscores in this fixed order. Reordering them changes
        // every key.
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(swatch.j);
        keyBuilder.append("_").append(swatch.i[2]);
        keyBuilder.append("_").append(swatch.i[1]);
        keyBuilder.append("_").append(swatch.h[0]);
        keyBuilder.append("_").append(swatch.h[1]);
        keyBuilder.append("_").append(swatch.h[2]);
        keyBuilder.append("_").append(swatch.i[0]);
        keyBuilder.append("_").append(swatch.g[0]);
        keyBuilder.append("_").append(swatch.g[1]);
        keyBuilder.append("_").append(swatch.g[2]);

        return keyBuilder.toString();
    }

    static {
        // Two targets with equal fields share one key, and the later put replaces the earlier one.
        swatchKeys.put(swatchKey(Target.b), Target.b);
        swatchKeys.put(swatchKey(Target.a), Target.a);
        swatchKeys.put(swatchKey(Target.c), Target.c);
        swatchKeys.put(swatchKey(Target.e), Target.e);
        swatchKeys.put(swatchKey(Target.f), Target.f);
        swatchKeys.put(swatchKey(Target.d), Target.d);
        swatchKeys.put(swatchKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
        swatchKeys.put(swatchKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
        swatchKeys.put(swatchKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
        swatchKeys.put(swatchKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        swatchKeys.put(swatchKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        swatchKeys.put(swatchKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        swatchKeys.put(swatchKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        swatchKeys.put(swatchKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    Palette palette;
}
