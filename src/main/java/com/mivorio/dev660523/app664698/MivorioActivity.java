/*
 * Subclasses supply the layout, title, screen name and ad switches. setupLayout is not called
 * here; whoever calls it gets the content shown first, then the title and the up arrow. The
 * options menu inflates the shared menu once and hands each selection to ActivityMenuHelper before
 * the AppCompat default. Every start and stop is reported to Analytics after the framework call.
 */
package com.mivorio.dev660523.app664698;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: lays out the content, the title and the up arrow from the hooks
 * below, offers Preferences and About in the options menu, and reports starts and stops to
 * Analytics.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells whether an ad placement is switched on; "none" names no ad.
     */
    public static class AdSettings {
        public enum Placement { CONTENT }

        /**
         * Only the exact string "none" switches a placement off; null and every other name count
         * as on. The context is not read.
         */
        public boolean isEnabled(Context context, String name) {
            return !"none".equals(name);
        }
    }

    protected abstract boolean isAdEnabled();

    public abstract String[] getActivityClassNames();

    protected abstract String getScreenName();

    protected abstract String getTitleText();

    protected abstract void showLayout();

    protected boolean isHomeEnabled() {
        return true;
    }

    protected boolean isContentActivity() {
        return false;
    }

    protected void setupLayout() {
        // The title and up arrow are set after the content. A null action bar is skipped instead
        // of failing.
        showLayout();
        setTitle(getTitleText());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isHomeEnabled());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A subclass may have inflated the same menu already.
        if (menu.findItem(R.id.preferences) == null) {
            getMenuInflater().inflate(R.menu.dashboard_options_menu, menu);
        }
        // The findItem check keeps Preferences and About from appearing twice. The dashboard test
        // expects exactly three items.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ActivityMenuHelper gets first pick. Only items it does not handle fall through to the
        // AppCompat default.
        return ActivityMenuHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reported after super.onStart, so the screen counts as started when the event is logged.
        Analytics.onActivityStart(this, getScreenName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.onActivityStop(this);
    }
}
