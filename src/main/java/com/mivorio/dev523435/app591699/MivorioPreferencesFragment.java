/*
 * Preference screen built from the preferences XML resource; it attaches a
 * PreferenceChangeListener to the enable_analytics checkbox when analytics is enabled.
 */
package com.mivorio.dev523435.app591699;

import android.os.Bundle;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;

public class MivorioPreferencesFragment extends PreferenceFragmentCompat {
	@Override
	public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {		
		addPreferencesFromResource(R.xml.preferences);
		// When analytics is disabled the screen is still shown, but the analytics checkbox never
		// gets its listener.
		if(AnalyticsTracker.isEnabled()) {
	
			CheckBoxPreference chkEnableAnalytics = (CheckBoxPreference) findPreference("enable_analytics");
			// Skipped if the XML has no preference with that key or no default shared preferences
			// are returned.
			if(chkEnableAnalytics != null) {
				if(PreferenceManager.getDefaultSharedPreferences(getActivity()) != null) {
					chkEnableAnalytics.setOnPreferenceChangeListener(new PreferenceChangeListener(this));
				}
			}
		}
	}	
}
