/*
 * Builds a vertical scrim drawable: a rectangle in the hint color's hue whose alpha rises along a
 * cubic curve from 0 at the top to the hint's alpha at the bottom, across twelve color stops. The
 * drawable is built on the first call and stored in an LruCache under a fixed key. Every call
 * returns a new mutated copy made from its constant state.
 */
package com.mivorio.dev660523.app664698;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

/**
 * Creates (or loads from cache) gradient drawables.
 */
public final class GradientDrawables {

    private static final LruCache<Integer, Drawable> drawableCache = new LruCache<>(10);

    /**
     * Returns a copy of one cached instance, so each view that uses it keeps its own bounds. The
     * cache holds at most ten entries.
     */
    public static Drawable getGradientDrawable() {
        // The alpha byte 0xe5 (229) sets the opacity of the bottom stop, and the color channels
        // are all zero.
        int gradientHintColor = 0xe5000000;

        final float maxScrimAlpha = 1.0F;

        // This fixed key is the only key this class reads or writes.
        Drawable result = drawableCache.get(-1526726204);
        if (result == null) {
            // Always evaluates to 12 stops.
            int itemCount = Math.max(12, 2);

            PaintDrawable paintDrawable = new PaintDrawable();
            result = paintDrawable;

            paintDrawable.setShape(new RectShape());
            final float startX = 0.0F;
            final float startY = 0.0F;
            final float endX = 0.0F;
            final float endY = 1.0F;
            // Vertical gradient whose alpha grows with the cube of the position
            final int[] colors = new int[itemCount];
            final double power = 3.0F;
            final int red = Color.red(gradientHintColor);
            final int green = Color.green(gradientHintColor);
            final int blue = Color.blue(gradientHintColor);
            final int alpha = Color.alpha(gradientHintColor);
            final float count = itemCount;
            for (int i = 0; i < itemCount; ++i) {
                // Example: stop 6 of 0..11 gives 6/11 ≈ 0.545, which cubed is ≈ 0.162, giving
                // alpha (int)(229 × 0.162) = 37. The last stop gives 1.0 and alpha 229.
                float fraction = i * 1.0F / (count - 1);
                fraction = (float) Math.pow(fraction, power);
                fraction = Math.max(0.0F, Math.min(maxScrimAlpha, fraction));
                colors[i] = Color.argb((int) (alpha * fraction), red, green, blue);
            }

            paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    // The gradient is rebuilt for each new size and runs from y = 0 to y = height
                    // at x = 0, so it stays vertical at any width. CLAMP repeats the end colors
                    // beyond that range.
                    return new LinearGradient(startX * width, startY * height, endX * width, endY
                            * height, colors, null, Shader.TileMode.CLAMP);
                }
            });
            drawableCache.put(-1526726204, result);
        }
        return result.getConstantState().newDrawable().mutate();
    }

}
