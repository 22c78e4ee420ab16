/*
 * Turns a boolean preference change into the analytics opt-out setting: true clears opt-out and
 * false sets it.
 */
package com.mivorio.dev523435.app591699;

import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    PreferenceChangeListener(PreferenceFragmentCompat fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be a Boolean; a null value fails on unboxing.
        boolean optOut = !(Boolean) newValue;

        AnalyticsTracker.setOptOut(fragment.getActivity(), optOut);

        // Returning true lets the preference store the new value.
        return true;
    }

    final PreferenceFragmentCompat fragment;
}
