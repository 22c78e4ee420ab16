/*
 * Receives the Palette that PaletteImageTarget delivers when a load finishes.
 */
package com.mivorio.dev523435.app591699;

import android.support.v7.graphics.Palette;

public interface PaletteCallback {

    void onPaletteReady(Palette palette);

}
