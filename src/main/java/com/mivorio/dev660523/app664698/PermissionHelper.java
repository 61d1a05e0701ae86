/*
 * Gives fixed answers for the wallpaper flow: a chooser is always required and no fallback exists.
 * showFallback only shows a long toast with the failure message.
 */
package com.mivorio.dev660523.app664698;

import android.app.Activity;
import android.widget.Toast;

/**
 * How a photo is set as wallpaper on this device: through a "set as" chooser, with no fallback
 * screen of its own when no app takes the chooser.
 */
final class PermissionHelper {
    private PermissionHelper() {
    }

    static boolean isChooserRequired() {
        return true;
    }

    static boolean hasFallback() {
        return false;
    }

    static void showFallback(Activity activity) {
        Toast.makeText(activity, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
    }
}
