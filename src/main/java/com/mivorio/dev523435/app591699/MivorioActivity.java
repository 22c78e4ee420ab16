/*
 * Base screen that subclasses fill in with content, title, type and feature flag, then set up by
 * calling initializeActivity. The options menu they share is inflated only once, and each
 * selection goes first to ActivityHelper. Every start and stop is reported to AnalyticsTracker
 * with the screen's type.
 */
package com.mivorio.dev523435.app591699;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: content view, title and Up, the options menu routed through
 * ActivityHelper, and the screen reported to analytics while it is started.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	/** Answers whether a named feature of the app is open; "none" names no feature. */
	public static class MivorioStateHelper {
		public boolean isEnabled(Activity activity, String feature) {
			// Every other name, null included, answers false.
			return "none".equals(feature);
		}
	}

	public abstract String[] getActivityClasses();

	protected abstract String getActivityType();

	protected abstract String getActivityTitle();

	protected abstract void setupContentView();

	/** A root screen shows no Up button. */
	protected boolean isRootActivity() {
		return false;
	}

	/** True for a screen that shows one item of content rather than an index. */
	protected boolean isContentActivity() {
		return false;
	}

	protected boolean isFeatureEnabled() {
		return true;
	}

	/** Sets content, title and Up; a screen whose feature is not enabled is finished. */
	protected void initializeActivity() {
		if (!isFeatureEnabled()) {
			// finish() only schedules the close, so content, title and Up are still set below, and
			// the screen reports isFinishing from here on.
			finish();
		}
		setupContentView();
		setTitle(getActivityTitle());
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(!isRootActivity());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Checking for the preferences item first keeps the menu from being inflated twice when it
		// has already been added.
		if (menu.findItem(R.id.preferences) == null) {
			getMenuInflater().inflate(R.menu.dashboard_options_menu, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items that ActivityHelper does not handle fall through to the framework.
		return ActivityHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsTracker.onActivityStart(this, getActivityType());
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsTracker.onActivityStop(this);
	}
}
