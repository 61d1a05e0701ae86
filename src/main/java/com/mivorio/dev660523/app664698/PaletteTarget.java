package com.mivorio.dev660523.app664698;

import android.graphics.drawable.Drawable;

/**
 * A Glide target that hands the loaded palette object to a callback.
 */

public final class PaletteTarget extends com.bumptech.glide.f.b.a {

    private final int width;
    private final int height;

    PaletteCallback callback;

    public PaletteTarget(PaletteCallback cb) {
        // Passes Integer.MIN_VALUE for both sizes. The size callback below throws if the check on
        // that pair fails.
        this(cb, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteCallback cb, int targetWidth, int targetHeight) {
        callback = cb;
        width = targetWidth;
        height = targetHeight;
    }

    @Override
    public final void a(Drawable placeholder) {
        super.a(placeholder);
    }

    @Override
    public final void a(com.bumptech.glide.f.b.g cb) {
        if (!com.bumptech.glide.h.h.a(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height + ", either provide dimensions in the constructor"
                    + " or call override()");
        }
        cb.a(width, height);
    }

    @Override
    public final void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    /**
     * Casts the result to the palette type. With a null callback, the result is dropped.
     */
    @Override
    public final void a(final Object r, com.bumptech.glide.f.a.c f) {
        android.support.v7.d.b palette = (android.support.v7.d.b)r;
        if (callback != null) {
            callback.onPaletteReady(palette);
        }
    }
}
