/*
 * Shows the signed-in user's own published auctions in a pull-to-refresh list that loads more
 * pages as it scrolls, with controls that filter by search text, sort order, region, date range,
 * price and listing date. Each filter handler stores its choice in a query field and calls
 * onRefresh. onRefresh resets startPage to 1 and sends queryMyPublishJpList through the injected
 * requester, with the shared queryParams map rebuilt from those fields. showResult parses the JSON
 * reply and either replaces the list or appends to it, depending on startPage. It also decides
 * whether another page may exist. onLoadMoreRequested moves startPage forward, and showError moves
 * it back when a load-more fails.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.AuctionReleaseBean;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.widget.dialog.AddressPickerDialog;
import com.ixrilia.slaughter.client.ads.widget.dialog.FilterDialog;
import com.ixrilia.slaughter.client.ads.widget.dialog.SortPopup;
import com.ixrilia.slaughter.client.ads.widget.dialog.TimePopup;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The activity is its own refresh listener, its own load-more listener and the view that receives
 * request results, so every callback below shares the same filter fields and startPage.
 */
public class MyAuctionReleaseListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        Contract.View2,BaseQuickAdapter.RequestLoadMoreListener {

    private ImageView backImage;
    private EditText searchEdit;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    private TextView releaseText;
    private View anchorView;
    private ImageView searchImage;

    private RelativeLayout regionLayout;
    private TextView regionText;
    private RelativeLayout timeLayout;
    private TextView timeText;
    private RelativeLayout sortLayout;
    private ImageView sortImage;
    private TextView sortText;
    private RelativeLayout moreLayout;

    /**
     * Holds only the most recently received page, not the whole list. The adapter keeps the
     * accumulated rows.
     */
    private List<AuctionReleaseBean.InfosBean> infoList;

    /**
     * Bound to the activity instance when it is created. Glide and FilterDialog use it as their
     * context.
     */
    private Context context = this;

    private BaseQuickAdapter<AuctionReleaseBean.InfosBean, BaseViewHolder> adapter;

