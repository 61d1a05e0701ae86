/*
 * Loading only empties and hides the given container, so a layout that reserves room for an ad
 * collapses to nothing. A null container is ignored, and the activity and placement are never
 * read. Refresh does nothing.
 */
package com.mivorio.dev660523.app664698;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the banner ad service, which this build has none of: the ad container stays empty
 * and takes no room.
 */
public final class AdBanner {
    private AdBanner() {
    }

    public static void load(Activity activity, LinearLayout container, MivorioActivity.AdSettings.Placement placement) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    public static void refresh() {
    }
}
