/*
 * ImageView that reads a color state list from attribute index 0 of its TintableImageView
 * styleable and applies it as a color filter in SRC_IN mode. The color is recomputed on every
 * drawable state change when the list is stateful. If the attribute is missing or cannot be found,
 * the image stays untinted.
 */
package com.mivorio.dev660523.app664698;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that tints its image with a color state list read from its attributes.
 */
public class TintableImageView extends ImageView {

    private PorterDuff.Mode tintMode;
    private ColorStateList tintList;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be set before loadTint, because applyTint uses the mode right away.
        tintMode = PorterDuff.Mode.SRC_IN;
        loadTint(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tintMode = PorterDuff.Mode.SRC_IN;
        loadTint(context, attrs, defStyleAttr);
    }

    private void applyTint() {
        if (tintList != null) {
            // Picks the color for the current drawable state, with 0 when no state matches.
            int color = tintList.getColorForState(getDrawableState(), 0);
            setColorFilter(color, tintMode);
        }
    }

    private void loadTint(Context context, AttributeSet attrs, int resid) {
        try {
            // With a null context no attributes are read and tintList stays null.
            if (context == null) {
                return;
            }

            TintTypedArray attributesArray = TintTypedArray.obtainStyledAttributes(context, attrs,
                    R.styleable.TintableImageView, resid, 0);
            // A resource reference is resolved through AppCompatResources, and otherwise the
            // attribute's own value is read as the color state list.
            int tintResourceId = attributesArray.getResourceId(0, 0);
            if (tintResourceId != 0) {
                tintList = AppCompatResources.getColorStateList(context, tintResourceId);
            } else {
                tintList = attributesArray.getColorStateList(0);
            }
            attributesArray.recycle();
            applyTint();

        } catch (Resources.NotFoundException e) {
            // Leave the image untinted
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only a stateful list can change color with state. A single-color list was already
        // applied once in loadTint.
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }
}
