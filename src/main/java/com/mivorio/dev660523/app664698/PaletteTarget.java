/*
 * Glide target that delivers a decoded Palette to a PaletteCallback instead of showing it in a
 * view. The public constructor sets both dimensions to Integer.MIN_VALUE, Glide's
 * Target.SIZE_ORIGINAL, so the load requests the source at its original size. getSize reports that
 * size once Util.isValidDimensions accepts it and throws otherwise.
 */
package com.mivorio.dev660523.app664698;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

/**
 * A Glide target that hands the loaded palette object to a callback.
 */

public final class PaletteTarget extends BaseTarget {

    private final int width;
    private final int height;

    /**
     * May be null, in which case a loaded palette is dropped. The field is package-visible and not
     * final, so it can be replaced after construction.
     */
    PaletteCallback callback;

    public PaletteTarget(PaletteCallback cb) {
        this(cb, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteCallback cb, int targetWidth, int targetHeight) {
        callback = cb;
        width = targetWidth;
        height = targetHeight;
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height + ", either provide dimensions in the constructor"
                    + " or call override()");
        }
        cb.onSizeReady(width, height);
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onResourceReady(final Object r, GlideAnimation f) {
        // The load must be typed to produce a Palette, since any other resource fails this cast.
        Palette palette = (Palette)r;
        if (callback != null) {
            callback.onPaletteReady(palette);
        }
    }
}
