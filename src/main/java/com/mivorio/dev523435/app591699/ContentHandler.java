/*
 * Abstract contract for placing ad content: subclasses report whether they have content, which
 * layout they inflate, and fill a container given the ad container id.
 */
package com.mivorio.dev523435.app591699;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Places a kind of ad content (grid, list, menu, panel, tab) into a screen's container. */
public abstract class ContentHandler {
    protected abstract boolean hasContent();

    protected abstract int getLayoutResId();

    protected abstract boolean hasContentFor(Activity activity, View container);

    public abstract boolean createContent(Activity activity, ViewGroup container, int adContainerId);
}
