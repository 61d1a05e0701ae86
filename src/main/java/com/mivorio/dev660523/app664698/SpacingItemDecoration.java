/*
 * Gives each RecyclerView item a 2dp margin on every side and sets a 2dp padding on the
 * RecyclerView itself. Gaps between items and at the edges both come to 4dp (2 + 2), so the
 * spacing is equal everywhere.
 */
package com.mivorio.dev660523.app664698;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds equal spacing around each item and the same padding to the RecyclerView itself.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(Context context) {
        float densityMultiplier = context.getResources().getDisplayMetrics().density;

        int screenPercent = 2;
        // Converts 2dp to pixels, rounded to the nearest pixel. Example: density 2.75 gives 5.5 +
        // 0.5 = 6 px.
        spacing = (int) (screenPercent * densityMultiplier + 0.5);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Checking only the left padding keeps the padding from being set again for every item.
        // Turning off clipToPadding lets items scroll through the padded area.
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }

        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
