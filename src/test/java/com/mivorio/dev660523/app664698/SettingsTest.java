/*
 * Robolectric tests for the preferences screen, the analytics opt-out and the About dialog. Each
 * test builds screens through Robolectric and reads what Analytics logged under the "Analytics"
 * tag. That log is how these tests check start and stop reporting and whether events are dropped
 * while the user has opted out.
 */
package com.mivorio.dev660523.app664698;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Returns the messages logged under the "Analytics" tag, in log order. Tests compare both
     * contents and size, so each logged event adds exactly one entry.
     */
    private static List<String> analytics() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static void uncheckOrCheck(MivorioPreferencesActivity settings) {
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.pref_content);
        // Clicks the first row of the preference list. The check after the first call shows this
        // row is the analytics checkbox. Each click flips it, so two calls restore the starting
        // state.
        fragment.getListView().getChildAt(0).performClick();
    }

    @Test
    public void preferencesOptOutStopsAnalyticsUntilCheckedAgain() {
        Gallery102061 index = Robolectric.buildActivity(Gallery102061.class).setup().get();
        Menu menu = shadowOf(index).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.about));
        // Clicking the menu item only records the intent; Robolectric does not launch the settings
        // screen, so the next line reads it back.
        assertTrue(shadowOf(index).clickMenuItem(R.id.preferences));
        Intent open = shadowOf(index).getNextStartedActivity();
        assertEquals(MivorioPreferencesActivity.class.getName(), open.getComponent().getClassName());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // The settings screen is built from the recorded intent, so it starts exactly as the menu
        // asked.
        MivorioPreferencesActivity settings = Robolectric.buildActivity(MivorioPreferencesActivity.class, open).setup().get();
        ActionBar bar = settings.getSupportActionBar();
        assertEquals(settings.getString(R.string.options_menu_preferences), bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(analytics().contains("start Settings"));

        uncheckOrCheck(settings);
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.pref_content);
        assertFalse(((CheckBoxPreference) fragment.findPreference("enable_analytics")).isChecked());
        // With analytics unchecked, neither a direct event nor a full start and stop of the index
        // screen may add a log line, so the size must stay the same.
        int before = analytics().size();
        Analytics.logEvent("Photo", "Set picture as");
        Robolectric.buildActivity(Gallery102061.class).setup().stop();
        assertEquals(before, analytics().size());

        uncheckOrCheck(settings);
        Analytics.logEvent("Photo", "Set picture as");
        // Once the box is checked again, events are logged in the form "event <category> /
        // <action>".
        assertEquals("event Photo / Set picture as", analytics().get(analytics().size() - 1));

        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void eachScreenReportsItsStartAndStop() {
        // Start messages use the screen's title ("Photo Index", "Photo"), while stop messages use
        // the activity class name.
        Robolectric.buildActivity(Gallery102061.class).setup().stop();
        Robolectric.buildActivity(Gallery102061_Content.class).setup().stop();
        List<String> messages = analytics();
        assertTrue(messages.contains("start Photo Index"));
        assertTrue(messages.contains("stop Gallery102061"));
        assertTrue(messages.contains("start Photo"));
        assertTrue(messages.contains("stop Gallery102061_Content"));
    }

    @Test
    public void aboutShowsNameAndVersionAndUnknownItemsFallThrough() {
        Gallery102061_Content viewer = Robolectric.buildActivity(Gallery102061_Content.class).setup().get();
        assertNotNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.preferences));
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.about));
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        // Drains posted work on the main looper before the dialog's message view is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());
        assertTrue(about.isShowing());

        // An id that no menu handles returns false both from the shared helper and from the
        // activity, so unknown items fall through.
        assertFalse(ActivityMenuHelper.handleMenuItem(viewer, new RoboMenuItem(R.id.recycler)));
        assertFalse(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.recycler)));
    }
}
