/*
 * Maps the running activity to its position in the activity_000_classes array, and routes the
 * shared menu items: preferences opens MivorioPreferencesActivity, while about and home go to
 * MenuActions.
 */
package com.mivorio.dev523435.app591699;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityHelper {
    /**
     * Builds each candidate name as the app package, a dot and the array entry, then compares it
     * with the context's runtime class name. It returns the first matching index, or -1 if none
     * match; for example, entry "Main" matches pkg.Main.
     */
    static int indexOfActivity(Context context) {
        String[] classes = context.getResources().getStringArray(R.array.activity_000_classes);
        String className = context.getClass().getName();
        String packagePrefix = context.getPackageName() + ".";
        int len = classes.length;
        for (int i = 0; i < len; i++) {
            if (className.equals(packagePrefix + classes[i])) {
                return i;
            }
        }
        return -1;
    }

    static boolean handleMenuItem(AppCompatActivity activity, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.preferences:
                Intent intent = new Intent(activity, MivorioPreferencesActivity.class);
                // CLEAR_TOP finishes any activities stacked above an existing preferences activity
                // instead of adding a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                return true;

            case R.id.about:
                return MenuActions.onAboutSelected(activity);

            case android.R.id.home:
                return MenuActions.onHomeSelected(activity);

        }
        return false;
    }
}
