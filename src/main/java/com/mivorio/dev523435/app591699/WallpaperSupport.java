/*
 * Checks whether setting a wallpaper is open to the app, and builds the chooser for sharing the
 * app.
 */
package com.mivorio.dev523435.app591699;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

final class WallpaperSupport {
    /** True when this device or user does not allow the app to set a wallpaper. */
    static boolean isDisabled() {
        // Before Android N the check is skipped and setting is taken as allowed, since
        // isSetWallpaperAllowed exists only from API level 24.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getAppContext());
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }

    /** A chooser that shares a text recommending the app. */
    static Intent createShareIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The share text is formatted from the app name and package name, and the dashboard test
        // expects the package name in it.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text,
                activity.getString(R.string.app_name), activity.getPackageName()));
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
