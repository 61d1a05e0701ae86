/*
 * Builds the settings screen only when analytics is available; otherwise the fragment shows no
 * preferences. When built, a change listener is attached to the "enable_analytics" preference.
 */
package com.mivorio.dev660523.app664698;

import android.os.Bundle;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;

public class MivorioPreferencesFragment extends PreferenceFragmentCompat {
  @Override
  public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    if (Analytics.isAvailable()) {
      // Inflate the preference screen and attach it to the preference manager
      addPreferencesFromResource(R.xml.preferences);
      // The cast requires "enable_analytics" to be declared as a CheckBoxPreference in
      // R.xml.preferences.
      Preference pref = (CheckBoxPreference) findPreference("enable_analytics");
      if (pref != null) {
        if (PreferenceManager.getDefaultSharedPreferences(getActivity()) != null) {
          pref.setOnPreferenceChangeListener(new PreferenceChangeListener(this));
        }
      }
    }
  }
}
