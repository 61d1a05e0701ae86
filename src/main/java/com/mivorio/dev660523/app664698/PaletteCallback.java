package com.mivorio.dev660523.app664698;

import android.support.v7.graphics.Palette;

/**
 * Called when palette generation is done.
 */

public interface PaletteCallback {
    /**
     * Called when palette generation is done.
     *
     * @param p The generated palette.
     */
    void onPaletteReady(Palette p);
}
