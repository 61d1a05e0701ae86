package com.mivorio.dev660523.app664698;

/**
 * Called when palette generation is done.
 */

public interface PaletteCallback {
    /**
     * Called when palette generation is done.
     *
     * @param p The generated palette.
     */
    void onPaletteReady(android.support.v7.graphics.Palette p);
}
