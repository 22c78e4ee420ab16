/*
 * ContentHandler that never supplies content: every query answers false, the layout id is 0, and
 * createContent returns false without touching the container.
 */
package com.mivorio.dev523435.app591699;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoopMenuHandler extends ContentHandler {
    @Override
    protected final boolean hasContent() {
        return false;
    }

    @Override
    protected final int getLayoutResId() {
        // 0 is never a valid resource id.
        return 0;
    }

    @Override
    protected final boolean hasContentFor(Activity activity, View container) {
        return false;
    }

    @Override
    public final boolean createContent(Activity activity, ViewGroup container, int adContainerId) {
        return false;
    }
}
