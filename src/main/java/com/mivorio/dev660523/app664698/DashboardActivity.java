/*
 * Base for dashboard screens. On creation it either hides the action bar title for screens with a
 * custom header, or finds this screen's position in the list from getActivityClassNames(). It then
 * loads a content ad when the subclass asks for one and refreshes ad banners. The options menu
 * adds an always-visible share action; share selections start a share intent, and other selections
 * go to a menu helper before the superclass. Subclasses decide the ad and header behaviour through
 * the two abstract hooks.
 */
package com.mivorio.dev660523.app664698;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioActivity {
    /**
     * Stays -1 when a custom header is used or when no entry in getActivityClassNames() matches this
     * class.
     */
    int currentIndex = -1;
    private ImageView backgroundImage;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasCustomHeader()) {
            ActionBar ab = this.getSupportActionBar();
            if (ab != null)
                ab.setDisplayShowTitleEnabled(false);
        } else {
            // The lookup only runs while the index is unset, so a value already set is kept.
            if (currentIndex == -1) {
                // Figure out the correct index
                String[] screenList = getActivityClassNames();
                String cls = getClass().getName();
                int idx = -1;
                // List entries are names relative to the package. Example: package "com.example"
                // and entry "Home" match only the class "com.example.Home".
                final String pkgName = getPackageName() + ".";
                for (int i = 0, end = screenList.length; i < end; ++i) {
                    if (cls.equals(pkgName + screenList[i])) {
                        idx = i;
                        break;
                    }
                }
                currentIndex = idx;
            }
        }
        if (hasContentAd()) {
            // R.id.contentAdLayout is looked up in whatever layout the subclass has set by this
            // point.
            LinearLayout contentAdTarget = findViewById(R.id.contentAdLayout);
            AdBanner.load(DashboardActivity.this, contentAdTarget, AdSettings.Placement.CONTENT);
        }

        // Banners are refreshed whether or not this screen shows a content ad.
        AdBanner.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // The share item is added in code after the inflated menu resource, so it comes after
        // those items in the menu.
        MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }

        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both drawables before dropping the reference means the view holds no image data
        // once the activity is destroyed.
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share is treated as handled. For other ids, the superclass is only asked when the menu
        // helper returns false.
        boolean handled = true;
        switch (item.getItemId()) {

            case R.id.share:
                startActivity(Capabilities.createShareIntent(DashboardActivity.this));
                break;
            default:
                handled = ActivityMenuHelper.handleMenuItem(this, item) ||
                        super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * True makes onCreate load a content ad into R.id.contentAdLayout.
     */
    protected abstract boolean hasContentAd();

    /**
     * True hides the action bar title and skips the screen index lookup.
     */
    protected abstract boolean hasCustomHeader();
}
