/*
 * Shows the user's saved auction listings in a pull-to-refresh, paged list and re-queries the
 * server whenever a filter changes. Filter widgets (keyword search, region, time range, sort
 * order, price/date dialog) each write a field, then call onRefresh, which resets to page 1.
 * buildRequestParams copies every filter field into one shared map, and the same "myFavoriteList"
 * request is sent from initData, onRefresh and onLoadMoreRequested. showResult either replaces the
 * list (page 1) or appends to it. showError undoes a failed page advance.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.Requester;
import com.ixrilia.slaughter.client.ads.entity.AuctionCollectionBean;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.widget.dialog.AddressPickerDialog;
import com.ixrilia.slaughter.client.ads.widget.dialog.FilterDialog;
import com.ixrilia.slaughter.client.ads.widget.dialog.SortPopup;
import com.ixrilia.slaughter.client.ads.widget.dialog.TimePopup;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuctionCollectionListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, Contract.View2,
        BaseQuickAdapter.RequestLoadMoreListener {

    Requester requester;

    private Context context =this;
    private ImageView backIcon;
    private RecyclerView recyclerView;
    private View anchorView;

    private EditText searchEditText;
    private RelativeLayout regionLayout;
    private TextView regionText;
    private RelativeLayout timeLayout;
    private TextView timeText;
    private RelativeLayout sortLayout;
    private ImageView sortIcon;
    private TextView sortText;
    private RelativeLayout moreLayout;
    private ImageView searchIcon;

    private SwipeRefreshLayout refreshLayout;

    private BaseQuickAdapter<AuctionCollectionBean.InfosBean, BaseViewHolder> adapter;
    private List<AuctionCollectionBean.InfosBean> auctionList;

    private String userId;
    private String searchKeyword = "";
    private String sortType = "1";
    private String cityFilter = "";
    private String startDate = "";
    private String endDate = "";
    private String priceMin = "";
    private String priceMax = "";
    private String outDate = "";

    private Map<String, String> requestParams = new HashMap<>();

    @Override
    public void initData(Bundle bundle) {
        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(this, this))
                .build()
                .inject(this);

        // userId must be read before the first request, because buildRequestParams sends it as
        // z_staff_id; set later, the first load would carry a stale value.
        userId = God.sInfoBean.getUsrid();
        // The injection above runs first, so requester is already in place when this first page-1
        // load goes out through it.
        requester.request(getModel().myFavoriteList(God.TOKEN, buildRequestParams()), "myFavoriteList");

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_jp_collect_list;
    }

    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        anchorView = findViewById(R.id.v);

        searchIcon = (ImageView) findViewById(R.id.iv_search);
        searchEditText = (EditText) findViewById(R.id.ev_search);

        regionLayout = (RelativeLayout) findViewById(R.id.rv_region);
        regionText = (TextView) findViewById(R.id.tv_region);

        timeLayout = (RelativeLayout) findViewById(R.id.rv_time);
        timeText = (TextView) findViewById(R.id.tv_time);

        sortLayout = (RelativeLayout) findViewById(R.id.rv_sort);
        sortIcon = (ImageView) findViewById(R.id.iv_sort);
        sortText = (TextView) findViewById(R.id.tv_sort);

        moreLayout = (RelativeLayout) findViewById(R.id.rv_more);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToLoadLayout);

        // 列表
        adapter = new BaseQuickAdapter<AuctionCollectionBean.InfosBean, BaseViewHolder>(R.layout.item_bid_details) { // 列表项布局
            @Override  // 绑定视图数据
            protected void convert(BaseViewHolder holder, final AuctionCollectionBean.InfosBean item) {
                // Binds one saved auction row: title, thumbnail, a status button whose label and
                // colour come from the audit mark and sale status, bid count, city, out-of-pen
                // date range, and a tap that opens the details screen.
                holder.setText(R.id.tv_top, item.getZ_title());
                ImageView iv_left = holder.getView(R.id.iv_left);
                String z_main_url = item.getZ_main_url();
                String sid = item.getSid();
                RequestOptions eventRequestBuilder = new RequestOptions();
                eventRequestBuilder.placeholder(R.drawable.list_default).override(400,400).centerInside();

                // The sid is appended as a query parameter to the image URL, so the same main URL
                // with a different sid is a different Glide load. The placeholder shows until the
                // 400x400, centre-inside image arrives.
                Glide.with(context).load(z_main_url+"?sid="+sid)
                        .apply(eventRequestBuilder).into(iv_left);

                Button button = holder.getView(R.id.bt_bid);
                String z_status = item.getZ_status();
                String z_audit_mark = item.getZ_audit_mark();
                // The time line defaults to the end date. Only the not-started case below swaps it
                // to the begin date, e.g. status "0" shows "<begin>开始" instead of "<end>结束".
                holder.setText(R.id.tv_market_time,item.getZ_end_date()+"结束");
                // Sale status is consulted only when the audit mark is "1". Marks "0", "2" and "9"
                // set a fixed label whatever the status. An unmatched mark or status leaves the
                // button's previous text and background, which may come from a recycled row.
                if (z_audit_mark.equals("1")){
                    if (z_status.equals("0")) {
                        button.setText("未开始");
                        button.setBackgroundResource(R.drawable.bid_small_radius_oig);
                        holder.setText(R.id.tv_market_time,item.getZ_begin_date()+"开始");
                    } else if (z_status.equals("1")) {
                        button.setText("已成交");
                        button.setBackgroundResource(R.drawable.bid_small_radius_red);
                    } else if (z_status.equals("2")) {
                        button.setText("进行中");
                        button.setBackgroundResource(R.drawable.bid_small_radius_green);
                    } else if (z_status.equals("3")) {
                        button.setText("已结束");
                        button.setBackgroundResource(R.drawable.bid_small_radius_gray);
                    } else if (z_status.equals("4")) {
                        button.setText("已流拍");
                        button.setBackgroundResource(R.drawable.bid_small_radius_gray);
                    }
                }else if (z_audit_mark.equals("0")){
                    button.setText("未提交");
                    button.setBackgroundResource(R.drawable.bid_small_radius_wtj);
                }else if (z_audit_mark.equals("2")){
                    button.setText("已回退");
                    button.setBackgroundResource(R.drawable.bid_small_radius_yht);
                }else if (z_audit_mark.equals("9")){
                    button.setText("已提交");
                    button.setBackgroundResource(R.drawable.bid_small_radius_bule);
                }

                // If the count is null, concatenation yields "null次出价". An empty count yields just
                // the suffix. In either case the empty check below overwrites the text with
                // "0次出价".
                holder.setText(R.id.tv_many, item.getZ_bid_count() + "次出价");
                if (TextUtils.isEmpty(item.getZ_bid_count())) {
                    holder.setText(R.id.tv_many, "0次出价");
                }
                holder.setText(R.id.tv_city, item.getZ_city());
                holder.setText(R.id.tv_end_time, "出栏时间：" + item.getZ_date()+"至" + item.getZ_date_end());
                holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "auction");
                        // Prefixing "" turns the record id into a String. A null id becomes the
                        // literal "null".
                        bundle.putString("id_key",""+item.getZ_record_id());
                        navigateTo(AuctionDetailsActivity.class, bundle);
                    }
                });
            }
        };
        // Load-more is only switched off while the adapter is built. The listener registered below
        // is what the adapter calls when the list end is reached.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        refreshLayout.setOnRefreshListener(this);
        // The spinner takes the app's primary colour. Swiping down calls onRefresh on this
        // activity.
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        adapter.setOnLoadMoreListener(this,recyclerView);

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. The keyboard is hidden before the
                // search so the refreshed list is not covered, and returning true consumes the
                // action. Other actions return false and fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(AuctionCollectionListActivity.this.getCurrentFocus().
                                    getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    protected void initListeners() {

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new popup anchored to anchorView. The chosen label is shown
                // as-is, and any label other than "默认排序" sends z_sort "0" instead of the default
                // "1".
                new SortPopup(AuctionCollectionListActivity.this, anchorView).setListener(new SortPopup.SortListener() {
                    @Override
                    public void onSortSelected(String type) {
                        sortText.setText(type);
                        if (type.equals("默认排序")){
                            sortType = "1";
                            sortIcon.setImageResource(R.drawable.stor_def);
                        }else {
                            sortType = "0";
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
                new AddressPickerDialog(AuctionCollectionListActivity.this, anchorView).setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
                    @Override
                    public void onSelected(String cityName) {
                        // Choosing "全部" clears the city filter and restores the "区域" placeholder
                        // text. Any other name is sent verbatim as z_city.
                        if (cityName.equals("全部")){
                            cityFilter = "";
                            regionText.setText("区域");
                        }else {
                            cityFilter = cityName;
                            regionText.setText(cityName);
                        }

                        onRefresh();
                    }
                });
            }
        });

        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TimePopup(AuctionCollectionListActivity.this, anchorView).setListener(new TimePopup.TimeListener() {
                    @Override
                    public void onTimeSelected(String timeName, String startTime, String endTime) {
                        // The popup supplies both bounds. They replace startDate and endDate,
                        // which go out as z_begin_dt and z_end_dt.
                        timeText.setText(timeName);
                        startDate = startTime;
                        endDate = endTime;
                        onRefresh();
                    }
                });
            }
        });

        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterDialog filterDialog = new FilterDialog(context, "auction");
                filterDialog.setOnFilterConfirmListener(new FilterDialog.OnFilterConfirmListener() {
                    @Override
                    public void onConfirm(String minPrice, String maxPrice, String date, String storeType) {
                        // The fourth dialog value is not stored, so only price bounds and the out
                        // date reach the request.
                        priceMin = minPrice;
                        priceMax = maxPrice;
                        outDate = date;
                        onRefresh();
                    }
                });
                // The dialog is pinned near the top: a fresh LayoutParams with y offset 270
                // replaces the window attributes before show, and gravity is set to TOP after
                // show.
                Window window = filterDialog.getWindow();
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.y = 270;
                window.setAttributes(params);
                filterDialog.setCanceledOnTouchOutside(true);
                filterDialog.show();
                window.setGravity(Gravity.TOP);
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
    }


    /**
     * A blank or whitespace-only entry clears the keyword, so z_title goes out empty and the list
     * is unfiltered by title. Any other entry is trimmed, e.g. "  pig " becomes "pig".
     */
    private void search() {
        String keyword = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            searchKeyword = "";
        } else {
            searchKeyword = keyword;
        }
        onRefresh();
    }


    /**
     * Returns the single shared map, not a copy. Every call writes the same twelve keys, so no key
     * from an earlier request is left over. Page and size come from startPage and pageSize as they
     * stand at call time, which is why callers set startPage before calling.
     */
    private Map<String, String> buildRequestParams() {

        requestParams.put("page", "" + startPage);
        requestParams.put("size", "" + pageSize);
        // The date chosen in the filter dialog.
        requestParams.put("z_out_dt", outDate);
        requestParams.put("z_staff_id", userId);
        // z_type is fixed, so this screen only ever asks for the auction kind of saved item.
        requestParams.put("z_type", "jingpai");
        requestParams.put("z_title", searchKeyword);
        requestParams.put("z_sort", sortType);
        requestParams.put("z_city", cityFilter);
        requestParams.put("z_begin_dt", startDate);
        requestParams.put("z_end_dt", endDate);
        requestParams.put("z_price_min", priceMin);
        requestParams.put("z_price_max", priceMax);

        return requestParams;
    }

    @Override
    public void showResult(String result, String tag) {
        switch (tag) {
            case "myFavoriteList":
                Log.e("CollectionList", "success: " + result);
                Gson gson = new Gson();
                // Nothing changes in the adapter unless the flag string equals "true". The spinner
                // is stopped either way.
                AuctionCollectionBean bean = gson.fromJson(result, AuctionCollectionBean.class);
                if (bean.getFlag().equals("true")) {
                    auctionList = bean.getInfos();
                    // startPage tells a fresh load from a load-more: page 1 replaces the data,
                    // later pages append to it.
                    if (startPage == 1) {
                        adapter.setNewData(auctionList);
                    } else {
                        adapter.addData(auctionList);
                    }

                    // A short page means the end of the list. For example, a reply with 7 items
                    // calls loadMoreEnd(false), which keeps the "no more" footer visible. A reply
                    // with 10 or more items marks this load complete, so scrolling to the end asks
                    // for the next page.
                    if (auctionList.size() < 10) {
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                refreshLayout.setRefreshing(false);
                break;
        }
    }

    @Override
    public void showError(String error, String tag) {
        // Errors stop the spinner and the list stays as it was. A failed load-more is marked failed
        // and startPage is rolled back, so the same page is asked for again.
        refreshLayout.setRefreshing(false);
        // A failed page-1 load needs no rollback, since onRefresh resets startPage to 1 before
        // every fresh request.
        if (startPage > 1) {
            startPage--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 before building the params makes the request fetch the first page
        // and makes showResult replace the list rather than append.
        startPage = 1;
        requester.request(getModel().myFavoriteList(God.TOKEN, buildRequestParams()), "myFavoriteList");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 2 reloads page 1 with the current filters, whatever the
        // result code.
        if(requestCode == 2){
            onRefresh();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before building the params, so the request asks for the next page.
        // For example, after page 2 the call sends page "3", and showResult appends the reply. If
        // the request fails, showError steps startPage back to 2.
        startPage++;
        requester.request(getModel().myFavoriteList(God.TOKEN, buildRequestParams()), "myFavoriteList");
    }


}
