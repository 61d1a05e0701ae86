package com.mivorio.dev660523.app664698;

import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * A listener that passes the negated value of a boolean preference to {@link Analytics}.
 */
final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    final PreferenceFragmentCompat fragment;


    PreferenceChangeListener(PreferenceFragmentCompat fragment) {
        this.fragment = fragment;
    }

    /**
     * Passes the inverted value: a checked preference means not disabled. newValue must be a
     * non-null Boolean, or the cast or unboxing throws.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean analyticsDisabled = !(Boolean) newValue;

        Analytics.setDisabled(this.fragment.getActivity(), analyticsDisabled);

        return true;
    }
}
