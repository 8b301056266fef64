/*
 * Plain ViewPager subclass that the app's pagers extend.
 */
package com.ixrilia.slaughter.client.ads.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager base of the app's pagers, with their page listener type.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds no methods: an implementation is an ordinary OnPageChangeListener and can be given to
     * addOnPageChangeListener.
     */
    public interface PageChangeListener extends OnPageChangeListener {
    }
}
