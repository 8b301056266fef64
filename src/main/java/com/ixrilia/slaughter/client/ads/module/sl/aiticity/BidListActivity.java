/*
 * Shows the user's own bid records as a paged, filterable list that reloads from the server
 * whenever a filter, the search box or a returning detail screen changes what should be shown.
 * Each filter popup writes one field (category, city, dates, price range, sort or title) and then
 * calls onRefresh, which resets startPage to 1 and sends buildQueryParams through the injected
 * presenter. Replies come back in showResult under the request tag: page 1 replaces the adapter's
 * rows and later pages are appended. Reaching the list end calls onLoadMoreRequested, which
 * advances startPage, and showError steps it back so a failed page is requested again.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ixrilia.slaughter.client.ads.entity.MyZbListBean;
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

public class BidListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, Contract.View2, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private ImageView backView;
    private ImageView searchView;
    /**
     * Kept so listener code can pass the activity as a Context without writing
     * BidListActivity.this.
     */
    private Context context = this;
    private RelativeLayout regionLayout;
    private String searchTitle = "";
    /**
     * Default sends all three category codes; the type popup's fallback branch restores this same
     * value.
     */
    private String category = "3,4,5";
    /**
     * Current sort value, also handed to FilterDialog so it opens on the active choice.
     */
    private String sort = "1";
    /**
     * These filter fields start empty and are still put into the query, as empty strings, when
     * unset.
     */
    private String city = "";
    private String beginDate = "";
    private String endDate = "";
    private String priceMin = "";
    private String priceMax = "";
    private TextView regionText;
    private TextView timeText;
    private TextView typeText;
    private EditText searchEdit;
    private List<MyZbListBean.InfosBean> bidList;
    /**
     * Shared anchor view under which the category, region and time popups are shown.
     */
    private View anchorView;
    private RelativeLayout timeLayout;
    private RelativeLayout typeLayout;
    private RelativeLayout moreLayout;
    private BaseQuickAdapter<MyZbListBean.InfosBean, BaseViewHolder> adapter;
    /**
     * Package-private rather than private because Dagger field injection cannot set private
     * fields; it is null until initData runs the inject call.
     */
    ResultCallback presenter;
    /**
     * One map is reused for every request. buildQueryParams overwrites all of its keys each time, so
     * no stale filter value survives a rebuild.
     */
    private Map<String, String> params = new HashMap<>();

    @Override
    public void initData(Bundle savedInstanceState) {

        // Injection has to come first, because the next line dereferences presenter.
        DaggerActivityComponent.builder().presenterModule(new PresenterModule(BidListActivity.this, this)).build().inject(this);
        // The tag string passed here is the one showResult switches on, so the two must stay
        // identical.
        presenter.onSuccess(getApiService().queryMytenderZbBidList(God.TOKEN, buildQueryParams()), "queryMytenderZbBidList");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bid_list;
    }

    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        backView = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.swipe_target);
        anchorView = findViewById(R.id.v);
        searchView = findViewById(R.id.iv_search);
        searchEdit = findViewById(R.id.ev_search);
        regionLayout = findViewById(R.id.rv_region);
        regionText = findViewById(R.id.tv_region);
        timeLayout = findViewById(R.id.rv_time);
        timeText = findViewById(R.id.tv_time);
        typeLayout = findViewById(R.id.rv_type);
        typeText = findViewById(R.id.tv_type);
        moreLayout = findViewById(R.id.rv_more);
        refreshLayout = findViewById(R.id.swipeToLoadLayout);

        adapter = new BaseQuickAdapter<MyZbListBean.InfosBean, BaseViewHolder>(R.layout.item_my_bid) {
            @Override
            protected void convert(final BaseViewHolder helper, final MyZbListBean.InfosBean item) {
                // The first text view gets the title with four full-width spaces in front of it,
                // and the second gets the plain title.
                helper.setText(R.id.tv_bid_name, "　　　　" + item.getZ_title());
                helper.setText(R.id.tv_bid_name_two, item.getZ_title());
                helper.setText(R.id.tv_bid_adree, item.getZ_city());
                helper.setText(R.id.tv_type, item.getZ_dtrade_type());
                helper.setText(R.id.tv_tb_time, item.getZ_begin_date() + "至" + item.getZ_end_date());

                Button btn = helper.getView(R.id.bt_bid_status);
                TextView tvRank = helper.getView(R.id.tv_my_rank);
                TextView tvLook = helper.getView(R.id.tv_look);

                // This local params is the item view's FrameLayout layout params, not the query
                // map field of the same name; it is edited and then set back on tvLook.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvLook.getLayoutParams();

                // Both branches set visibility and margin, because a recycled row would otherwise
                // keep the previous item's rank and spacing. With a rank the look link sits 100 px
                // from the bottom; without one it sits 50 px from the bottom.
                if (!TextUtils.isEmpty(item.getZ_price_rank())) {
                    tvRank.setVisibility(View.VISIBLE);
                    tvRank.setText(item.getZ_price_rank());
                    params.bottomMargin = 100;
                } else {
                    tvRank.setVisibility(View.GONE);
                    params.bottomMargin = 50;
                }
                tvLook.setLayoutParams(params);

                String status = item.getZ_status();
                // The isEmpty check runs before equals, so a null status falls into the first
                // branch. Any status other than "0", "1", "2" or empty
                // leaves the button showing the previous row's text and colours.
                if (TextUtils.isEmpty(status) || status.equals("0")) {
                    btn.setText("未中标");
                    btn.setTextColor(Color.parseColor("#436EEE"));
                    btn.setBackgroundResource(R.drawable.bid_small_line_bule);
                } else if (status.equals("1")) {
                    btn.setText("已中标");
                    btn.setTextColor(Color.parseColor("#ff3433"));
                    btn.setBackgroundResource(R.drawable.bid_small_line_red);
                } else if (status.equals("2")) {
                    btn.setText("已弃标");
                    btn.setTextColor(Color.parseColor("#999999"));
                    btn.setBackgroundResource(R.drawable.bid_small_line_gray);
                }
                // Tapping the row opens the tender detail in the "my_tb_detail" mode, keyed by the
                // tender id.
                helper.getView(R.id.rv_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "my_tb_detail");
                        bundle.putString("id_key", item.getZ_zb_id());
                        navigateTo(TenderDetailsActivity.class, bundle);
                    }
                });
                // Started for a result with request code 2; onActivityResult reloads the list when
                // that code returns.
                helper.getView(R.id.fv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BidListActivity.this, TenderThrowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "look_throw");
                        bundle.putString("zb_id", item.getZ_zb_id());
                        bundle.putString("tb_id", item.getZ_tb_id());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 2);
                    }
                });

            }
        };
        // Load-more starts disabled here; the listener registered below is what triggers
        // onLoadMoreRequested on scroll.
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
                // Only the keyboard's search action is consumed; any other action returns false so
                // the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // 搜索
                    search();
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    protected void initListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup returns a display label, and the chain below maps it to the server's
                // category code. Example: the second label gives "4", and any label that is not
                // one of the three named ones gives "3,4,5".
                new CategoryPopup(BidListActivity.this, anchorView).setListener(new CategoryPopup.CategoryListener() {
                    @Override
                    public void onCategorySelected(String label) {
                        typeText.setText(label);
                        if ("原料".equals(label)) {
                            category = "3";
                        } else if ("物流".equals(label)) {
                            category = "4";
                        } else if ("药品".equals(label)) {
                            category = "5";
                        } else {
                            category = "3,4,5";
                        }
                        onRefresh();
                    }
                });
            }
        });
        regionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "全部" option clears the city filter and puts the placeholder text back on the
                // region button; any other address is used both as the filter and as the button
                // text.
                new AddressPickerDialog(BidListActivity.this, anchorView).setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
                    @Override
                    public void onSelected(String address) {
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
            public void onClick(View v) {
                // The popup's label is only displayed, while its start and end strings go into the
                // query unchanged.
                new TimePopup(BidListActivity.this, anchorView).setListener(new TimePopup.TimeListener() {
                    @Override
                    public void onTimeSelected(String label, String start, String end) {
                        timeText.setText(label);
                        beginDate = start;
                        endDate = end;
                        onRefresh();
                    }
                });
            }
        });
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives an empty string and the current sort; on confirm the price
                // bounds and the returned label replace priceMin, priceMax and sort before
                // reloading.
                FilterDialog dialog = new FilterDialog(context, "", sort);
                dialog.setOnFilterConfirmListener(new FilterDialog.OnFilterConfirmListener() {
                    @Override
                    public void onConfirm(String minPrice, String maxPrice, String date, String label) {
                        priceMin = minPrice;
                        priceMax = maxPrice;
                        sort = label;
                        onRefresh();
                    }
                });
                //获取对话框所在的窗体
                Window dialogWindow = dialog.getWindow();
                // A fresh LayoutParams replaces the window's attributes, with only y set. Gravity
                // TOP is applied after show, so the 270 is an offset down from the top edge.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.y = 270;   //设置y坐标
                dialogWindow.setAttributes(lp);
                dialog.setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
                dialog.show();
                dialogWindow.setGravity(Gravity.TOP);
            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

    }


    /**
     * The trimmed text becomes the title filter; blank input sends an empty z_title.
     */
    private void search() {
        String title = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            searchTitle = "";
        } else {
            searchTitle = title;
        }
        onRefresh();
    }

    /**
     * Reads startPage at call time, so callers must set the page before building: onRefresh sets
     * it to 1 and onLoadMoreRequested increments it.
     */
    private Map<String, String> buildQueryParams() {
        params.put("page", startPage + "");
        params.put("size", pageSize + "");
        params.put("z_title", searchTitle);//搜索内容
        params.put("category", category);
        params.put("z_sort", sort);
        params.put("z_city", city);
        params.put("z_begin_dt", beginDate);
        params.put("z_end_dt", endDate);
        params.put("z_price_min", priceMin);
        params.put("z_price_max", priceMax);
        return params;
    }

    @Override
    public void showResult(String result, String tag) {
        switch (tag) {
            case "queryMytenderZbBidList":
                // The flag is compared as the string "true"; any other value leaves the list
                // untouched.
                MyZbListBean bean = new Gson().fromJson(result, MyZbListBean.class);
                if (bean.getFlag().equals("true")) {
                    bidList = bean.getInfos();
                    // startPage still holds the page that was requested, which decides between
                    // replacing and appending the rows.
                    if (startPage == 1) {
                        adapter.setNewData(bidList);
                    } else {
                        adapter.addData(bidList);
                    }
                    // Fewer than 10 rows is taken as the last page. Example: 10 rows calls
                    // loadMoreComplete so scrolling can ask for the next page, while 4 rows calls
                    // loadMoreEnd and stops further requests.
                    if (bidList.size() < 10) {
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                // Runs whether or not the flag was true, so the pull-to-refresh spinner always
                // stops once a reply arrives.
                refreshLayout.setRefreshing(false);
                break;
        }
    }

    @Override
    public void showError(String result, String tag) {
        refreshLayout.setRefreshing(false);
        // Only a load-more page is rolled back. Example: page 3 fails, startPage returns to 2, and
        // the next load-more asks for 3 again. A failed page-1 refresh just stops the spinner.
        if (startPage > 1) {
            startPage--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // Every filter change goes through here, so results always restart at the first page.
        startPage = 1;
        presenter.onSuccess(getApiService().queryMytenderZbBidList(God.TOKEN, buildQueryParams()), "queryMytenderZbBidList");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the throw screen triggers a reload, including when the user simply
        // backs out of it.
        if (requestCode == 2) {
            onRefresh();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request; showError steps it back if the request fails.
        startPage++;
        presenter.onSuccess(getApiService().queryMytenderZbBidList(God.TOKEN, buildQueryParams()), "queryMytenderZbBidList");
    }
}
