/*
 * Tints a menu item's icon with one color, and does nothing when the item or its icon is null.
 */
package com.mivorio.dev523435.app591699;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {
    public static void setIconTint(MenuItem item, int color) {
        if (item != null) {
            Drawable drawable = item.getIcon();
            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable);
                // mutate() keeps the tint from spreading to other drawables that share the icon's
                // state.
                DrawableCompat.setTint(drawable.mutate(), color);
                item.setIcon(drawable);
            }
        }
    }
}
