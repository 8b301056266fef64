/*
 * Hosts three auction list fragments in a ViewPager kept in step with a CustomTab, plus a button
 * that opens AuctionReleaseActivity in add mode. initData looks up the views and sizes the button,
 * and initWidgets and initListeners rely on those fields, so initData has to run first. A page
 * swipe moves the tab highlight and a tab tap moves the pager, so either control can drive the
 * other.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.module.sl.auction.AuctionListFragment;
import com.ixrilia.slaughter.client.ads.module.sl.auction.ItemInjectorTarget;
import com.ixrilia.slaughter.client.ads.module.sl.auction.ListItemTarget;
import com.ixrilia.slaughter.client.ads.ui.CustomTab;

/**
 * 拍卖活动
 */

public class AuctionActivity extends BaseActivity {
    private ViewPager viewPager;
    private CustomTab customTab;
    private FrameLayout releaseButton;

    @Override
    public void initData(Bundle savedInstanceState) {
        viewPager = ((ViewPager) findViewById(R.id.vp));
        customTab = ((CustomTab) findViewById(R.id.customTab));
        releaseButton = ((FrameLayout) findViewById(R.id.fv));
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Integer math sets the button to a third of the screen width: for example, 1080 px gives
        // 360 and 1000 px gives 333.
        releaseButton.getLayoutParams().width = width * 1 / 3;
    }

    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // With three pages, a limit of 3 keeps every fragment alive, so switching tabs never
        // destroys and rebuilds a page.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void initListeners() {
        // Every callback logs, but only onPageSelected updates the tab, so the tab changes once a
        // page settles and not while it is dragged.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e(logTag, "onPageScrolled: " + position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.e(logTag, "onPageSelected: " + position);
                customTab.setTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e(logTag, "onPageScrollStateChanged: " + state);
            }
        });

        customTab.setTabSelectListener(new CustomTab.TabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                viewPager.setCurrentItem(index);
            }
        }, false);

        releaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuctionActivity.this, AuctionReleaseActivity.class);
                Bundle bundle = new Bundle();
                // Sends "add_release" under the "type" key and starts the screen with request code
                // 1; onActivityResult only forwards to the superclass, so nothing here acts on the
                // result.
                bundle.putString("type", "add_release");
                intent.putExtras(bundle);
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
        return R.layout.activity_auction;
    }

    /**
     * FragmentPagerAdapter calls getItem only the first time it needs a position; after that it
     * reuses the fragment held by the FragmentManager.
     */
    class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 2 map to the three list fragments; the null return after the switch
            // is never reached, because getCount limits positions to below 3.
            switch (position) {
                case 0:
                    return new ItemInjectorTarget();
                case 1:
                    return new AuctionListFragment();
                case 2:
                    return new ListItemTarget();
            }
            return null;
        }

        @Override
        public int getCount() {
            // Must match the number of cases in getItem; a higher count would make the pager
            // request a position whose fragment is null.
            return 3;
        }

    }
}
