// Stand-in for youth Banner 1.4.x (com.youth.banner), not served by Maven Central: a ViewPager with one image per
// page, loaded by the ImageLoader, a row of dots marking the page, and paging on a timer while auto-play is on.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<View> mImageViews = new ArrayList<>();
    private ImageLoader mImageLoader;
    private List<?> mImageUrls = new ArrayList<>();
    private boolean mAutoPlay = true;
    private int mDelayTime = 2000;

    /**
     * This auto-play keeps paging while a finger is down; the library's Banner stops it on touch
     * down and restarts it on release.
     */
    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            // From the last page this jumps back to page 0 across every page; the library's Banner
            // adds a copy of the last and first image at the ends, so its auto-play always moves
            // forward.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageViews.size());
            postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mIndicator = new LinearLayout(context);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mIndicator.getChildCount(); i++) {
                    mIndicator.getChildAt(i).setSelected(i == position);
                }
            }
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        mImageUrls = imageUrls;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        mAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    /** 5 left, 6 centre, 7 right (BannerConfig.LEFT / CENTER / RIGHT). */
    public Banner setIndicatorGravity(int type) {
        ((LayoutParams) mIndicator.getLayoutParams()).gravity = Gravity.BOTTOM
                | (type == 5 ? Gravity.LEFT : type == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        mIndicator.requestLayout();
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mViewPager.setPageTransformer(true, transformer.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /** Makes one page and one dot per image, then starts paging if auto-play is on. */
    public Banner start() {
        removeCallbacks(mTask);
        mImageViews.clear();
        mIndicator.removeAllViews();
        int dot = (int) (8 * getResources().getDisplayMetrics().density);
        for (Object url : mImageUrls) {
            View imageView = mImageLoader.createImageView(getContext());
            mImageLoader.displayImage(getContext(), url, imageView);
            mImageViews.add(imageView);
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_selected}, oval(Color.WHITE));
            states.addState(new int[0], oval(Color.LTGRAY));
            View dotView = new View(getContext());
            dotView.setBackground(states);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dot, dot);
            params.setMargins(dot / 2, dot, dot / 2, dot);
            mIndicator.addView(dotView, params);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mImageViews.get(position));
                return mImageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (mIndicator.getChildCount() > 0) {
            mIndicator.getChildAt(0).setSelected(true);
        }
        if (mAutoPlay && mImageViews.size() > 1) {
            postDelayed(mTask, mDelayTime);
        }
        return this;
    }

    private static GradientDrawable oval(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mTask);
    }
}
