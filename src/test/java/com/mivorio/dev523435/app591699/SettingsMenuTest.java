/*
 * Robolectric tests for the shared options menu: the settings screen reached from the gallery
 * index and its analytics switch, the About dialog in the photo viewer, and a sample dashboard's
 * share, settings and about items. Two small DashboardActivity subclasses stand in for the app's
 * dashboard screens, one with its feature locked. Helpers count menu items and search the
 * AnalyticsTracker log.
 */
package com.mivorio.dev523435.app591699;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {
    /** A screen reached from the dashboard, as the app's dashboard screens extend the base. */
    public static class SampleDashboard extends DashboardActivity {
        /**
         * initializeActivity is called from onCreate because the base class leaves that call to
         * each screen.
         */
        @Override public void onCreate(Bundle state) { super.onCreate(state); initializeActivity(); }
        @Override protected boolean shouldShowAds() { return true; }
        @Override protected boolean hidesActionBar() { return false; }
        @Override public String[] getActivityClasses() { return new String[] {"SettingsMenuTest$SampleDashboard"}; }
        @Override protected String getActivityType() { return "Sample"; }
        @Override protected String getActivityTitle() { return "Sample"; }
        @Override protected void setupContentView() { setContentView(new TextView(this)); }
    }

    /** The same screen behind a feature that is not open. */
    public static class LockedDashboard extends SampleDashboard {
        /**
         * Only the feature flag changes, so any difference from SampleDashboard comes from the
         * finish in initializeActivity.
         */
        @Override protected boolean isFeatureEnabled() { return false; }
    }

    private static int count(Menu menu, int id) {
        int found = 0;
        // Only top-level items are counted; submenus are not searched.
        for (int i = 0; i < menu.size(); i++) {
            found += menu.getItem(i).getItemId() == id ? 1 : 0;
        }
        return found;
    }

    private static boolean logged(String text) {
        // ShadowLog keeps the tag's messages for the whole test, so earlier entries match too.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsTracker")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void settingsFromTheIndexMenuTurnStatisticsOffAndOn() {
        Gallery86516 index = Robolectric.buildActivity(Gallery86516.class).setup().get();
        assertTrue(shadowOf(index).clickMenuItem(R.id.preferences));
        Intent started = shadowOf(index).getNextStartedActivity();
        // The index's preferences item must start the settings screen, and the test then builds
        // that screen from the captured intent.
        assertEquals(MivorioPreferencesActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<MivorioPreferencesActivity> controller =
                Robolectric.buildActivity(MivorioPreferencesActivity.class, started).setup();
        MivorioPreferencesActivity settings = controller.get();
        assertEquals("Settings", ((Toolbar) settings.findViewById(R.id.toolbar)).getTitle().toString());
        // The settings screen reports its start to AnalyticsTracker under the type Settings.
        assertTrue(logged("screen start Settings"));
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(R.id.pref_content);
        CheckBoxPreference analytics = (CheckBoxPreference) fragment.findPreference("enable_analytics");
        // Statistics default to on.
        assertTrue(analytics.isChecked());

        analytics.performClick();
        assertFalse(analytics.isChecked());
        // While the box is unchecked, trackEvent must log nothing; once it is checked again, the
        // next event is logged.
        AnalyticsTracker.trackEvent("Test", "while opted out");
        assertFalse(logged("while opted out"));
        analytics.performClick();
        AnalyticsTracker.trackEvent("Test", "opted back in");
        assertTrue(logged("opted back in"));

        shadowOf(settings).clickMenuItem(android.R.id.home);
        // Home goes through the menu handling and must finish the screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutShowsTheNameAndVersion() {
        Gallery86516_Content viewer = GalleryTest.openViewer(0).get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.about));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // The dialog message is the version text formatted with the package's versionName.
        assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());
        // The About item must appear once, not once for every inflation.
        assertEquals(1, count(shadowOf(viewer).getOptionsMenu(), R.id.about));
    }

    @Test
    public void dashboardMenuHoldsShareSettingsAndAboutOnce() {
        SampleDashboard dashboard = Robolectric.buildActivity(SampleDashboard.class).setup().get();
        Menu menu = shadowOf(dashboard).getOptionsMenu();
        assertEquals(1, count(menu, R.id.share));
        assertEquals(1, count(menu, R.id.preferences));
        assertEquals(1, count(menu, R.id.about));
        // The dashboard starts with its selection at index 0.
        assertEquals(0, dashboard.selectedIndex);

        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        // Share starts a chooser that wraps a send intent, and that intent's text must name the
        // package.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(dashboard.getPackageName()));
        assertEquals("Sample", dashboard.getTitle());
        assertFalse(dashboard.isFinishing());
        // The locked screen ends up finishing, even though setup still takes it through create,
        // start and resume.
        assertTrue(Robolectric.buildActivity(LockedDashboard.class).setup().get().isFinishing());
    }
}
