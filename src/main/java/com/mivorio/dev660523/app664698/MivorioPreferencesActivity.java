/*
 * A settings screen that puts a new preferences fragment in R.id.pref_content and uses the
 * layout's toolbar as the action bar when one exists. It shows an up arrow titled with the
 * preferences string, and finishes when that arrow is pressed. It reports start and stop to
 * analytics under the screen name "Settings".
 */
package com.mivorio.dev660523.app664698;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public class MivorioPreferencesActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    setContentView(R.layout.preferences_layout);
    // replace puts a new fragment into the container each time onCreate runs, including after
    // recreation.
    getSupportFragmentManager().beginTransaction().replace(R.id.pref_content, new MivorioPreferencesFragment()).commit();
    mToolbar = findViewById(R.id.toolbar);
    if (mToolbar != null) {
      setSupportActionBar(mToolbar);
    }
    // Without a toolbar in the layout, the action bar comes from the theme and may be null, hence
    // the check.
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setDisplayShowCustomEnabled(false);
      actionBar.setDisplayShowTitleEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
      actionBar.setTitle(R.string.options_menu_preferences);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Up closes this screen instead of navigating to a parent activity. The result still comes
        // from the superclass.
        finish();
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStart() {
    super.onStart();
    Analytics.onActivityStart(this, "Settings");
  }

  @Override
  protected void onStop() {
    super.onStop();
    Analytics.onActivityStop(this);
  }

  protected Toolbar mToolbar;

}
