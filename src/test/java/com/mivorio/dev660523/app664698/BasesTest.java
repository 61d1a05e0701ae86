/*
 * Robolectric tests for the shared bases. A minimal dashboard subclass checks how the current
 * index is found, that the content ad is hidden, the options menu, the share chooser and the
 * custom header. A stub interstitial checks when its follow-up action runs. The audio receiver is
 * checked against its static capture flag. These statics outlive a single test in the same JVM, so
 * the test sets them before each check.
 */
package com.mivorio.dev660523.app664698;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasesTest {

    /** The smallest dashboard list screen; its intent says whether it has a custom header. */
    public static class Dashboard extends ActionBarListDashboardActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The dashboard looks for contentAdLayout while it is created.
            showLayout();
            super.onCreate(savedInstanceState);
        }

        @Override protected boolean hasContentAd() { return true; }
        /**
         * Reads the "header" extra, so a plain launch has no custom header and the second launch
         * in the test has one.
         */
        @Override protected boolean hasCustomHeader() { return getIntent().getBooleanExtra("header", false); }
        @Override protected boolean isAdEnabled() { return false; }
        /**
         * This class sits at position 1 of the list, which is the index the test expects in
         * currentIndex.
         */
        @Override public String[] getActivityClassNames() { return new String[] { "Gallery102061", "BasesTest$Dashboard" }; }
        @Override protected String getScreenName() { return "Dashboard"; }
        @Override protected String getTitleText() { return "Dashboard"; }
        @Override protected void showLayout() { setContentView(R.layout.photo_index_main); }
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) { }
    }

    @Test
    public void dashboardFindsItsIndexHidesTheAdAndSharesTheApp() {
        // setup drives create, start, resume and visible, so the options menu exists by the time
        // the test reads it.
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertEquals(1, dashboard.currentIndex);
        // The layout defines contentAdLayout; with ads off it must end up GONE.
        assertEquals(View.GONE, dashboard.findViewById(R.id.contentAdLayout).getVisibility());

        Menu menu = shadowOf(dashboard).getOptionsMenu();
        // Three items: share, Preferences and About, with the shared menu inflated once.
        assertEquals(3, menu.size());
        assertTrue(menu.findItem(R.id.preferences) != null && menu.findItem(R.id.about) != null);
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        // The started intent is the chooser; createChooser puts the actual send intent in its
        // EXTRA_INTENT extra.
        Intent send = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(dashboard.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(dashboard.getPackageName()));

        Dashboard withHeader = Robolectric.buildActivity(Dashboard.class, new Intent().putExtra("header", true)).setup().get();
        // With a custom header no index is found (-1) and the action bar hides its title.
        assertEquals(-1, withHeader.currentIndex);
        assertEquals(0, withHeader.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
    }

    /**
     * State and readiness are plain fields, so each case sets them directly before calling show.
     * action counts its runs.
     */
    private static final class Interstitial extends InterstitialHelperBase {
        int state = InterstitialState.SHOWING;
        boolean ready = true;
        int runs;
        final Runnable action = new Runnable() {
            @Override
            public void run() {
                runs++;
            }
        };

        @Override protected int currentState() { return state; }
        @Override protected boolean canShowFor(Activity activity) { return true; }
        @Override protected boolean isLoaded() { return ready; }
        @Override protected boolean isReady() { return ready; }
    }

    @Test
    public void interstitialRunsTheActionOnceWhenItIsOverOrCannotShow() {
        Interstitial failed = new Interstitial();
        failed.state = InterstitialState.FAILED;
        // A FAILED state runs the action straight away.
        failed.show(failed.action);
        assertEquals(1, failed.runs);

        Interstitial notReady = new Interstitial();
        notReady.ready = false;
        // When not ready, show returns false but still runs the action, so the caller always moves
        // on.
        assertFalse(notReady.show(notReady.action));
        assertEquals(1, notReady.runs);

        Interstitial closed = new Interstitial();
        closed.state = InterstitialState.CLOSED;
        // CLOSED counts as already over: show returns true and the action runs once.
        assertTrue(closed.show(closed.action));
        assertEquals(1, closed.runs);

        Interstitial showing = new Interstitial();
        // While SHOWING, show returns true and holds the action until the ad ends.
        assertTrue(showing.show(showing.action));
        assertEquals(0, showing.runs);
        // finishFailed does nothing while the state is still SHOWING.
        showing.finishFailed();
        assertEquals(0, showing.runs);
        showing.finishShowing();
        // A second finishShowing does not run the action again; it runs exactly once.
        showing.finishShowing();
        assertEquals(1, showing.runs);

        Interstitial closing = new Interstitial();
        closing.show(closing.action);
        closing.state = InterstitialState.CLOSING;
        // Once the state is CLOSING, finishFailed runs the held action.
        closing.finishFailed();
        assertEquals(1, closing.runs);
    }

    @Test
    public void audioReceiverCapturesOnlyWhileARequestIsPending() {
        Intent paused = new Intent("").putExtra("", PlaybackState.State.Paused.name());
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        Parcel parcel = Parcel.obtain();
        // An item read from an empty parcel serves only as an identity to compare.
        AudioItem earlier = AudioItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        InterstitialHelperBase.audioItem = earlier;
        InterstitialHelperBase.capturePending = true;
        // With a capture pending, a Paused broadcast clears both the flag and the item. The call
        // works with a null context.
        receiver.onReceive(null, paused);
        assertFalse(InterstitialHelperBase.capturePending);
        assertNull(InterstitialHelperBase.audioItem);

        InterstitialHelperBase.audioItem = earlier;
        // With no capture pending, the same broadcast leaves the item untouched.
        receiver.onReceive(null, paused);
        assertSame(earlier, InterstitialHelperBase.audioItem);
    }
}
