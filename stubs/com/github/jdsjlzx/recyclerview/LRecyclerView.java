// Stand-in for LRecyclerView (com.github.jdsjlzx), not served by Maven Central: a RecyclerView that calls
// onRefresh when pulled down at its top and onLoadMore when scrolled to its end.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mLoadingData;
    private float mDownY;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    /** Also ends a running load, as the page that answered it decides whether more may follow. */
    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        mLoadingData = false;
    }

    /**
     * pageSize is ignored, and nothing is hidden because this stub draws no refresh header. The
     * library closes its pull-down header here.
     */
    public void refreshComplete(int pageSize) {
        mLoadingData = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mPullRefreshEnabled && mRefreshListener != null
                && !canScrollVertically(-1) && ev.getY() - mDownY > getHeight() / 4) {
            mLoadingData = false;
            mRefreshListener.onRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && mLoadMoreListener != null && mLoadMoreEnabled && !mLoadingData
                && !canScrollVertically(1)) {
            mLoadingData = true;
            mLoadMoreListener.onLoadMore();
        }
    }
}
