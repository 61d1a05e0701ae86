package com.mivorio.dev660523.app664698;

import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;

public class MivorioPreferencesFragment extends PreferenceFragmentCompat {
  @Override
  public final void a() {
    // When analytics is unavailable, nothing below runs and the screen stays unpopulated.
    if (Analytics.isAvailable()) {
      if (this.a == null) {
        throw new RuntimeException("This should be called after super.onCreate.");
      }
      // Inflate the preference screen and attach it to the preference manager
      PreferenceScreen screen = this.a.a(d, this.a.c);
      android.support.v7.preference.d preferenceManager = this.a;
      boolean changed;
      // The current screen is replaced only when the new one is a different instance. The old
      // one's k() runs before the swap.
      if (screen != preferenceManager.c) {
        if (preferenceManager.c != null) {
          preferenceManager.c.k();
        }
        preferenceManager.c = screen;
        changed = true;
      } else {
        changed = false;
      }
      if (changed && screen != null) {
        b = true;
        // Message 1 is posted only if none is already queued, so repeated calls do not stack
        // messages.
        if (c && !e.hasMessages(1)) {
          e.obtainMessage(1).sendToTarget();
        }
      }
      // A preference with this key that is not a CheckBoxPreference throws ClassCastException
      // here.
      Preference pref = (CheckBoxPreference) a("enable_analytics");
      if (pref != null) {
        if (android.support.v7.preference.d.a(getActivity()) != null) {
          pref.m = new Preference.c() {
            @Override
            public boolean a(Preference preference, Object newValue) {
              // Returns the new value itself. A non-Boolean value would throw ClassCastException.
              return (Boolean) newValue;
            }
          };
        }
      }
    }
  }
}
