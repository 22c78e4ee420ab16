/*
 * Checks and requests SET_WALLPAPER and reports whether the set-as chooser applies; shouldRequest
 * reads MivorioApplication's stored context, so the application must already have been created.
 */
package com.mivorio.dev523435.app591699;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

final class PermissionHelper {
    /** Request code that the gallery screens answer by setting the pending photo again. */
    private static final int REQUEST_CODE = 2;

    /** The "set as" chooser (ACTION_ATTACH_DATA with a MediaStore row) is used from Gingerbread on. */
    static boolean isSetAsSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /** True while the app does not hold the permission that setting the wallpaper directly needs. */
    static boolean shouldRequest() {
        return ContextCompat.checkSelfPermission(MivorioApplication.getAppContext(),
                Manifest.permission.SET_WALLPAPER) != PackageManager.PERMISSION_GRANTED;
    }

    static void request(Activity activity) {
        // The request is asynchronous, so this returns before the user answers.
        ActivityCompat.requestPermissions(activity, new String[] {
            Manifest.permission.SET_WALLPAPER
        }, REQUEST_CODE);
    }
}
