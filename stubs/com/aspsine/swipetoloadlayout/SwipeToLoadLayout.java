// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout), not served by Maven Central: a layout whose
// children with the ids swipe_refresh_header / swipe_target / swipe_load_more_footer form a pull-to-refresh header,
// the scrolling target and a pull-up load-more footer; the target moves with the pull (classic style).
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {

    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mDragging;
    private int mOffset; // > 0 pulled down, < 0 pulled up
    private float mDownY;
    private final int mTouchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeaderView = findViewById(id("swipe_refresh_header"));
        mTargetView = findViewById(id("swipe_target"));
        mFooterView = findViewById(id("swipe_load_more_footer"));
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mTargetView) {
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mTargetView != null) {
            mTargetView.layout(0, mOffset, width, height + mOffset);
        }
        if (mHeaderView != null) {
            mHeaderView.layout(0, mOffset - mHeaderView.getMeasuredHeight(), width, mOffset);
        }
        if (mFooterView != null) {
            mFooterView.layout(0, height + mOffset, width, height + mOffset + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging && !mRefreshing && !mLoadingMore
                && mTargetView != null) {
            float dy = ev.getY() - mDownY;
            // A pull counts only when the matching listener is set; the library gates it instead
            // with its own refresh and load-more enabled flags, which this stub lacks.
            mDragging = dy > mTouchSlop && mRefreshListener != null && !mTargetView.canScrollVertically(-1)
                    || dy < -mTouchSlop && mLoadMoreListener != null && !mTargetView.canScrollVertically(1);
            if (mDragging) {
                SwipeTrigger trigger = trigger(dy > 0 ? mHeaderView : mFooterView);
                if (trigger != null) trigger.onPrepare();
            }
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) return onInterceptTouchEvent(ev);
                float dy = (ev.getY() - mDownY) / 2; // the pull follows the finger at half speed
                mOffset = (int) (mRefreshListener != null && dy > 0 || mLoadMoreListener != null && dy < 0 ? dy : 0);
                SwipeTrigger trigger = trigger(mOffset > 0 ? mHeaderView : mFooterView);
                // isComplete and automatic are always false here; the library passes true for them
                // while it scrolls back after a round ends or moves the target by itself.
                if (trigger != null) trigger.onMove(mOffset, false, false);
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) break;
                mDragging = false;
                if (mHeaderView != null && mOffset >= mHeaderView.getMeasuredHeight() && mOffset > 0) {
                    setRefreshing(true);
                } else if (mFooterView != null && -mOffset >= mFooterView.getMeasuredHeight() && mOffset < 0) {
                    setLoadingMore(true);
                } else {
                    finish(mOffset > 0 ? mHeaderView : mFooterView);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private SwipeTrigger trigger(View view) {
        return view instanceof SwipeTrigger ? (SwipeTrigger) view : null;
    }

    /** Tells the header or footer that its round is over and puts the target back. */
    private void finish(View view) {
        // Both steps run at once here; the library calls onComplete, scrolls the target back, and
        // calls onReset only when that scroll ends.
        SwipeTrigger trigger = trigger(view);
        if (trigger != null) {
            trigger.onComplete();
            trigger.onReset();
        }
        mOffset = 0;
        requestLayout();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /** true shows the header and calls onRefresh; false ends a running refresh. */
    public void setRefreshing(boolean refreshing) {
        // The stub jumps to the header at once and calls onRefresh straight away; the library
        // scrolls there first and calls the listener when the scroll ends.
        if (refreshing == mRefreshing) return;
        mRefreshing = refreshing;
        if (!refreshing) {
            finish(mHeaderView);
            return;
        }
        mOffset = mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
        requestLayout();
        SwipeTrigger trigger = trigger(mHeaderView);
        if (trigger != null) trigger.onRelease();
        if (mRefreshListener != null) mRefreshListener.onRefresh();
    }

    /** true shows the footer and calls onLoadMore; false ends a running load. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == mLoadingMore) return;
        mLoadingMore = loadingMore;
        if (!loadingMore) {
            finish(mFooterView);
            return;
        }
        mOffset = mFooterView == null ? 0 : -mFooterView.getMeasuredHeight();
        requestLayout();
        SwipeTrigger trigger = trigger(mFooterView);
        if (trigger != null) trigger.onRelease();
        if (mFooterView instanceof SwipeLoadMoreTrigger) ((SwipeLoadMoreTrigger) mFooterView).onLoadMore();
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore();
    }
}
