/*
 * Reads screen facts from resources: isLargeScreen is true for the large and extra-large size
 * classes, and getScreenWidth returns the current width in pixels.
 */
package com.mivorio.dev523435.app591699;

import android.content.Context;
import android.content.res.Configuration;

final class ScreenUtils {
    static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
