/*
 * Static helpers that start screens and dialogs from a given activity. Each boolean method always
 * returns true, so a menu handler can report the item as handled.
 */
package com.mivorio.dev660523.app664698;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Starts the app's screens and dialogs.
 */
final class IntentLauncher {
    private IntentLauncher() {
    }

    static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Goes back to the photo index, closing the screens above it.
     */
    static boolean navigateUp(AppCompatActivity activity) {
        Intent intent = new Intent(activity, Gallery102061.class);
        // CLEAR_TOP removes the screens above an index already in the task. SINGLE_TOP hands the
        // intent to that existing index instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        // Finishing the caller keeps it off the back stack even when no index was below it in the
        // task.
        activity.finish();
        return true;
    }

    /**
     * Shows the app's name and version.
     */
    static boolean showAbout(AppCompatActivity activity) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails the version is blank, and the dialog still shows.
            version = "";
        }
        // The OK button has no listener; it only dismisses the dialog.
        new AlertDialog.Builder(activity).setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null).create().show();
        return true;
    }
}
