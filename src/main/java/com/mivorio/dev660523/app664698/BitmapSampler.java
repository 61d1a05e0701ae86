/*
 * Decodes an image stream in two passes. The first pass reads only the bounds, a power-of-two
 * sample size is then chosen so the result fits a size bound, and the second pass decodes the
 * pixels. The stream must support reset back to its start.
 */
package com.mivorio.dev660523.app664698;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes downsampled bitmaps from streams.
 */
public final class BitmapSampler {

    /**
     * Values of zero or less keep the 1024 default. Both fields are static, so every caller shares
     * them.
     */
    static int maxWidth = 0;

    static int maxHeight = 0;


    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        int maxEffectiveWidth = 1024;
        int maxEffectiveHeight = 1024;
        if (maxWidth > 0) {
            maxEffectiveWidth = maxWidth;
        }
        if (maxHeight > 0) {
            maxEffectiveHeight = maxHeight;
        }

        // decodeSampled always asks for 1024, so a maxWidth or maxHeight above 1024 changes
        // nothing and only a smaller value lowers the bound.
        reqWidth = Math.min(reqWidth, maxEffectiveWidth);
        reqHeight = Math.min(reqHeight, maxEffectiveHeight);

        if (height > reqHeight || width > reqWidth) {
            // Double the sample size until both dimensions fit the requested size.
            inSampleSize = 1;
            // Example with a 3000x2000 image and bound 1024: size 1 gives 3000, size 2 gives 1500,
            // and size 4 gives 750x500, which fits, so the result is 4.
            while ((height / inSampleSize) > reqHeight || (width / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }


    public static Bitmap decodeSampled(InputStream is) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateSampleSize(options, 1024, 1024);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        try {
            // Rewinds so the second decode starts at the first byte. An IOException here is
            // ignored and the decode goes ahead from the stream's current position.
            is.reset();
        } catch (IOException ignored) {
        }
        return BitmapFactory.decodeStream(is, null, options);
    }

}
