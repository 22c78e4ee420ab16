/*
 * Serializes a Palette by hand. writeObject writes the swatch count, each swatch's RGB and
 * population, the target count and one key per target. readObject reads them in the same order and
 * regenerates the Palette with a builder. Both sides depend on swatchKeys, filled once in the
 * static block, to turn keys back into Target objects.
 */
package com.mivorio.dev523435.app591699;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds a Palette for Java serialization: its swatches, then the key of each of its targets.
 * swatchKeys maps a key string to each of the six Target constants and eight PaletteTargets, and
 * reading rebuilds the Palette from the swatches for those targets.
 */
final class SerializablePalette implements Serializable {
    private static final Map<String, Target> swatchKeys = new HashMap<>();

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    /**
     * Joins the exclusive flag and nine weight and lightness/saturation values with underscores.
     * Two targets with equal values yield the same key, and the later put wins.
     */
    private static String swatchKey(Target swatch) {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(swatch.isExclusive());
        keyBuilder.append("_").append(swatch.getPopulationWeight());
        keyBuilder.append("_").append(swatch.getLightnessWeight());
        keyBuilder.append("_").append(swatch.getMinimumLightness());
        keyBuilder.append("_").append(swatch.getTargetLightness());
        keyBuilder.append("_").append(swatch.getMaximumLightness());
        keyBuilder.append("_").append(swatch.getSaturationWeight());
        keyBuilder.append("_").append(swatch.getMinimumSaturation());
        keyBuilder.append("_").append(swatch.getTargetSaturation());
        keyBuilder.append("_").append(swatch.getMaximumSaturation());

        return keyBuilder.toString();
    }

    static {
        swatchKeys.put(swatchKey(Target.VIBRANT), Target.VIBRANT);
        swatchKeys.put(swatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        swatchKeys.put(swatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        swatchKeys.put(swatchKey(Target.MUTED), Target.MUTED);
        swatchKeys.put(swatchKey(Target.DARK_MUTED), Target.DARK_MUTED);
        swatchKeys.put(swatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
        swatchKeys.put(swatchKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
        swatchKeys.put(swatchKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
        swatchKeys.put(swatchKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
        swatchKeys.put(swatchKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        swatchKeys.put(swatchKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        swatchKeys.put(swatchKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        swatchKeys.put(swatchKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        swatchKeys.put(swatchKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    /**
     * Transient because the palette is written by writeObject rather than by default
     * serialization.
     */
    transient Palette palette;

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Only rgb and population are kept per swatch; readObject rebuilds the rest through the
        // Swatch constructor.
        List<Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(swatchKey(target));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException {
        List<Palette.Swatch> swatches = new ArrayList<>();
        for (int count = in.readInt(); count > 0; count--) {
            // Java evaluates arguments left to right, so the first int is the RGB and the second
            // the population, matching the write order.
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (int count = in.readInt(); count > 0; count--) {
            // A key resolves only if it came from one of the fourteen registered targets.
            builder.addTarget(swatchKeys.get(in.readUTF()));
        }
        // generate() recomputes which swatch fits each target, since only the swatches and targets
        // are stored.
        palette = builder.generate();
    }
}
