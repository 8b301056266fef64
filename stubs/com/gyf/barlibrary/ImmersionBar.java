// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), not served by Maven Central: sets an activity's status bar
// colour, or makes it transparent with a title bar padded below it. One instance per activity until destroy().
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class ImmersionBar {

    private static final Map<Activity, ImmersionBar> BARS = new HashMap<>();

    private final Activity mActivity;
    private int mStatusBarColor = Color.BLACK;
    private boolean mFits;
    private View mTitleBar;
    private boolean mTitleBarPadded;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    public static ImmersionBar with(Fragment fragment) {
        return with(fragment.getActivity());
    }

    /** The activity's content keeps clear of the status bar. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFits = fits;
        return this;
    }

    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        mStatusBarColor = ContextCompat.getColor(mActivity, statusBarColor);
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        mStatusBarColor = Color.TRANSPARENT;
        return this;
    }

    /** The content is drawn under the status bar, and this title bar is padded down by its height. */
    public ImmersionBar titleBar(View view, boolean statusBarFlag) {
        mTitleBar = view;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mStatusBarColor);
        ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        if (mFits && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(true);
        }
        if (mTitleBar != null && !mTitleBarPadded) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            int id = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id == 0 ? 0 : mActivity.getResources().getDimensionPixelSize(id);
            mTitleBar.setPadding(mTitleBar.getPaddingLeft(), mTitleBar.getPaddingTop() + height,
                    mTitleBar.getPaddingRight(), mTitleBar.getPaddingBottom());
            ViewGroup.LayoutParams params = mTitleBar.getLayoutParams();
            if (params != null && params.height > 0) {
                params.height += height; // a fixed-height bar grows so its content keeps its room
            }
            mTitleBarPadded = true;
        }
    }

    public void destroy() {
        BARS.remove(mActivity);
    }
}
