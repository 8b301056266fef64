/*
 * Shows a filterable, paged list of tender records, reloading it whenever the user changes the
 * keyword, category, region, time range or price bounds. Each filter control stores its choice in
 * a field and calls onRefresh, which resets to page 1 and sends the request with a map rebuilt by
 * buildParams. The response comes back as JSON in showResult, which replaces the adapter data for
 * page 1 and appends it for later pages. Scrolling to the end triggers onLoadMoreRequested, which
 * advances startPage. showError undoes that advance when a later page fails.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.MyTenderZbListBean;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.widget.DividerItemDecoration;
import com.ixrilia.slaughter.client.ads.widget.dialog.AddressPickerDialog;
import com.ixrilia.slaughter.client.ads.widget.dialog.CategoryPopup;
import com.ixrilia.slaughter.client.ads.widget.dialog.FilterDialog;
import com.ixrilia.slaughter.client.ads.widget.dialog.TimePopup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own refresh listener, load-more listener and presenter view, so pull-to-refresh,
 * paging and filter changes all run through the same request path.
 */
public class RecommendListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, Contract.View2,
        BaseQuickAdapter.RequestLoadMoreListener {
    private RelativeLayout typeLayout;
    private RelativeLayout regionLayout;
    private TextView regionView;
    private RelativeLayout timeLayout;
    private TextView typeView;
    private RelativeLayout moreLayout;
    private TextView timeView;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Holds the activity itself; the advanced filter dialog is built with it.
     */
    private Context context = this;
    private View anchorView;

    private BaseQuickAdapter<MyTenderZbListBean.InfosBean, BaseViewHolder> adapter;
    private EditText searchEdit;
    private ImageView backView;
    private RecyclerView recyclerView;
    private ImageView searchButton;

    private String keyword = "";      // 搜索关键词
    /**
     * Comma-separated category codes; the default of all three codes is what the category popup
     * restores when no single type is picked.
     */
    private String category = "3,4,5";        // 类型 3原料 4物流 5药品
    private String sort = "1";           // 排序

    /**
     * The filter fields below start empty and are sent in every request exactly as they stand.
     */
    private String city = "";         // 地区搜索
    private String beginDate = "";    // 开始时间
    private String endDate = "";      // 结束时间
    @Override
    public void initData(Bundle savedInstanceState) {
        // Dagger injection must finish before the first request, because the request goes through
        // the injected presenter wiring.
        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(this, this))
                .build()
                .inject(this);
        // Loads the first page with the default filters as soon as the screen starts; the tag
        // string must match the case in showResult or the response is ignored.
        callback.onSuccess(getModel().getMyTenderZbList(God.TOKEN, buildParams()), "queryMytenderZbList");
    }
    /**
     * Receives each model request together with a tag; showResult and showError later get the same
     * tag back.
     */
    ResultCallback callback;
    /**
     * Holds only the items of the most recently loaded page, not the whole list shown.
     */
    private List<MyTenderZbListBean.InfosBean> tenderList;
    /**
     * Filled only from the advanced filter dialog; the capacity and remark values it returns are
     * not kept.
     */
    private String priceMin = "";     // 最低价格
    private String priceMax = "";     // 最高价格

    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);

        backView = (ImageView) findViewById(R.id.iv_back);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        anchorView = findViewById(R.id.v);
        searchButton = (ImageView) findViewById(R.id.iv_search);
        // 顶部条件选择
        searchEdit = (EditText) findViewById(R.id.ev_search);

        regionLayout = (RelativeLayout) findViewById(R.id.rv_region);
        regionView = (TextView) findViewById(R.id.tv_region);

        timeLayout = (RelativeLayout) findViewById(R.id.rv_time);
        timeView = (TextView) findViewById(R.id.tv_time);

        typeLayout = (RelativeLayout) findViewById(R.id.rv_type);
        typeView = (TextView) findViewById(R.id.tv_type);

        moreLayout = (RelativeLayout) findViewById(R.id.rv_more);

        // 下拉刷新
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        // 搜索结果列表
        adapter = new BaseQuickAdapter<MyTenderZbListBean.InfosBean, BaseViewHolder>(R.layout.item_tender_fragment_adapter) {
            // Binds one tender item: title, city, date range, optional price rank, a status
            // button, and tap handlers for details and dialing.
            @Override
            protected void convert(BaseViewHolder helper, MyTenderZbListBean.InfosBean item) {
                // Four ideographic (full-width) spaces are put in front of this copy of the title,
                // indenting its first line.
                helper.setText(R.id.tv_bid_name, "\u3000\u3000\u3000\u3000"+item.getZ_title());
                helper.setText(R.id.tv_bid_name_two, item.getZ_title());
                helper.setText(R.id.tv_bid_adree, item.getZ_city());
                helper.setText(R.id.tv_time, item.getZ_begin_date() + "至" + item.getZ_end_date());
                TextView tv_my_rank = (TextView) helper.getView(R.id.tv_my_rank);
                ImageView phone = (ImageView) helper.getView(R.id.iv_phone);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) phone.getLayoutParams();
                // With a price rank present, the rank text is shown and the phone icon's bottom
                // margin grows from 50 to 100 pixels to make room for it.
                if (!TextUtils.isEmpty(item.getZ_price_rank())) {
                    tv_my_rank.setVisibility(View.VISIBLE);
                    tv_my_rank.setText(item.getZ_price_rank());
                    params.bottomMargin = 100;
                } else {
                    tv_my_rank.setVisibility(View.GONE);
                    params.bottomMargin = 50;
                }
                phone.setLayoutParams(params);
                Button button = (Button) helper.getView(R.id.bt_bid_status);
                String statu = item.getZ_status();
                String z_audit_mark = item.getZ_audit_mark();
                // An audit mark of "1" means the label comes from z_status (0 to 4). Marks 0, 2
                // and 9 have fixed labels of their own. Any other mark or status leaves the button
                // as it was last bound. Calling equals on the fields throws if either one is null.
                if (z_audit_mark.equals("1")) {
                    if (statu.equals("0")) {
                        button.setText("未开始");
                        button.setBackgroundResource(R.drawable.bid_small_radius_oig);
                    } else if (statu.equals("1")) {
                        button.setText("已开标");
                        button.setBackgroundResource(R.drawable.bid_small_radius_red);
                    } else if (statu.equals("2")) {
                        button.setText("进行中");
                        button.setBackgroundResource(R.drawable.bid_small_radius_green);
                    } else if (statu.equals("3")) {
                        button.setText("已结束");
                        button.setBackgroundResource(R.drawable.bid_small_radius_gray);
                    } else if (statu.equals("4")) {
                        button.setText("已流标");
                        button.setBackgroundResource(R.drawable.bid_small_radius_gray);
                    }
                } else if (z_audit_mark.equals("0")) {
                    button.setText("未提交");
                    button.setBackgroundResource(R.drawable.bid_small_radius_wtj);
                } else if (z_audit_mark.equals("2")) {
                    button.setText("已回退");
                    button.setBackgroundResource(R.drawable.bid_small_radius_yht);
                } else if (z_audit_mark.equals("9")) {
                    button.setText("已提交");
                    button.setBackgroundResource(R.drawable.bid_small_radius_bule);
                }
                // Tapping the row opens the detail screen in "all_list_detail" mode with the
                // item's id_key.
                helper.getView(R.id.rv_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "all_list_detail");
                        bundle.putString("id_key", item.getId_key());
                        navigateTo(TenderDetailsActivity.class,bundle);

                    }
                });
                // Tapping this frame opens the dialer with the item's phone number already filled
                // in; ACTION_DIAL does not place the call itself.
                helper.getView(R.id.fv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getZ_tel()));
                        startActivity(intent);
                    }
                });

            }
        };
        // Paging is turned off before the load-more listener is attached to the RecyclerView on
        // the lines below.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        adapter.setOnLoadMoreListener(this, recyclerView);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // lets the EditText handle them normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // hide virtual keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // Uses the window token of the focused view to hide the keyboard; this assumes
                    // some view has focus when search is pressed.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void initListeners() {

        // 返回
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // category 类型 3原料 4物流 5药品
        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each popup reports the user's choice through a listener, and every listener ends
                // by calling onRefresh so the list reloads from page 1.
                final CategoryPopup popup = new CategoryPopup(RecommendListActivity.this, anchorView);
                popup.setListener(new CategoryPopup.CategoryListener() {
                    @Override
                    public void onCategorySelected(String type) {
                        typeView.setText(type);
                        // Maps the label shown in the popup to a category code. For example,
                        // choosing 物流 sends category=4, and any label other than the three types
                        // sends all three codes.
                        if ("原料".equals(type)) {
                            category = "3";
                        } else if ("物流".equals(type)) {
                            category = "4";
                        } else if ("药品".equals(type)) {
                            category = "5";
                        } else {
                            category = "3,4,5";
                        }
                        onRefresh();
                    }
                });
            }
        });
        // 地区
        regionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressPickerDialog dialog = new AddressPickerDialog(RecommendListActivity.this, anchorView);
                dialog.setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
                    @Override
                    public void onSelected(String city) {
                        // Choosing 全部 clears the city filter and puts the region label back to its
                        // default text; any other city is both sent and shown.
                        if (city.equals("全部")) {
                            RecommendListActivity.this.city = "";
                            regionView.setText("区域");
                        } else {
                            RecommendListActivity.this.city = city;
                            regionView.setText(city);
                        }
                        onRefresh();
                    }
                });
            }
        });
        // 时间
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePopup popup = new TimePopup(RecommendListActivity.this, anchorView);
                popup.setListener(new TimePopup.TimeListener() {
                    @Override
                    public void onTimeSelected(String time, String beginDate, String endDate) {
                        timeView.setText(time);
                        RecommendListActivity.this.beginDate = beginDate;
                        RecommendListActivity.this.endDate = endDate;
                        onRefresh();
                    }
                });
            }
        });
        // 高级筛选
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the two price bounds are kept; a confirm always replaces both, even if one
                // of them is empty.
                FilterDialog dialog = new FilterDialog(context, "");
                dialog.setOnFilterConfirmListener(new FilterDialog.OnFilterConfirmListener() {
                    @Override
                    public void onConfirm(String minPrice, String maxPrice, String capacity, String remark) {
                        priceMin = minPrice;
                        priceMax = maxPrice;
                        onRefresh();
                    }
                });

                // Fresh layout params with y set to 270 and top gravity place the dialog 270
                // pixels below the top of the window, not centred.
                Window window = dialog.getWindow();
                WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
                attributes.y = 270;
                window.setAttributes(attributes);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                window.setGravity(Gravity.TOP);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
    }

    /**
     * Trims the box text, so input that is only whitespace clears the keyword. Then reloads from
     * page 1.
     */
    private void search() {
        String keystr = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keystr)) {
            keyword = "";
        } else {
            keyword = keystr;
        }
        onRefresh();
    }


    /**
     * A single map is reused for every request; buildParams overwrites all ten keys each time, so
     * no value from an earlier request survives.
     */
    private Map<String, String> queryParams = new HashMap<>();

    /**
     * Returns the shared map filled from the current fields. For example, keyword "pork" in
     * category 原料 on the second page gives page=2, z_title=pork, category=3, and the other filters
     * as they are.
     */
    protected Map<String, String> buildParams() {
        queryParams.put("page", "" + startPage);
        queryParams.put("size", "" + pageSize);
        queryParams.put("z_title", keyword);
        queryParams.put("category", category);
        queryParams.put("z_sort", sort);
        queryParams.put("z_city", city);
        queryParams.put("z_begin_dt", beginDate);
        queryParams.put("z_end_dt", endDate);
        // Price bounds come from the advanced filter dialog.
        queryParams.put("z_price_min", priceMin);
        queryParams.put("z_price_max", priceMax);
        return queryParams;
    }

    @Override
    public void showResult(String respones, String tag) {
        // Only the list query tag is handled; responses with any other tag are ignored.
        switch (tag) {
            case "queryMytenderZbList":
                Log.e("TenderFragment", "success: " + respones);
                MyTenderZbListBean mytender = new Gson().fromJson(respones, MyTenderZbListBean.class);
                // When the flag is not "true", the adapter is left as it was and only the refresh
                // spinner is stopped.
                if (mytender.getFlag().equals("true")) {
                    tenderList = mytender.getInfos();
                    // Page 1 replaces the shown data, which covers both the first load and any
                    // filter change; later pages are appended.
                    if (startPage == 1) {
                        adapter.setNewData(tenderList);
                    } else {
                        adapter.addData(tenderList);
                    }
                    // A page with fewer than 10 items is treated as the last one.
                    // loadMoreEnd(false) stops further paging and still shows the end footer. A
                    // full page keeps paging open.
                    if (tenderList.size() < 10) {
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                // Runs for both outcomes of the flag check, so the pull-to-refresh spinner never
                // stays on after a response.
                refreshLayout.setRefreshing(false);
                break;
        }
    }

    @Override
    public void showError(String errorMsg, String tag) {
        // Errors stop the spinner; a failed load-more steps startPage back.
        refreshLayout.setRefreshing(false);
        // A value above 1 means a load-more request failed. Stepping back lets the next attempt
        // ask for the same page again; for example, a failed page 3 leaves startPage at 2, and the
        // retry asks for 3 again.
        if (startPage > 1) {
            startPage--;
            adapter.loadMoreFail();
        }

    }

    @Override
    public void onRefresh() {
        // Must reset before buildParams runs, so every filter change or pull-down asks for page 1
        // and showResult replaces the list instead of appending.
        startPage = 1;
        callback.onSuccess(getModel().getMyTenderZbList(God.TOKEN, buildParams()), "queryMytenderZbList");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 2 reloads the list from page 1, whatever the result code is.
        if (requestCode == 2) {
            onRefresh();
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // Increments before building params, so the request asks for the next page; showResult
        // appends it because startPage is no longer 1.
        startPage++;
        callback.onSuccess(getModel().getMyTenderZbList(God.TOKEN, buildParams()), "queryMytenderZbList");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_list;
    }
}
