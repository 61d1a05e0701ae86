/*
 * An ImageView that sizes itself to its drawable's aspect ratio. Flags read from layout attributes
 * choose which side is derived: the width, the height, or a fit inside both. The space it starts
 * from is the measure spec minus padding. That space can be capped by a fraction of a chosen
 * ancestor's size, found by walking up the parents in onMeasure. When the drawable is missing, has
 * no intrinsic size, or no flag is set, measuring falls back to the plain ImageView behaviour.
 */
package com.mivorio.dev660523.app664698;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
  public AspectRatioImageView(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public AspectRatioImageView(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
    // Attribute indices follow the styleable: 0 is a flag set, 1 is an ancestor view id, and 2 and
    // 3 are width and height fractions.
    TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.AspectRatioImageView, defStyle, 0);

    // Bit 0x01 derives the height from the width; bit 0x02 derives the width from the height. With
    // both bits set, the image fits inside both sides.
    mWidthRatio = ((a.getInt(0, 0) & 0x01) == 0x01);
    mHeightRatio = ((a.getInt(0, 0) & 0x02) == 0x02);
    // -1 means no ancestor cap.
    mRatioParentId = a.getResourceId(1, -1);
    mWidthRatioPercent = a.getFloat(2, 1.0f);
    mHeightRatioPercent = a.getFloat(3, 1.0f);

    // The TypedArray must be returned to the pool once its values are copied into the final
    // fields.
    a.recycle();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    int hPadding = getPaddingLeft() + getPaddingRight();
    int vPadding = getPaddingTop() + getPaddingBottom();

    double calcWidth = MeasureSpec.getSize(widthMeasureSpec) - hPadding;
    double calcHeight = MeasureSpec.getSize(heightMeasureSpec) - vPadding;
    View parent;

    // The ancestor walk only runs when a parent id is set and at least one fraction differs from
    // 1.0. At the default fractions the cap would equal the ancestor's full size.
    if ((mRatioParentId != -1) && ((mWidthRatioPercent != 1.0) || (mHeightRatioPercent != 1.0))) {
      parent = getParent() instanceof View ? (View) getParent() : null;
      while (parent != null) {
        // Only the first ancestor with a matching id is used. If none matches, calcWidth and
        // calcHeight keep their spec sizes.
        if (parent.getId() == mRatioParentId) {
          ViewGroup.LayoutParams lp = parent.getLayoutParams();
          double dimwidth = -1.0;
          double dimheight = -1.0;

          if (lp != null) {
            // A positive layout width is a fixed pixel size. MATCH_PARENT and WRAP_CONTENT are not
            // positive, so the ancestor's last measured width is used instead. Example: measured
            // width 800, fraction 0.5, padding 20 gives dimwidth 380.
            if (lp.width > 0)
              dimwidth = lp.width * mWidthRatioPercent - hPadding;
            else
              dimwidth = parent.getMeasuredWidth() * mWidthRatioPercent - hPadding;
            if (lp.height > 0)
              dimheight = lp.height * mHeightRatioPercent - vPadding;
            else
              dimheight = parent.getMeasuredHeight() * mHeightRatioPercent - vPadding;

            // The cap only lowers a side, and only when the scaled value is positive.
            if ((dimheight > 0) && (calcHeight > dimheight))
              calcHeight = dimheight;
            if ((dimwidth > 0) && (calcWidth > dimwidth))
              calcWidth = dimwidth;
          }
          break;
        } else {
          parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
      }
    }

    Drawable d = getDrawable();
    if (d != null) {
      if (mWidthRatio && mHeightRatio) {
        double imgWidth = d.getIntrinsicWidth();
        double imgHeight = d.getIntrinsicHeight();
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without an intrinsic
        // size. Such drawables skip the ratio maths.
        if ((imgWidth > 0) && (imgHeight > 0)) {
          double ratioWidth = calcWidth / imgWidth;
          double ratioHeight = calcHeight / imgHeight;
          // The smaller scale keeps the whole image inside the box. Example: a 400x300 box and a
          // 200x100 image give scales 2 and 3. Scale 2 is chosen, so the view becomes 400x200 plus
          // padding.
          double newRatio = Math.min(Math.abs(ratioWidth), Math.abs(ratioHeight));

          // Adding 0.5 before the int cast rounds to the nearest pixel.
          int newWidth = (int) ((imgWidth * newRatio) + 0.5) + hPadding;
          int newHeight = (int) ((imgHeight * newRatio) + 0.5) + vPadding;

          widthMeasureSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
          heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
      } else if (mWidthRatio) {
        double imgWidth = d.getIntrinsicWidth();
        if (imgWidth > 0) {
          // The incoming width spec is passed on unchanged; only the height is forced. Example:
          // calcWidth 300 and a 200x100 image give height 150 plus vertical padding.
          int newHeight = (int) ((calcWidth * d.getIntrinsicHeight() / imgWidth) + 0.5) + vPadding;
          heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
      } else if (mHeightRatio) {
        double imgHeight = d.getIntrinsicHeight();
        if (imgHeight > 0) {
          // Mirror of the width case: the height spec stays as given and the width is forced to
          // the scaled drawable width plus horizontal padding.
          int newWidth = (int) ((d.getIntrinsicWidth() * calcHeight / imgHeight) + 0.5) + hPadding;
          widthMeasureSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
      } else {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  private final boolean mWidthRatio;
  private final boolean mHeightRatio;
  private final int mRatioParentId;
  private final double mWidthRatioPercent;
  private final double mHeightRatioPercent;
}
