/*
 * Hosts the refund-order screen as four swipeable tabs, each a BondOrderFragment built from its
 * tab position. The title array drives both the tab count and the tab labels. The search box keeps
 * no state of its own; a search broadcasts the entered text on the default EventBus as a
 * MessageEvent tagged "order_search", for any subscriber to act on.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.entity.MessageEvent;
import com.ixrilia.slaughter.client.ads.module.sl.auction.BondOrderFragment;

import org.greenrobot.eventbus.EventBus;

public class BondOrderActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private EditText searchEdit;
    private ImageView backView;

    /**
     * Its length is the page count and its order matches the index each tab's fragment receives,
     * so adding a title adds a page.
     */
    private String[] titles = {"待审核", "已审核", "退款中", "已退款"};

    /**
     * No presenter is injected here; this screen makes no requests of its own.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bond_order;
    }

    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        searchEdit = (EditText) findViewById(R.id.ev_search);
        backView = (ImageView) findViewById(R.id.iv_back);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // 搜索
                    search();
                    return true;
                }
                return false;
            }
        });
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {


            @Override
            public Fragment getItem(int position) {
                // The position, 0 to 3, is the only input the fragment gets for which order group
                // it shows. FragmentPagerAdapter calls this only when no fragment is already held
                // for that position.
                return BondOrderFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 keeps all three off-screen tabs alive, so no page is torn down and rebuilt
        // while swiping between the four.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);

    }


    @Override
    protected void initListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Empty input is still posted, as an empty string, so subscribers receive a search even when
     * the box is blank.
     */
    private void search() {

        String etname = searchEdit.getText().toString().trim();

        EventBus.getDefault().post(new MessageEvent(etname, "order_search"));
    }
}
