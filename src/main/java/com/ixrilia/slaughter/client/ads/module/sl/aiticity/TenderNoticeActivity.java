/*
 * Hosts three tender pages in a ViewPager kept in step with a custom tab bar, plus an add button
 * that opens the release screen. initData reads "z_title" and "area" from the extras, and only the
 * first page receives them. It also sizes the add button to a third of the screen width. Swiping
 * updates the tab and tapping a tab moves the pager. With an offscreen limit of 3, all three pages
 * stay loaded once created.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.module.sl.auction.TenderListFragment;
import com.ixrilia.slaughter.client.ads.module.sl.auction.TenderMyFragment;
import com.ixrilia.slaughter.client.ads.module.sl.auction.TenderReleaseFragment;
import com.ixrilia.slaughter.client.ads.ui.CustomTab;

public class TenderNoticeActivity  extends BaseActivity  {


    private ViewPager viewPager;
    private CustomTab customTab;
    private FrameLayout addLayout; //添加图标的位置

    private Context context = this;
    /**
     * The "" defaults are overwritten in initData with the extras, which are null when an extra is
     * absent.
     */
    private String title = "" ;
    private String area = "" ;


    @Override
    public void initData(Bundle savedInstanceState) {

        viewPager = (ViewPager) findViewById(R.id.vp);
        customTab = (CustomTab) findViewById(R.id.customTab);
        addLayout = (FrameLayout) findViewById(R.id.fv);
        // getExtras() must be non-null, since both values are read from it directly.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("z_title");
        area = bundle.getString("area");


        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //窗口的宽度
        int width_one = dm.widthPixels;
        // Integer arithmetic multiplies first and then divides, e.g. 1080 px gives 360 and 1081 px
        // also gives 360.
        addLayout.getLayoutParams().width = width_one * 1/3;

    }

    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        viewPager.setAdapter(new TenderNoticeActivity.TenderPagerAdapter(getSupportFragmentManager()));
        // A limit of 3 exceeds the number of pages on either side, so no page is destroyed while
        // swiping.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void initListeners() {
        //ViewPager监听页面选择
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.e(logTag, "onPageScrolled: " + i);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step with swipes as well as with taps.
                customTab.setTab(position);
                Log.e(logTag, "onPageSelected: " + position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.e(logTag, "onPageScrollStateChanged: " + i);
            }
        });

        customTab.setOnTabSelectListener(new CustomTab.TabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                // Moving the pager fires onPageSelected, which calls setTab again with the same
                // position.
                viewPager.setCurrentItem(position);
            }
        }, false);

        //加号标记点击事件
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(TenderNoticeActivity.this,TenderNoticeReleaseActivity.class);
                //将Bundle对象放入Intent中
                Bundle bundle = new Bundle();
                bundle.putString("type","add_release");
                intent.putExtras(bundle);
                // Request code 1; onActivityResult below only passes on to the superclass, so the
                // result is not used on this screen.
                startActivityForResult(intent, 1);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tender_notice;
    }



    /**
     * Position 0 gives the list page, built with title and area; position 1 gives the release page
     * and position 2 the "my" page. The pager asks only for positions below getCount, so getItem
     * does not reach its null default.
     */
    class TenderPagerAdapter extends FragmentPagerAdapter {

        public TenderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            Fragment fragment = null;
            switch (i) {
                case 0:
                    fragment = TenderListFragment.newInstance(title,area);
                    break;
                case 1:
                    fragment = new TenderReleaseFragment();
                    break;
                case 2:
                    fragment = new TenderMyFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

}
