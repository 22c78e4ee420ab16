/*
 * Builds eight palette targets that split lightness into equal bands of 0.125, each aiming at the
 * middle of its band.
 */
package com.mivorio.dev523435.app591699;

import android.support.v7.graphics.Target;

/**
 * Eight targets, one for each eighth of the lightness range, darkest first.
 */
final class PaletteTargets {
    static final Target FIRST = lightnessBand(0);
    static final Target SECOND = lightnessBand(1);
    static final Target THIRD = lightnessBand(2);
    static final Target FOURTH = lightnessBand(3);
    static final Target FIFTH = lightnessBand(4);
    static final Target SIXTH = lightnessBand(5);
    static final Target SEVENTH = lightnessBand(6);
    static final Target EIGHTH = lightnessBand(7);

    /**
     * For band 2, lightness runs from 0.25 to 0.375 with a target of 0.3125; band 7 runs from
     * 0.875 and ends at exactly 1.0.
     */
    private static Target lightnessBand(int band) {
        return new Target.Builder()
                .setMinimumLightness(band / 8f)
                .setTargetLightness((band + 0.5f) / 8f)
                .setMaximumLightness((band + 1) / 8f)
                .build();
    }
}
