/*
 * Shows a searchable, filterable, paged list of the auctions the user has joined, with a status
 * badge and a rank per row and links to each auction's details and to the user's bid details.
 * Keyword, sort, city, time-range, price and out-date filters live in fields. Every change to them
 * calls onRefresh, which resets paging to page 1 and sends the request built by
 * buildRequestParams. Pull-up loading asks for the next page the same way. Responses come back
 * through showResult or showError under the tag "queryMytenderJpJoinList": page 1 replaces the
 * list, later pages append, and a failed later page rolls the page counter back.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.AuctionJPbBean;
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

/**
 * 我的竞拍列表
 */
public class MyAuctionJPListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, Contract.View2, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Holds only the most recently received page, not the whole list; the adapter keeps the
     * accumulated rows.
     */
    private List<AuctionJPbBean.InfosBean> auctionList;
    private BaseQuickAdapter<AuctionJPbBean.InfosBean, BaseViewHolder> adapter;
    /**
     * Filled in by the Dagger component in initData; every request is handed to it together with
     * the tag that showResult switches on.
     */
    ResultCallback presenter;
    private ImageView sortImage;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout regionLayout;
    private TextView regionText;
    private EditText searchEdit;
    private TextView timeText;
    private TextView sortText;

    private ImageView backView;

    /**
     * Lets the anonymous listeners and the adapter pass the activity as a Context to Glide and
     * FilterDialog without qualifying this.
     */
    private Context context = this;
    /**
     * 搜索关键字
     */
    private String keyword = "";
    /**
     * 排序方式 1、默认 0、最新排序
     */
    private String sortType = "1";
    /**
     * 城市限制  默认为全部传空串
     */
    private String city = "";
    /**
     * 时间筛选的开始日期
     */
    private String beginDate = "";
    /**
     * 时间筛选的结束日期
     */
    private String endDate = "";
    /**
     * Minimum price from the "more filters" dialog, sent as z_price_min; it stays an empty string
     * until that dialog is confirmed.
     */
    private String priceMin = "";
    /**
     * 出栏时间
     */
    private String outDate = "";
    /**
     * Maximum price from the same dialog, sent as z_price_max; it is empty by default just like
     * priceMin.
     */
    private String priceMax = "";

    /**
     * Anchor for the sort, region and time popups, so all three open at the same place under the
     * filter bar.
     */
    private View anchorView;
    private RelativeLayout timeLayout;
    private RelativeLayout sortLayout;
    private RelativeLayout moreLayout;
    private ImageView searchButton;

    //请求参数
    private Map<String, String> requestParams = new HashMap<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        // Injection has to run before the first request, because presenter is null until
        // inject(this) assigns it.
        DaggerActivityComponent.builder().presenterModule(new PresenterModule(this, this))
                .build().inject(this);
        // Loads page 1 with the default filters, meaning sort "1" and empty strings everywhere
        // else.
        presenter.onSuccess(getModel().queryMytenderJpJoinList(God.TOKEN, buildRequestParams()), "queryMytenderJpJoinList");

    }

    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        backView = (ImageView) findViewById(R.id.iv_back);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        anchorView = findViewById(R.id.v);
        searchButton = (ImageView) findViewById(R.id.iv_search);
        searchEdit = (EditText) findViewById(R.id.ev_search);
        regionLayout = (RelativeLayout) findViewById(R.id.rv_region);
        regionText = (TextView) findViewById(R.id.tv_region);
        timeLayout = (RelativeLayout) findViewById(R.id.rv_time);
        timeText = (TextView) findViewById(R.id.tv_time);
        sortLayout = (RelativeLayout) findViewById(R.id.rv_sort);
        sortImage = (ImageView) findViewById(R.id.iv_sort);
        sortText = (TextView) findViewById(R.id.tv_sort);
        moreLayout = (RelativeLayout) findViewById(R.id.rv_more);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        // Binds one row per InfosBean; the click listeners are set again on every bind, so each
        // recycled view always points at the item it is currently showing.
        adapter = new BaseQuickAdapter<AuctionJPbBean.InfosBean, BaseViewHolder>(R.layout.item_bid_myjp_details) {
            @Override
            protected void convert(BaseViewHolder holder, final AuctionJPbBean.InfosBean auctionJPbBean) {
                holder.setText(R.id.tv_top, auctionJPbBean.getZ_title());
                ImageView iv_picture = (ImageView) holder.getView(R.id.iv_left);
                String Imageurl = auctionJPbBean.getZ_main_url();
                String sids = auctionJPbBean.getSid();
                RequestOptions mOptions = new RequestOptions();
                // Shows a placeholder while the image loads and decodes it at no more than
                // 400x400, fitted inside the view.
                mOptions.placeholder(R.drawable.list_default).override(400, 400).centerInside();
                // The item's sid is appended to the image URL as a query parameter; for example
                // "…/a.jpg" with sid "5" loads "…/a.jpg?sid=5".
                Glide.with(context).load(Imageurl + "?sid=" + sids).apply(mOptions).into(iv_picture);
                final TextView rankText = (TextView) holder.getView(R.id.tv_my_rank);
                final String valus = auctionJPbBean.getZ_price_rank();
                // The rank badge appears only when the server sends a non-empty rank; otherwise it
                // is removed from the layout.
                if (!TextUtils.isEmpty(valus)) {
                    rankText.setVisibility(View.VISIBLE);
                    rankText.setText(auctionJPbBean.getZ_price_rank());
                } else {
                    rankText.setVisibility(View.GONE);
                }
                Button statusButton = (Button) holder.getView(R.id.bt_bid);
                //状态 0 未成交  1成交   2 弃拍
                final String b_status = auctionJPbBean.getZ_status();
                holder.setText(R.id.tv_market_time, auctionJPbBean.getZ_end_date() + "结束");
                // A missing status counts as "0" (not closed). A value other than empty, "0", "1"
                // or "2" changes none of the button's text, color or background.
                if (TextUtils.isEmpty(b_status) || b_status.equals("0")) {
                    statusButton.setText("未成交");
                    statusButton.setTextColor(Color.parseColor("#436EEE"));
                    statusButton.setBackgroundResource(R.drawable.bid_small_line_bule);
                } else if (b_status.equals("1")) {
                    statusButton.setText("已成交");
                    statusButton.setTextColor(Color.parseColor("#ff3433"));
                    statusButton.setBackgroundResource(R.drawable.bid_small_line_red);
                } else if (b_status.equals("2")) {
                    statusButton.setText("已弃拍");
                    statusButton.setTextColor(Color.parseColor("#999999"));
                    statusButton.setBackgroundResource(R.drawable.bid_small_line_gray);
                }
                // Sets the count first and replaces it only when the count is empty, so a null
                // count shows "0次出价" instead of "null次出价".
                holder.setText(R.id.tv_many, auctionJPbBean.getZ_bid_count() + "次出价");
                if (TextUtils.isEmpty(auctionJPbBean.getZ_bid_count())) {
                    //如果次数为空 默认显示 0次出价
                    holder.setText(R.id.tv_many, "0次出价");
                }
                holder.setText(R.id.tv_city, auctionJPbBean.getZ_city());
                holder.setText(R.id.tv_end_time, "出栏时间：" + auctionJPbBean.getZ_date() + "至" + auctionJPbBean.getZ_date_end());
                // Tapping the whole row opens the auction details in "auction" mode, keyed by the
                // row's z_zb_id.
                holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //去竞拍详情
                        Bundle b = new Bundle();
                        b.putString("type", "auction");
                        b.putString("id_key", auctionJPbBean.getZ_zb_id());
                        navigateTo(AuctionDetailsActivity.class, b);
                    }
                });

                // Tapping this view opens the user's own bid details in "look" mode. Request code
                // 2 makes onActivityResult reload the list when that screen returns.
                holder.getView(R.id.fv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //去我的竞拍出价的详情
                        Intent toJpOffer = new Intent(MyAuctionJPListActivity.this, AutionOfferActivity.class);
                        toJpOffer.putExtra("auction_type", "look");
                        toJpOffer.putExtra("zb_id", auctionJPbBean.getZ_zb_id());
                        toJpOffer.putExtra("z_bid_id", auctionJPbBean.getId_key());
                        startActivityForResult(toJpOffer, 2);
                    }
                });
            }
        };
        // Load-more starts disabled; showResult later ends or completes the load-more state
        // depending on how many rows a page returned.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        adapter.setOnLoadMoreListener(this, recyclerView);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before searching so that the refreshed list is not
                    // covered by it.
                    imm.hideSoftInputFromWindow(MyAuctionJPListActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initListeners() {
        //返回
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //排序
        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SortPopup sortPopup = new SortPopup(MyAuctionJPListActivity.this, anchorView);
                sortPopup.setListener(new SortPopup.SortListener() {
                    @Override
                    public void onSortSelected(String sort) {
                        sortText.setText(sort);
                        // Only the exact label "默认排序" maps to sort "1". Any other label from the
                        // popup maps to "0", and the icon changes to match.
                        if (sort.equals("默认排序")) {
                            sortType = "1";
                            sortImage.setImageResource(R.drawable.stor_def);
                        } else {
                            sortType = "0";
                            sortImage.setImageResource(R.drawable.stor_new);
                        }
                        // Any change to the sort reloads from page 1, so rows already loaded under
                        // the old order are replaced instead of mixed in.
                        onRefresh();
                    }
                });

            }
        });
        //地区选择
        regionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressPickerDialog dialog = new
                        AddressPickerDialog(MyAuctionJPListActivity.this, anchorView);
                dialog.setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
                    @Override
                    public void onSelected(String addresss) {
                        // "全部" clears the city filter and restores the placeholder label "区域"; any
                        // other selection is sent as z_city and shown as the label.
                        if (addresss.equals("全部")) {
                            //如果选中的是 "全部" 则覆盖成 ""
                            city = "";
                            regionText.setText("区域");
                        } else {
                            city = addresss;
                            regionText.setText(addresss);
                        }
                        //区域改变后重新请求
                        onRefresh();
                    }
                });
            }
        });
        //时间选择
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePopup timePopup =
                        new TimePopup(MyAuctionJPListActivity.this, anchorView);
                timePopup.setListener(new TimePopup.TimeListener() {
                    @Override
                    public void onTimeSelected(String type, String begin, String end) {
                        // The popup's label for the chosen range is displayed, while begin and end
                        // are sent as z_begin_dt and z_end_dt.
                        timeText.setText(type);
                        beginDate = begin;
                        endDate = end;
                        //时间条件改变后重新请求
                        onRefresh();
                    }
                });

            }
        });
        //更多筛选
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterDialog filterDialog = new FilterDialog(context, "auction");
                filterDialog.setOnFilterConfirmListener(new FilterDialog.OnFilterConfirmListener() {
                    @Override
                    public void onConfirm(String minPrice, String maxPrice, String date, String storeType) {

                        // storeType is not used.
                        priceMin = minPrice;
                        outDate = date;
                        priceMax = maxPrice;
                        //更多筛选条件改变后重新请求
                        onRefresh();
                    }
                });
                // A fresh LayoutParams replaces the dialog's window attributes, setting only y to
                // 270 pixels. After show(), gravity is set to TOP, so that offset places the
                // dialog 270 pixels below the top edge.
                Window dialogWindow = filterDialog.getWindow();
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.y = 270;
                dialogWindow.setAttributes(lp);
                // Touching outside the dialog closes it without calling onConfirm, so the filters
                // stay as they were.
                filterDialog.setCanceledOnTouchOutside(true);
                filterDialog.show();
                dialogWindow.setGravity(Gravity.TOP);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * 设置搜索请求  重新设置请求参数
     */
    private void search() {
        // The search text is trimmed first, so input made only of spaces clears the keyword
        // instead of searching for blanks.
        String mKeyword = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mKeyword)) {
            keyword = "";
        } else {
            keyword = mKeyword;
        }
        onRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jp_list;
    }

    /**
     * The same map is reused on every call, and all ten keys are overwritten each time, so no
     * stale value survives from an earlier request. page and size come from the inherited
     * startPage and pageSize; for example, startPage 3 puts "3" under "page".
     */
    private Map<String, String> buildRequestParams() {
        //发送请求参数
        requestParams.put("page", startPage + "");
        requestParams.put("size", pageSize + "");
        requestParams.put("z_title", keyword);
        requestParams.put("z_sort", sortType);
        requestParams.put("z_city", city);
        requestParams.put("z_begin_dt", beginDate);
        requestParams.put("z_end_dt", endDate);
        requestParams.put("z_out_dt", outDate);
        requestParams.put("z_price_min", priceMin);
        requestParams.put("z_price_max", priceMax);
        return requestParams;

    }

    @Override
    public void showResult(String result, String tag) {
        switch (tag) {
            case "queryMytenderJpJoinList":
                // The response is parsed with Gson. When flag is not the string "true", the
                // adapter is left as it was and only the spinner stops.
                AuctionJPbBean bean = new Gson().fromJson(result, AuctionJPbBean.class);
                if (bean.getFlag().equals("true")){
                    auctionList = bean.getInfos();
                    //首页加载数据
                    if (startPage == 1) {
                        //如果是第一页 就清除全部数据，重新加载
                        adapter.setNewData(auctionList);
                    } else {
                        //不是第一页 就不清除数据 继续加载数据
                        adapter.addData(auctionList);
                    }
                    // A page of fewer than 10 rows is taken as the last one. For example, 7 rows
                    // call loadMoreEnd(false), which stops further load-more requests; exactly 10
                    // rows call loadMoreComplete and allow another.
                    if (auctionList.size() < 10) {
                        //如果不满10条 代表数据已经加载完成，不需要再出现上拉加载
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                // The swipe spinner stops after every handled response, whether the flag was
                // "true" or not.
                refreshLayout.setRefreshing(false);
                break;
            default:
                break;

        }
    }

    @Override
    public void showError(String s, String tag) {
        // Errors stop the spinner and keep the current list; startPage is rolled back after a
        // failed next-page load.
        refreshLayout.setRefreshing(false);
        // Only a later page is rolled back. For example, if page 3 fails, startPage drops to 2 and
        // the next pull-up asks for page 3 again; a failed page 1 leaves startPage at 1.
        if (startPage > 1) {
            startPage--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        //数据重新请求
        startPage = 1;
        // startPage is reset before the parameters are built, so the request always carries "page"
        // = "1" along with the current filters.
        presenter.onSuccess(getModel().queryMytenderJpJoinList(God.TOKEN, buildRequestParams()), "queryMytenderJpJoinList");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //从竞拍出价界面返回
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for request code 2 whatever the result code is, so the list reflects the state
        // after the bid-details screen closes.
        if (requestCode == 2) {
            onRefresh();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        //上拉加载下一页
        startPage++;
        presenter.onSuccess(getModel().queryMytenderJpJoinList(God.TOKEN, buildRequestParams()), "queryMytenderJpJoinList");
    }
}
