/*
 * A ViewPager that ignores swipe gestures while scrollDisabled is true, so pages change only
 * through code, such as setCurrentItem.
 */
package com.ixrilia.slaughter.client.ads.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    /**
     * Starts true, and nothing in this class changes it.
     */
    private boolean scrollDisabled = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.scrollDisabled) {
            // Returning false leaves the touch unconsumed, so the pager does not scroll on it.
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.scrollDisabled) {
            // Never intercepting lets child views receive every touch, even drags.
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }
}
