/*
 * Every public call ends in record, which reads the opt-out flag from a private preferences file
 * on each call. It writes the message to the log only when the flag is false. Event calls that
 * take no context use the application instance, so they need MivorioApplication.onCreate to have
 * run first; before that, getInstance returns null.
 */
package com.mivorio.dev660523.app664698;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Stand-in for an analytics service, which this build has none of: events go to Android's log
 * under the tag "Analytics". The user's opt-out is kept in SharedPreferences and every call
 * honours it.
 */
public final class Analytics {
    private static final String TAG = "Analytics";
    private static final String PREFS = "analytics";
    private static final String KEY_DISABLED = "disabled";

    private Analytics() {
    }

    public static boolean isAvailable() {
        return true;
    }

    /**
     * apply writes to disk later, but the in-memory preferences change at once, so the next record
     * call already sees the new flag.
     */
    public static void setDisabled(Context context, boolean disabled) {
        prefs(context).edit().putBoolean(KEY_DISABLED, disabled).apply();
    }

    public static void onActivityStart(Activity activity, String screenName) {
        record(activity, "start " + screenName);
    }

    public static void onActivityStop(Activity activity) {
        // The stop line names the activity's simple class name, not the screen name used on start,
        // so the start and stop lines need not match.
        record(activity, "stop " + activity.getClass().getSimpleName());
    }

    public static void logEvent(String category, String action) {
        record(MivorioApplication.getInstance(), "event " + category + " / " + action);
    }

    public static void logLabeledEvent(String category, String action, String label) {
        record(MivorioApplication.getInstance(), "event " + category + " / " + action + " / " + label);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void record(Context context, String message) {
        // A missing key counts as enabled: logging stays on until setDisabled(context, true) is
        // called.
        if (!prefs(context).getBoolean(KEY_DISABLED, false)) {
            Log.i(TAG, message);
        }
    }
}
