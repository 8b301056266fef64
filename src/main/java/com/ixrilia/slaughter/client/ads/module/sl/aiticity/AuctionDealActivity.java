/*
 * Shows a paged, filterable list of concluded auctions and opens a detail screen when an entry is
 * tapped. Each filter control (search box, sort popup, region picker, time popup and filter
 * dialog) writes its choice into a private field and calls onRefresh, which goes back to the first
 * page. Scrolling to the end calls onLoadMoreRequested for the next page. Both paths rebuild the
 * query map from those fields and pass the model's request to the injected presenter under the tag
 * "queryAuctionList". The answer arrives in showResult or showError, which replace or append rows,
 * stop the spinner and adjust the inherited page counter.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.AuctionDealBean;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.widget.DividerItemDecoration;
import com.ixrilia.slaughter.client.ads.widget.dialog.AddressPickerDialog;
import com.ixrilia.slaughter.client.ads.widget.dialog.FilterDialog;
import com.ixrilia.slaughter.client.ads.widget.dialog.SortPopup;
import com.ixrilia.slaughter.client.ads.widget.dialog.TimePopup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成交拍卖列表页
 */
public class AuctionDealActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, Contract.View2, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Binds each AuctionDealBean.InfosBean to an item_winning_auction row; its data is replaced on
     * page 1 and extended on later pages.
     */
    private BaseQuickAdapter<AuctionDealBean.InfosBean, BaseViewHolder> adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Set by Dagger in initData, and initWidgets dereferences it for the first query, so injection
     * has to happen before widgets are set up.
     */
    ResultCallback presenter;
    private ImageView backIcon, searchIcon, sortIcon;
    private EditText searchEdit;
    private TextView regionText, timeText, sortText;
    private View popupAnchor;
    private RelativeLayout regionLayout, timeLayout, sortLayout, moreLayout;

    /**
     * Current filter state, copied into every request; unset filters are sent as empty strings,
     * and sort starts at "1", the value the default sort option maps to.
     */
    private String keyword = "";
    private String sortOrder = "1";
    private String city = "";
    private String beginDate = "";
    private String endDate = "";
    private String priceMin = "";
    private String priceMax = "";
    private String outDate = "";

    /**
     * One map is reused for every request; buildQueryParams overwrites all ten keys each time, so
     * no stale filter survives between queries.
     */
    private Map<String, String> queryParams = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_deal;
    }

    @Override
    public void initData(Bundle bundle) {
        // Builds the component with this activity as both arguments of PresenterModule and injects
        // the presenter field.
        DaggerActivityComponent.builder().presenterModule(new PresenterModule(this, this)).build().inject(this);
    }

    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        searchEdit = (EditText) findViewById(R.id.ev_search);
        popupAnchor = findViewById(R.id.v);

        regionLayout = (RelativeLayout) findViewById(R.id.rv_region);
        regionText = (TextView) findViewById(R.id.tv_region);
        timeLayout = (RelativeLayout) findViewById(R.id.rv_time);
        timeText = (TextView) findViewById(R.id.tv_time);
        sortLayout = (RelativeLayout) findViewById(R.id.rv_sort);
        sortIcon = (ImageView) findViewById(R.id.iv_sort);
        sortText = (TextView) findViewById(R.id.tv_sort);
        moreLayout = (RelativeLayout) findViewById(R.id.rv_more);

        adapter = new BaseQuickAdapter<AuctionDealBean.InfosBean, BaseViewHolder>(R.layout.item_winning_auction) {
            @Override
            protected void convert(BaseViewHolder helper, final AuctionDealBean.InfosBean item) {
                // Four ideographic (full-width) spaces are put before the title so the text starts
                // indented in the row.
                helper.setText(R.id.tv_bid_name, "\u3000\u3000\u3000\u3000" + item.getZ_title());
                helper.setText(R.id.tv_bid_name_two, "预计上市时间：" + item.getZ_date());
                helper.setText(R.id.tv_bid_adree, item.getZ_city());
                // Shows the auction period as begin and end joined by 至, e.g. begin "A" and end
                // "B" display as "A至B".
                helper.setText(R.id.tv_time, item.getZ_begin_date() + "至" + item.getZ_end_date());
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The row's id_key is the only value passed to WinAuctionActivity, under
                        // the key "id_key".
                        bundle.putString("id_key", item.getId_key());
                        navigateTo(WinAuctionActivity.class, bundle);
                    }
                });
            }
        };

        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        adapter.setOnLoadMoreListener(this, recyclerView);

        // Initial load using whatever startPage the base class holds; showResult replaces the list
        // only when that value is 1.
        presenter.onSuccess(getModel().queryAuctionList(God.TOKEN, buildQueryParams()), "queryAuctionList");
    }

    @Override
    protected void initListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed; the keyboard is hidden before the
                // search so the results are not covered, and other actions return false to keep
                // default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SortPopup(AuctionDealActivity.this, popupAnchor).setListener(new SortPopup.SortListener() {
                    @Override
                    public void onSortSelected(String option) {
                        sortText.setText(option);
                        // The "默认排序" label maps to z_sort "1" with the default icon; every other
                        // option maps to "0" with the alternate icon.
                        if (option.equals("默认排序")) {
                            sortOrder = "1";
                            sortIcon.setImageResource(R.drawable.stor_def);
                        } else {
                            sortOrder = "0";
                            sortIcon.setImageResource(R.drawable.stor_new);
                        }
                        onRefresh();
                    }
                });
            }
        });

        regionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AddressPickerDialog(AuctionDealActivity.this, popupAnchor)
                        .setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
                            @Override
                            public void onSelected(String address) {
                                // Choosing "全部" clears the city filter and restores the "区域" label
                                // instead of showing the choice.
                                if (address.equals("全部")) {
                                    city = "";
                                    regionText.setText("区域");
                                } else {
                                    city = address;
                                    regionText.setText(address);
                                }
                                onRefresh();
                            }
                        });
            }
        });

        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TimePopup(AuctionDealActivity.this, popupAnchor).setListener(new TimePopup.TimeListener() {
                    @Override
                    public void onTimeSelected(String selection, String beginTime, String endTime) {
                        timeText.setText(selection);
                        // The popup supplies both bounds together; they are stored as given,
                        // possibly empty, and sent as z_begin_dt and z_end_dt.
                        beginDate = beginTime;
                        endDate = endTime;
                        onRefresh();
                    }
                });
            }
        });

        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterDialog filterDialog = new FilterDialog(AuctionDealActivity.this, "auction");
                filterDialog.setOnFilterConfirmListener(new FilterDialog.OnFilterConfirmListener() {
                    @Override
                    public void onConfirm(String minPrice, String maxPrice, String date, String other) {
                        // The dialog's fourth value is not used here; only price bounds and date
                        // go into the query.
                        priceMin = minPrice;
                        priceMax = maxPrice;
                        outDate = date;
                        onRefresh();
                    }
                });
                Window window = filterDialog.getWindow();
                // A fresh LayoutParams replaces the window's attributes wholesale, with only the
                // vertical offset of 270 changed.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.y = 270;
                window.setAttributes(lp);
                filterDialog.setCanceledOnTouchOutside(true);
                filterDialog.show();
                // Gravity is applied after show, so the y offset is measured from the top edge of
                // the screen.
                window.setGravity(Gravity.TOP);
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performSearch();
            }
        });
    }

    private void performSearch() {
        // The input is trimmed, so whitespace-only text becomes an empty keyword and the title
        // filter is cleared.
        String text = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            keyword = "";
        } else {
            keyword = text;
        }
        onRefresh();
    }

    private Map<String, String> buildQueryParams() {
        // Page and size come from the inherited startPage and pageSize counters, so callers must
        // set startPage before calling this.
        queryParams.put("page", startPage + "");
        queryParams.put("size", pageSize + "");
        queryParams.put("z_title", keyword);
        queryParams.put("z_sort", sortOrder);
        queryParams.put("z_city", city);
        queryParams.put("z_begin_dt", beginDate);
        queryParams.put("z_end_dt", endDate);
        queryParams.put("z_price_min", priceMin);
        queryParams.put("z_price_max", priceMax);
        queryParams.put("z_out_dt", outDate);
        return queryParams;
    }

    @Override
    public void showResult(String response, String tag) {
        // Only the "queryAuctionList" tag is handled; any other tag leaves the list and spinner
        // unchanged.
        switch (tag) {
            case "queryAuctionList":
                // The raw response is logged at error level before parsing.
                Log.e(logTag, "success: " + response);
                AuctionDealBean mAuctionDealBean = new Gson().fromJson(response, AuctionDealBean.class);
                // The flag is compared as the string "true"; on any other flag the list keeps its
                // current rows and only the spinner stops.
                if (mAuctionDealBean.getFlag().equals("true")) {
                    List<AuctionDealBean.InfosBean> infos = mAuctionDealBean.getInfos();
                    // Page 1 means a fresh query (first load or filter change), so rows are
                    // replaced; e.g. loading page 2 after page 1 appends its rows below.
                    if (startPage == 1)
                        adapter.setNewData(infos);
                    else adapter.addData(infos);
                    // A page with fewer than ten rows is treated as the last one; e.g. seven rows
                    // ends load-more, while exactly ten rows allows another request.
                    if (infos.size() < 10) {
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                swipeRefresh.setRefreshing(false);
                break;
        }
    }

    @Override
    public void showError(String error, String tag) {
        // Errors stop the spinner and mark a failed load-more; the list already shown stays in place.
        if (startPage > 1) {
            // A failed load-more rolls the counter back, so a retry asks for the same page again:
            // after page 3 fails, startPage returns to 2 and the next load-more asks for 3 again.
            startPage--;
            adapter.loadMoreFail();
        }
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Every filter change goes through here, so a new filter always restarts at page 1 and
        // showResult replaces the list rather than appending.
        startPage = 1;
        presenter.onSuccess(getModel().queryAuctionList(God.TOKEN, buildQueryParams()), "queryAuctionList");
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter is advanced before the request is built; showError undoes this if the
        // request fails.
        startPage++;
        presenter.onSuccess(getModel().queryAuctionList(God.TOKEN, buildQueryParams()), "queryAuctionList");
    }
}
