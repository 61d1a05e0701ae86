/*
 * Gives fixed answers about what the device offers, and builds a text share chooser for the app.
 */
package com.mivorio.dev660523.app664698;

import android.app.Activity;
import android.content.Intent;

/**
 * What the app offers on this device, and the intent that shares the app itself.
 */
final class Capabilities {
    private Capabilities() {
    }

    /**
     * Always false, so wallpaper features stay offered.
     */
    static boolean isWallpaperDisabled() {
        return false;
    }

    /**
     * A chooser that shares the app's name and package.
     */
    static Intent createShareIntent(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The text is the app name and the package name joined by one space. The chooser's title
        // comes from share_using.
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " " + activity.getPackageName());
        return Intent.createChooser(share, activity.getString(R.string.share_using));
    }
}
