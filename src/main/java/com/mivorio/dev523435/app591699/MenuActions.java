/*
 * Static handlers for the About and Up menu items, each returning true to mark the item as
 * handled.
 */
package com.mivorio.dev523435.app591699;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

final class MenuActions {
    /** Shows the app's name and version. */
    static boolean onAboutSelected(Activity activity) {
        String version;
        try {
            // If the package cannot be found, the version falls back to an empty string, so the
            // dialog still opens.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }

    /** Up leaves the current screen. */
    static boolean onHomeSelected(Activity activity) {
        // Up finishes the screen rather than starting its parent.
        activity.finish();
        return true;
    }
}
