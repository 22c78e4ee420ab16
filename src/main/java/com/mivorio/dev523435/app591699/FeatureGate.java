/*
 * Abstract contract for ad placement checks: subclasses say whether the feature is on, which views
 * and child positions may hold it, and its layout type.
 */
package com.mivorio.dev523435.app591699;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Decides whether an ad feature may be placed on a screen and in which views. */
public abstract class FeatureGate {
    protected abstract boolean isEnabled();

    protected abstract boolean isViewAllowed(Activity activity, View view);

    public abstract boolean isChildAllowed(Activity activity, ViewGroup viewGroup, int i);

    protected abstract int getLayoutType();
}
