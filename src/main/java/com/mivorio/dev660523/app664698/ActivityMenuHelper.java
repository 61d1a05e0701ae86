/*
 * Static helpers shared by the activities: one finds the current activity's position in a
 * string-array resource of class names, the other routes options-menu selections to the
 * preferences screen, up navigation or the about screen. Neither keeps any state between calls.
 */
package com.mivorio.dev660523.app664698;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityMenuHelper {

    /**
     * Builds each candidate name as the package name, then '.', then the array entry, and compares
     * it with the context's runtime class name. Returns the first matching index, or -1 when no
     * entry matches.
     */
    static int getActivityIndex(Context context) {
        String[] classes = context.getResources().getStringArray(
                R.array.activity_000_classes);
        int result = -1;
        String currentClassName = context.getClass().getName();
        String packName = context.getPackageName() + '.';
        int i = 0;
        for (int n = classes.length; i < n; i++) {
            if (currentClassName.equals(packName + classes[i])) {
                result = i;
                break;
            }
        }

        return result;
    }

    /**
     * Returns true only when the item was handled. Preferences always returns true, home and about
     * return what IntentLauncher reports, and any other id returns false so the caller can pass it
     * on.
     */
    static boolean handleMenuItem(AppCompatActivity activity, MenuItem item) {
        boolean result = true;
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.preferences:
                Intent prefIntent = new Intent(activity,
                        MivorioPreferencesActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses a preferences activity already in the task and
                // finishes any activities above it.
                prefIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(prefIntent);
                break;
            case android.R.id.home:
                result = IntentLauncher.navigateUp(activity);
                break;
            case R.id.about:
                result = IntentLauncher.showAbout(activity);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

}
