package com.mivorio.dev523435.app591699;

import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;

public class MivorioPreferencesFragment extends PreferenceFragmentCompat {
	@Override
	public final void a() {		
		// When analytics is disabled this does nothing at all, so the analytics checkbox never
		// gets its listener.
		if(AnalyticsTracker.isEnabled()) {
			// The message ties this field to super.onCreate having run first.
			if (a_4 == null) {
				throw new RuntimeException(
						"This should be called after super.onCreate.");
			}
			PreferenceScreen mPreferenceScreen = a_4.a(d_3, a_4.c);
	
			// Swap in the new screen, detaching the previous one
			boolean mHaveIssuedPreferenceScreenUpdate;
			if (mPreferenceScreen != a_4.c) {
				if (a_4.c != null) {
					a_4.c.k();
				}
				a_4.c = mPreferenceScreen;
				mHaveIssuedPreferenceScreenUpdate = true;
			} else {
				mHaveIssuedPreferenceScreenUpdate = false;
			}
			if (mHaveIssuedPreferenceScreenUpdate && (mPreferenceScreen != null)) {
				b = true;
				// Message 1 is posted only if none is pending, so several swaps in a row queue a
				// single update.
				if (c_3) {
					if (!e.hasMessages(1)) e.obtainMessage(1).sendToTarget();
				}
			}
	
			CheckBoxPreference chkEnableAnalytics = (CheckBoxPreference) a("enable_analytics");
			if(chkEnableAnalytics != null) {
				// The listener is attached only when this lookup for the activity returns
				// non-null.
				if(android.support.v7.preference.d.a(getActivity()) != null) {
					chkEnableAnalytics.m = new EnableAnalyticsListener(this);
				}
			}
		}
	}	
}
