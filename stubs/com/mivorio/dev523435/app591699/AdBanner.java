/*
 * Every static method has an empty body.
 */
package com.mivorio.dev523435.app591699;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's banner: no ad is requested or shown, the container stays empty.
 */
public final class AdBanner {
    private AdBanner() {
    }

    public static void setup(Activity activity, LinearLayout container) {
    }

    public static void showBanner(Activity activity, LinearLayout container, AdSettings.AdConfig config) {
    }

    public static void refresh() {
    }
}
