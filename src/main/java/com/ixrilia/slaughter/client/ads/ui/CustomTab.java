/*
 * Tab strip in which each child view inflated into the layout becomes a tab, numbered by its
 * position. onFinishInflate gives every child a click handler and applies the starting selection.
 * A click goes to the registered listener if there is one, and otherwise calls setTab directly.
 * setTab is the only place that changes currentTab and the children's selected state, so with a
 * listener set, the host must call setTab itself for the highlight to move.
 */
package com.ixrilia.slaughter.client.ads.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Tab strip: each direct child (from the layout) is one tab, in order. The current tab and its
 * descendants are set selected, so selector colours and icons follow it.
 */
public class CustomTab extends LinearLayout {
    private TabSelectListener tabSelectListener;
    /**
     * Index of the selected tab; it stays 0 until setTab runs, so the first child starts selected.
     */
    private int currentTab = 0;

    public CustomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // Copied into a final local so that each anonymous listener captures a fixed index
            // rather than the loop variable.
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener, the host decides (it moves its pager, which calls setTab).
                    if (tabSelectListener != null) {
                        tabSelectListener.onTabSelected(index);
                    } else {
                        setTab(index);
                    }
                }
            });
        }
        setTab(currentTab);
    }

    /** Marks tab index as the current one. */
    public void setTab(int index) {
        currentTab = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    /**
     * @param notifyNow true also reports the current tab to the listener right away.
     */
    public void setOnTabSelectListener(TabSelectListener listener, boolean notifyNow) {
        this.tabSelectListener = listener;
        if (notifyNow) {
            listener.onTabSelected(currentTab);
        }
    }

    public void setTabSelectListener(TabSelectListener listener, boolean notifyNow) {
        setOnTabSelectListener(listener, notifyNow);
    }

    public interface TabSelectListener {
        void onTabSelected(int index);
    }
}
