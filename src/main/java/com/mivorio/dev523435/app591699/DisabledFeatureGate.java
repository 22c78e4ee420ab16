/*
 * FeatureGate subclass in which every check returns false and the layout type is 0, so any view or
 * child index is rejected.
 */
package com.mivorio.dev523435.app591699;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Implementation that always reports the feature as unavailable. */
public final class DisabledFeatureGate extends FeatureGate {
    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final boolean isViewAllowed(Activity activity, View view) {
        return false;
    }

    @Override
    public final boolean isChildAllowed(Activity activity, ViewGroup viewGroup, int i) {
        // The index i is never read, so out-of-range values are rejected too.
        return false;
    }

    @Override
    protected final int getLayoutType() {
        return 0;
    }
}
