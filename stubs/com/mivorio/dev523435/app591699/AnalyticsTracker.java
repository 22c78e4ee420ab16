/*
 * All methods share the static optedOut flag: record logs only while it is false, and setOptOut
 * always logs.
 */
package com.mivorio.dev523435.app591699;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the analytics service: screens and events go to the Android log only, nothing is
 * sent anywhere. After setOptOut(activity, true) nothing is recorded until opted back in.
 */
public final class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";
    private static boolean optedOut;

    private AnalyticsTracker() {
    }

    /** The log stand-in needs no account or key, so it is always set up. */
    public static boolean isEnabled() {
        return true;
    }

    public static void setOptOut(Activity activity, boolean optOut) {
        optedOut = optOut;
        Log.i(TAG, "opt-out " + optOut);
    }

    public static void onActivityStart(Activity activity, String screenName) {
        record("screen start " + screenName);
    }

    public static void onActivityStop(Activity activity) {
        record("screen stop " + activity.getClass().getSimpleName());
    }

    public static void trackEvent(String category, String action, String label) {
        record("event " + category + "/" + action + "/" + label);
    }

    public static void trackEvent(String category, String action) {
        record("event " + category + "/" + action);
    }

    private static void record(String message) {
        if (!optedOut) {
            Log.i(TAG, message);
        }
    }
}
