/*
 * A ViewPager that carries a package-visible activeView field; the two-argument constructor lets
 * the layout inflater create it from XML.
 */
package com.mivorio.dev523435.app591699;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo viewer's pager. activeView is the page view in use; the screen clears it when another
 * page is selected.
 */
public class PhotoViewPager extends ViewPager {
    View activeView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
