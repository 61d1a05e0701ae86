/*
 * A ViewPager that adds only the package-visible activeView field. Both constructors pass straight
 * to ViewPager, so the pager can be built in code or inflated from XML.
 */
package com.mivorio.dev660523.app664698;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewer's pager; activeView is the page view in use, cleared when another page is selected.
 */
public class PhotoViewPager extends ViewPager {
    View activeView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
