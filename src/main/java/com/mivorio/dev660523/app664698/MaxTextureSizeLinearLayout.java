/*
 * LinearLayout that, on a hardware-accelerated draw on API 14 or later, stores the canvas's
 * maximum bitmap width and height in BitmapSampler's static fields.
 */
package com.mivorio.dev660523.app664698;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout without a background skips onDraw by default; turning that off makes the
        // first draw reach onDraw.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
            BitmapSampler.maxWidth = canvas.getMaximumBitmapWidth();
            BitmapSampler.maxHeight = canvas.getMaximumBitmapHeight();
        }
        // After one pass drawing is switched off again, so later frames skip onDraw; a software
        // canvas or an older API leaves the stored limits unchanged.
        setWillNotDraw(true);
    }
}
