/*
 * Subclass of LRecyclerView that keeps its behaviour and adds setupLayoutManager, which applies
 * only the layout manager.
 */
package com.ixrilia.slaughter.client.ads.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * The app's LRecyclerView (pull to refresh, load more at the end).
 */
public class ARecycleview extends LRecyclerView {

    /**
     * The layout-attribute constructor, the one used when the view is inflated from XML.
     */
    public ARecycleview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the layout manager. progressStyle is LRecyclerView's spinner style number (22 is
     * BallSpinFadeLoader); the stand-in draws no spinner, so it is not applied.
     */
    public void setupLayoutManager(LayoutManager layoutManager, int progressStyle) {
        setLayoutManager(layoutManager);
    }
}
