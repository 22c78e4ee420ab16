/*
 * Starts another screen from a given activity by passing the intent straight to startActivity.
 */
package com.mivorio.dev523435.app591699;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher {
    /** Starts a screen of the app from the given one. */
    static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
