/*
 * Refresh is detected from touches alone: the pull is measured between press and release, with no
 * header animation. Load-more has two triggers, a tap on the footer and the list coming to rest
 * with the footer as its last visible row; both go through loadMore, which checks the enable flag
 * and the listener.
 */
package com.ixrilia.slaughter.client.ads.widget.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

/**
 * ExpandableListView with pull-down refresh (a downward drag of 80dp at the top) and load-more (a
 * footer, tapped or scrolled into view), each reported to the XListViewListener when enabled.
 */
public class XExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private final TextView footer;
    private XListViewListener listener;
    private boolean pullRefresh;
    private boolean pullLoad;
    /**
     * Raw Y of the press, or -1 when the press did not start with the first row showing.
     */
    private float downY = -1;

    public XExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        footer.setText("加载更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        addFooterView(footer);
        // Added before being hidden, so the footer keeps its list position and setPullLoadEnable
        // only toggles visibility.
        footer.setVisibility(GONE);
        // Replacing this scroll listener from outside stops scroll-triggered load-more.
        setOnScrollListener(this);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    private void loadMore() {
        if (pullLoad && listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = getFirstVisiblePosition() == 0 ? ev.getRawY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // A press away from the top counts as distance 0; at density 2 the release must be
                // more than 160 pixels below the press.
                float distance = downY < 0 ? 0 : ev.getRawY() - downY;
                downY = -1;
                if (pullRefresh && listener != null && distance > 80 * getResources().getDisplayMetrics().density) {
                    listener.onRefresh();
                }
                break;
        }
        // Always passed on, so ordinary scrolling still works.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so with 10 rows the footer is position 10 and the count
        // 11; a count above 1 needs at least one row.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1 && getCount() > 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
