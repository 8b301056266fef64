/*
 * Lays out one SurfaceView child inside a ViewGroup. onMeasure takes the size the parent allows
 * and gives the surface either all of it or, when a non-zero fit type is set, the largest 3:4
 * portrait box that fits. onLayout then centres whatever size the surface measured. setFitType
 * only stores the mode, so the change shows on the next measure pass.
 */
package com.belleria.idauth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

/**
 * The camera preview area of the scan screens: holds the SurfaceView that the scanner shows the
 * camera on.
 */
public class Preview extends ViewGroup {
    /**
     * Portrait shape (width over height) of the camera frame, used when the surface keeps it.
     */
    private static final float FRAME_RATIO = 3f / 4f;
    private final SurfaceView mSurfaceView;
    /**
     * 0: the surface fills the whole view; otherwise it keeps the frame's shape, centred.
     */
    private int mFitType;

    public Preview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The surface is created once and is the only child, so onMeasure and onLayout deal with
        // it alone.
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView);
    }

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    public SurfaceHolder getSurfaceHolder() {
        return mSurfaceView.getHolder();
    }

    public void setFitType(int fitType) {
        mFitType = fitType;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = width;
        int childHeight = height;
        if (mFitType != 0) {
            // Example: in a 600x1000 view, 600 < 750, so the surface is 600 wide and 600 / 0.75 =
            // 800 tall. In a 900x1000 view, 900 >= 750, so it is 1000 * 0.75 = 750 wide and 1000
            // tall.
            if (width < height * FRAME_RATIO) {
                childHeight = (int) (width / FRAME_RATIO);
            } else {
                childWidth = (int) (height * FRAME_RATIO);
            }
        }
        // EXACTLY specs force the surface to the computed size, whatever it would ask for itself.
        mSurfaceView.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Half the spare space goes on each side, which centres the surface; in the 600x1000
        // example top is (1000 - 800) / 2 = 100.
        int left = (r - l - mSurfaceView.getMeasuredWidth()) / 2;
        int top = (b - t - mSurfaceView.getMeasuredHeight()) / 2;
        mSurfaceView.layout(left, top, left + mSurfaceView.getMeasuredWidth(), top + mSurfaceView.getMeasuredHeight());
    }
}
