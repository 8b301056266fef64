/*
 * A LinearLayoutManager, not a view, whose vertical scrolling can be switched off at run time;
 * horizontal scrolling is left to the superclass.
 */
package com.ixrilia.slaughter.client.ads.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class PictureRecyclerView extends LinearLayoutManager {
    private boolean verticalScrollEnabled = true;

    public PictureRecyclerView(Context context) {
        super(context);
    }

    public PictureRecyclerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置垂直方向是否可以滚动
     *
     * @param flag flag
     */
    public void setVerticalScrollEnabled(boolean flag) {
        this.verticalScrollEnabled = flag;
    }


    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold: the flag set to false blocks vertical scrolling, and the flag
        // set to true still cannot enable it for a horizontal layout.
        return verticalScrollEnabled && super.canScrollVertically();
    }
}
