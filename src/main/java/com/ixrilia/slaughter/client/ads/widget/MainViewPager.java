/*
 * Overrides touch handling and the one-argument setCurrentItem of MyViewPager.
 */
package com.ixrilia.slaughter.client.ads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The main screen's pager: pages change only through the tab strip, not by swiping, and without
 * the slide animation.
 */
public class MainViewPager extends MyViewPager {

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting, and never consuming in onTouchEvent, means a swipe cannot move the
        // pager; page views still get their touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // false turns off smooth scrolling, so the page switches at once.
        super.setCurrentItem(item, false);
    }
}