    /**
     * Stays unset until inject runs in initData, so no request can be made before that call.
     */
    @Inject
    ResultCallback requester;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Injection has to come before the request below, because the request goes through
        // requester, which inject assigns. The first query uses the initial filter values: empty
        // strings, and sortOrder "1".
        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(this , this))
                .build()
                .inject(MyAuctionReleaseListActivity.this);
        //请求数据
        requester.onSuccess(getModel().queryMyPublishJpList(God.TOKEN,buildQueryParams()),"queryMyPublishJpList");

    }

    /**
     * Filter state sent with every query. An empty string means the criterion is not applied, as
     * the region handler shows when it stores "" for the "全部" choice.
     */
    private String searchTitle = "";
    private String sortOrder = "1";
    private String region = "";
    private String beginDate = "";
    private String endDate = "";
    private String priceMin = "";
    private String priceMax = "";
    private String outDate = "";
    /**
     * One map is reused for every request. buildQueryParams overwrites all ten keys on each call,
     * so no value from an earlier filter survives.
     */
    private Map<String,String> queryParams = new HashMap<>();

    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        backImage = (ImageView) findViewById(R.id.iv_back);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        releaseText = (TextView) findViewById(R.id.tv_release);
        anchorView = findViewById(R.id.v);
        searchImage = (ImageView) findViewById(R.id.iv_search);
        searchEdit = (EditText) findViewById(R.id.ev_search);
        regionLayout = (RelativeLayout) findViewById(R.id.rv_region);
        regionText = (TextView) findViewById(R.id.tv_region);
        timeLayout = (RelativeLayout) findViewById(R.id.rv_time);
        timeText = (TextView) findViewById(R.id.tv_time);
        sortLayout = (RelativeLayout) findViewById(R.id.rv_sort);
        sortImage = (ImageView) findViewById(R.id.iv_sort);
        sortText = (TextView) findViewById(R.id.tv_sort);
        moreLayout = (RelativeLayout) findViewById(R.id.rv_more);
        swipeLayout =
                (SwipeRefreshLayout) findViewById(R.id.swipeToLoadLayout);


        // Binds one auction row: title, image, a status button, and the listing, city and end-date
        // texts.
        adapter = new BaseQuickAdapter<AuctionReleaseBean.InfosBean, BaseViewHolder>(R.layout.item_bid_details) {

            @Override
            protected void convert(BaseViewHolder helper, AuctionReleaseBean.InfosBean item) {
                helper.setText(R.id.tv_top,item.getZ_title());
                ImageView imageView = (ImageView) helper.getView(R.id.iv_left);
                String mainImageUrl = item.getZ_main_url();
                String fileUrl = item.getZtb_file_url();
                // A main image URL that contains "http" is loaded as it is. Any other value is
                // treated as relative and appended to the row's file URL. For example, fileUrl +
                // "img/a.jpg" gives the path Glide loads.
                if (mainImageUrl.contains("http")){
                    Glide.with(context).load(mainImageUrl)
                            .into(imageView);
                }else {
                    Glide.with(context).load(fileUrl+mainImageUrl)
                            .into(imageView);
                }
                Button button = (Button) helper.getView(R.id.bt_bid);
                String statusStr = item.getZ_status();
                String auditStatusStr = item.getZ_audit_mark();
                // The audit mark is checked first, and only audit "1" looks at z_status (values
                // "0" to "4"). Audit marks "0", "2" and "9" get fixed labels. For a mark or status
                // not listed here, this method sets no text or background.
                if (auditStatusStr.equals("1")){
                    if (statusStr.equals("0")){
                        button.setText("未开始");
                        button.setBackgroundResource(R.drawable.bid_small_radius_oig);
                    }else if (statusStr.equals("1")){
                        button.setText("已开标");
                        button.setBackgroundResource(R.drawable.bid_small_radius_red);
                    }else if (statusStr.equals("2")){
                        button.setText("进行中");
                        button.setBackgroundResource(R.drawable.bid_small_radius_green);
                    }else if (statusStr.equals("3")){
                        button.setText("已结束");
                        button.setBackgroundResource(R.drawable.bid_small_radius_gray);
                    }else if (statusStr.equals("4")){
                        button.setText("已流标");
                        button.setBackgroundResource(R.drawable.bid_small_radius_gray);
                    }

                }else if (auditStatusStr.equals("0")){
                    button.setText("未提交");
                    button.setBackgroundResource(R.drawable.bid_small_radius_wtj);
                }else if (auditStatusStr.equals("2")){
                    button.setText("已回退");
                    button.setBackgroundResource(R.drawable.bid_small_radius_yht);
                }else if (auditStatusStr.equals("9")){
                    button.setText("已提交");
                    button.setBackgroundResource(R.drawable.bid_small_radius_bule);
                }

                // The listing date gets a "预计上市时间：" prefix, and the end date is followed by "结束".
                helper.setText(R.id.tv_market_time,"预计上市时间："+item.getZ_date());
                helper.setText(R.id.tv_city,item.getZ_city());
                helper.setText(R.id.tv_end_time,item.getZ_end_date()+"结束");

            }
        };


        // Load-more starts switched off here. Paging state is driven later by loadMoreEnd and
        // loadMoreComplete in showResult.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        adapter.setOnLoadMoreListener(this,recyclerView);


        // The keyboard's search action hides the soft keyboard and runs the same search as the
        // search icon. Returning true consumes the action. Any other action returns false so the
        // default handling still runs.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    /*隐藏软键盘*/
                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken() ,
                            InputMethodManager.HIDE_NOT_ALWAYS
                    );
                    search();
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    protected void initListeners() {

        /*点击*/
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        /*发布竞拍*/
        releaseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyAuctionReleaseListActivity.this,
                        AuctionReleaseActivity.class
                );
                Bundle bundle = new Bundle();
                bundle.putString("type","add_release");
                intent.putExtras(bundle);
                // Request code 1 is the one onActivityResult checks, so the list reloads after the
                // release screen closes.
                startActivityForResult(intent,1);
            }
        });
        /*排序筛选*/
        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SortPopup(MyAuctionReleaseListActivity.this,anchorView)
                        .setListener(new SortPopup.SortListener() {
                            @Override
                            public void onSortSelected(String mType) {
                                sortText.setText(mType);
                                // Only the exact label "默认排序" maps to sortOrder "1" with the
                                // default icon. Any other label picked in the popup selects "0"
                                // and the other icon.
                                if (mType.equals("默认排序")){
                                    sortOrder = "1";
                                    sortImage.setImageResource(R.drawable.stor_def);
                                }else {
                                    sortOrder = "0";
                                    sortImage.setImageResource(R.drawable.stor_new);
                                }
                                onRefresh();
                            }
                        });
            }
        });
        /*地区筛选*/
        regionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AddressPickerDialog(MyAuctionReleaseListActivity.this,anchorView)
                        .setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
                    @Override
                    public void onSelected(String address) {
                        // Choosing "全部" clears the region filter and restores the "区域" placeholder
                        // instead of showing "全部".
                        if (address.equals("全部")){
                            region = "";
                            regionText.setText("区域");
                        }else {
                            region = address;
                            regionText.setText(address);
                        }
                        onRefresh();
                    }
                });
            }
        });
        /*日期筛选*/
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TimePopup(MyAuctionReleaseListActivity.this,anchorView)
                        .setListener(new TimePopup.TimeListener() {
                            @Override
                            public void onTimeSelected(String mTime ,String beginDateStr ,String endDateStr) {
                                timeText.setText(mTime);
                                beginDate = beginDateStr;
                                endDate = endDateStr;
                                onRefresh();
                            }
                        });
            }
        });
        /*更多筛选*/
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final FilterDialog filterDialog = new FilterDialog(context,"auction");
                filterDialog.setOnFilterConfirmListener(new FilterDialog.OnFilterConfirmListener() {
                    @Override
                    public void onConfirm(String startPrice,String endPrice, String onTimeDate ,String offTimeDate) {
                        priceMin = startPrice;
                        priceMax = endPrice;
                        outDate = onTimeDate;
                        onRefresh();
                    }
                });
                // setAttributes gets a new LayoutParams with only y set to 270. Gravity TOP is
                // applied after show, so the dialog opens 270 pixels down from the top of the
                // window and closes on an outside touch.
                Window dialogWindow = filterDialog.getWindow();
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.y = 270;
                dialogWindow.setAttributes(lp);
                filterDialog.setCanceledOnTouchOutside(true);
                filterDialog.show();
                dialogWindow.setGravity(Gravity.TOP);
            }
        });

        /*搜索*/
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });

    }

    /**
     * Input is trimmed, so whitespace-only text clears the title filter. Every search restarts
     * from page 1 through onRefresh.
     */
    private void search() {
        String searchText = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(searchText)){
            searchTitle = "";
        }else {
            searchTitle = searchText;
        }
        onRefresh();
    }


    /**
     * Turns the current fields into request parameters. Page and size become decimal strings, so
     * page 3 with size 10 sends "3" and "10". The same map instance is returned on every call.
     */
    private Map<String, String> buildQueryParams() {
        queryParams.put("page",""+startPage);
        queryParams.put("size",""+pageSize);
        queryParams.put("z_title",searchTitle);
        queryParams.put("z_sort",sortOrder);
        queryParams.put("z_city",region);
        queryParams.put("z_begin_dt",beginDate);
        queryParams.put("z_end_dt",endDate);
        queryParams.put("z_price_min",priceMin);
        queryParams.put("z_price_max",priceMax);
        queryParams.put("z_out_dt",outDate);
        return queryParams;
    }

    /**
     * Only the "queryMyPublishJpList" tag is handled. If the flag string is not "true", the list
     * is left as it is, but the spinner still stops.
     */
    @Override
    public void showResult(String result ,String tag) {
        switch (tag) {
            case "queryMyPublishJpList":
                AuctionReleaseBean mAdsBean = new Gson().fromJson(result,
                        AuctionReleaseBean.class);
                if (mAdsBean.getFlag().equals("true")) {
                    infoList = mAdsBean.getInfos();
                    // Page 1 means a refresh or filter change, so the rows are replaced. Any later
                    // page is appended.
                    if (startPage == 1) {
                        adapter.setNewData(infoList);
                    } else {
                        adapter.addData(infoList);
                    }
                    // A page with fewer than 10 rows is treated as the last. For example, 7 rows
                    // calls loadMoreEnd(false), while 10 rows calls loadMoreComplete and allows
                    // the next scroll to ask for startPage + 1. The threshold is the literal 10,
                    // not pageSize.
                    if (infoList.size()<10){
                        adapter.loadMoreEnd(false);
                    }else {
                        adapter.loadMoreComplete();
                    }
                }
                swipeLayout.setRefreshing(false);
                break;
        }

    }

    @Override
    public void showError(String msg, String tag) {
        // An error stops the spinner; a failed load-more steps startPage back and is marked failed.
        swipeLayout.setRefreshing(false);
        // Moving startPage back lets a retry ask for the same page again. For example, a failed
        // page 3 leaves startPage at 2, and the next load-more requests 3. A failed first page
        // leaves startPage at 1.
        if (startPage > 1) {
            startPage--;
            adapter.loadMoreFail();
        }
    }

    /**
     * 刷新页面
     * */
    @Override
    public void onRefresh() {
        // startPage must be reset before buildQueryParams reads it. Otherwise the refreshed result
        // would be appended to the old rows. Both the swipe gesture and every filter handler reach
        // this method.
        startPage = 1;
        requester.onSuccess(getModel().queryMyPublishJpList(God.TOKEN,buildQueryParams()),"queryMyPublishJpList");

    }

    @Override
    protected void onActivityResult(int requestCode ,int resultCode ,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes for request code 1 whatever the result code is, so the list also reloads when
        // the release screen is cancelled.
        if (requestCode == 1){
            onRefresh();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the parameters are built, so the request asks for the next
        // page. showError undoes this step if the request fails.
        startPage = startPage + 1;
        requester.onSuccess(getModel().queryMyPublishJpList(God.TOKEN,buildQueryParams()),"queryMyPublishJpList");

    }

    @Override
    protected int getLayoutId() {
        // Layout that provides every view looked up in initWidgets, including swipe_target and
        // swipeToLoadLayout.
        return R.layout.activity_jp_release_list;
    }


}
