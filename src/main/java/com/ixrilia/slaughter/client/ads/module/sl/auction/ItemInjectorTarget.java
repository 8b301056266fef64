/*
 * Auction list screen: a swipe-to-refresh RecyclerView of auction rows, filtered by keyword,
 * region, time range, sort order and price or out-date limits, and fetched page by page through
 * the injected presenter. Every filter control updates one field and calls onRefresh, which resets
 * page to 1, while load-more increments page. Both requests go through buildParams, which copies
 * all filter fields into one shared map. showResult parses the JSON with Gson and either replaces
 * the list or appends to it. A failure steps page back so that the next load-more retries the same
 * page.
 */
package com.ixrilia.slaughter.client.ads.module.sl.auction;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.ixrilia.slaughter.client.ads.base.BaseFragment;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.AuctionListBean;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.module.mvp.AppModule;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerDataComponent;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionDetailsActivity;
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
 * 竞拍列表页
 */

public class ItemInjectorTarget extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
        , Contract.View2, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Package-private so that the members injector in this package can assign it; it stays null
     * until the inject call in initContent.
     */
    ResultCallback presenter;

    private RecyclerView recyclerView;

    private SwipeRefreshLayout swipeRefreshLayout;

    private RelativeLayout regionLayout, timeLayout, sortLayout, moreLayout;
    private TextView regionText, timeText, sortText;

    private ImageView backButton, searchButton;

    private EditText searchInput;

    /**
     * The sort, region and time popups are all positioned against this view.
     */
    private View anchorView;

    private BaseQuickAdapter<AuctionListBean.InfosBean, BaseViewHolder> adapter;


    /**
     * Sent as "page". It starts at 1, onRefresh resets it to 1, and onLoadMoreRequested raises it,
     * e.g. from 2 to 3. A failed later page lowers it again, back to 2 in that example.
     */
    private int page = 1;
    /**
     * Sent as "size". showResult compares the returned row count with a literal 10, which matches
     * this value.
     */
    private int pageSize = 10;
    private String keyword = "";
    /**
     * Sent as z_sort: 1 for the default order and 0 for any other option picked in SortPopup.
     */
    private String sortType = "1";
    /**
     * An empty string means no filter. Each value is sent as it is, so the request map always
     * carries every key.
     */
    private String city = "";
    private String beginDate = "";
    private String endDate = "";
    private String minPrice = "";
    private String maxPrice = "";
    private String outDate = "";
    /**
     * Reused by every buildParams call, which overwrites its values in place instead of building a
     * new map.
     */
    private Map<String, String> params = new HashMap<>();
    private ImageView sortIcon;

    //获取布局
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auction;
    }

    @Override
    protected void initContent(View view) {
        // Injection has to come first, because it sets presenter, which the request below uses.
        DaggerDataComponent.builder()
                .appModule(new AppModule(this, getActivity()))
                .build()
                .inject(this);

        //请求数据
        presenter.onSuccess(getModel().queryMytenderJpList(God.TOKEN, buildParams()), "queryMytenderJpList");


        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToLoadLayout);

        backButton = (ImageView) view.findViewById(R.id.iv_back);
        searchButton = (ImageView) view.findViewById(R.id.iv_search);
        searchInput = (EditText) view.findViewById(R.id.ev_search);

        anchorView = view.findViewById(R.id.v);

        regionLayout = (RelativeLayout) view.findViewById(R.id.rv_region);
        regionText = (TextView) view.findViewById(R.id.tv_region);
        timeLayout = (RelativeLayout) view.findViewById(R.id.rv_time);
        timeText = (TextView) view.findViewById(R.id.tv_time);
        sortLayout = (RelativeLayout) view.findViewById(R.id.rv_sort);
        sortIcon = (ImageView) view.findViewById(R.id.iv_sort);
        sortText = (TextView) view.findViewById(R.id.tv_sort);
        moreLayout = (RelativeLayout) view.findViewById(R.id.rv_more);

        adapter = new BaseQuickAdapter<AuctionListBean.InfosBean, BaseViewHolder>(R.layout.item_bid_details) {
            @Override
            protected void convert(BaseViewHolder holder, final AuctionListBean.InfosBean item) {
                holder.setText(R.id.tv_top, item.getZ_title());

                ImageView img = (ImageView) holder.getView(R.id.iv_left);

                String url = item.getZ_main_url();
                String sid = item.getSid();

                // The image is decoded to at most 400×400 and scaled to fit inside the view, with
                // list_default shown until it loads.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions
                        .placeholder(R.drawable.list_default)
                        .override(400, 400)
                        .centerInside();

                // The item's sid is appended as a query parameter, so rows with the same url but a
                // different sid load as distinct Glide requests and cache entries.
                Glide.with(ItemInjectorTarget.this.getContext())
                        .load(url + "?sid=" + sid)
                        .apply(requestOptions)
                        .into(img);

                // Holds the price rank text; it is hidden when the rank is empty so no blank line is
                // left in the row.
                TextView rankText = (TextView) holder.getView(R.id.tv_my_rank);
                holder.getView(R.id.v);

                if (!TextUtils.isEmpty(item.getZ_price_rank())) {
                    rankText.setVisibility(View.VISIBLE);
                    rankText.setText(item.getZ_price_rank());
                } else {
                    rankText.setVisibility(View.GONE);
                }

                Button button = (Button) holder.getView(R.id.bt_bid);
                String z_status = item.getZ_status();
                String z_audit_mark = item.getZ_audit_mark();
                // Set before the status branch so that the not-started case can replace the end
                // date with the begin date; every other case keeps the end date.
                holder.setText(R.id.tv_market_time, item.getZ_end_date() + "结束");
                // 1已开拍  2进行中  3已结束  4已流拍
                if (z_audit_mark.equals("1")) {

                    if (z_status.equals("0")) {
                        button.setText("未开始");
                        button.setBackgroundResource(R.drawable.bid_small_radius_oig);
                        holder.setText(R.id.tv_market_time, item.getZ_begin_date() + "开始");
                    } else if (z_status.equals("1")) {
                        button.setText("已开拍");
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
                holder.setText(R.id.tv_end_time, "出栏时间：" + item.getZ_date() + "至" + item.getZ_date_end());
                // When the count is null, the first setText yields "null次出价". TextUtils.isEmpty
                // treats both null and "" as empty, so the second call replaces that text with
                // "0次出价".
                holder.setText(R.id.tv_many, item.getZ_bid_count() + "次出价");
                if (TextUtils.isEmpty(item.getZ_bid_count())) {
                    holder.setText(R.id.tv_many, "0次出价");

                }
                holder.setText(R.id.tv_city, item.getZ_city());

                holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到详情页
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "auction");
                        // Appending "" turns the key into a String whatever its type, as
                        // Bundle.putString needs.
                        bundle.putString("id_key", item.getId_key() + "");
                        navigateTo(AuctionDetailsActivity.class, bundle);
                    }
                });
            }
        };
        // Load-more starts disabled here. Its listener is attached at the end of this method,
        // after the RecyclerView has its adapter.
        adapter.setEnableLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    protected void initData() {
        setBarVisibility(View.GONE);
    }

    //监听
    @Override
    protected void initListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is handled, and returning true consumes it.
                // Other actions return false and fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getActivity()
                                            .getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);

                    search();

                    return true;
                } else {

                    return false;
                }

            }
        });

        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示排序弹框
                new SortPopup(getActivity(), anchorView)
                        .setListener(new SortPopup.SortListener() {
                            @Override
                            public void onSortSelected(String value) {

                                sortText.setText(value);

                                // Only the label 默认排序 maps to sortType 1 with the default icon;
                                // any other label maps to 0.
                                if (value.equals("默认排序")) {
                                    sortType = "1";
                                    sortIcon.setImageResource(R.drawable.stor_def);
                                } else {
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
            public void onClick(View v) {

                //显示城市选择

                new AddressPickerDialog(getActivity(), anchorView)
                        .setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
                            @Override
                            public void onSelected(String addressName) {

                                // 全部 clears the city filter and resets the label to 区域. Any other
                                // name becomes both the z_city value and the label.
                                if (addressName.equals("全部")) {
                                    city = "";
                                    regionText.setText("区域");
                                } else {
                                    city = addressName;
                                    regionText.setText(addressName);
                                }

                                onRefresh();

                            }
                        });
            }
        });

        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示时间选择
                new TimePopup(getActivity(), anchorView)
                        .setListener(new TimePopup.TimeListener() {
                            @Override
                            public void onTimeSelected(String text, String begin, String end) {

                                timeText.setText(text);
                                // The popup supplies the label and the range bounds separately;
                                // the bounds are sent as z_begin_dt and z_end_dt.
                                beginDate = begin;
                                endDate = end;

                                onRefresh();
                            }
                        });
            }
        });

        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示自定义条件选择
                final FilterDialog dialog = new FilterDialog(getActivity(),"auction");

                dialog.setOnFilterConfirmListener(new FilterDialog.OnFilterConfirmListener() {
                    @Override
                    public void onConfirm(String minPrice, String maxPrice, String weight, String index) {

                        ItemInjectorTarget.this.minPrice = minPrice;

                        ItemInjectorTarget.this.maxPrice = maxPrice;

                        // The dialog's weight value is stored as outDate and sent as z_out_dt.
                        ItemInjectorTarget.this.outDate = weight;

                        onRefresh();
                    }
                });

                Window dialogWindow = dialog.getWindow();
                // A fresh LayoutParams with y = 270 replaces the window attributes. With TOP
                // gravity set after show, y is the pixel offset from the top edge.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

                lp.y = 270;

                dialogWindow.setAttributes(lp);

                dialog.setCanceledOnTouchOutside(true);

                dialog.show();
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
     * The trimmed input becomes the keyword, e.g. " abc " gives "abc", and "   " gives "", which
     * clears the title filter. onRefresh then reloads from page 1.
     */
    private void search() {

        String keyword = searchInput.getText().toString().trim();

        if (TextUtils.isEmpty(keyword)) {
            this.keyword = "";
        } else {
            this.keyword = keyword;
        }

        onRefresh();
    }

    /**
     * Writes all ten current filter values into the shared map and returns it, so each caller gets
     * the same map. page must already hold the value for the request being made.
     */
    private Map<String, String> buildParams() {

        params.put("page", page + "");
        params.put("size", pageSize + "");
        params.put("z_title", keyword);
        params.put("z_sort", sortType);
        params.put("z_city", city);
        params.put("z_begin_dt", beginDate);
        params.put("z_end_dt", endDate);
        params.put("z_price_min", minPrice);
        params.put("z_price_max", maxPrice);
        params.put("z_out_dt", outDate);

        return params;
    }

    @Override
    public void showResult(final String result, String method) {
        Log.e("AuctionFragment", "success: " + result);

        // Only the queryMytenderJpList tag is handled, the same string passed with each request;
        // other tags are ignored.
        switch (method) {

            case "queryMytenderJpList":

                Log.e("AuctionFragment", "success: " + result);

                Gson gson = new Gson();

                AuctionListBean responseBody = gson.fromJson(result, AuctionListBean.class);

                // A null body, which Gson returns for empty input, or a null flag throws here;
                // when the flag is not "true", a pending load-more is marked failed and its page
                // is stepped back.
                if (responseBody.getFlag().equals("true")) {
                    //拿到list

                    List<AuctionListBean.InfosBean> list = responseBody.getInfos();

                    // Page 1 comes from onRefresh, so its rows replace the list; later pages come
                    // from load-more and are appended.
                    if (page == 1) {
                        //第一页 设置列表
                        adapter.setNewData(list);
                    } else {
                        //分页
                        adapter.addData(list);
                    }

                    //如果长度小于10  关闭上拉加载
                    if (list.size() < 10) {
                        // E.g. 7 rows end loading, with the end view kept visible because false is
                        // passed. 10 rows mark this load as complete, so scrolling can request the
                        // next page.
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.loadMoreComplete();
                    }

                } else if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }

                // The refresh spinner is stopped whether the request came from a pull, a filter
                // change or load-more.
                swipeRefreshLayout.setRefreshing(false);

                break;
        }
    }

    @Override
    public void showError(String error, String method) {
        Log.e("AuctionFragment", "failure: " + error);
        // The spinner is stopped on failure too; a failed load-more steps page back.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Every filter change and every pull-to-refresh lands here, so results always restart from
        // page 1. buildParams reads the new page value.
        page = 1;
        //请求数据
        presenter.onSuccess(getModel().queryMytenderJpList(God.TOKEN, buildParams()), "queryMytenderJpList");
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before buildParams so that the request asks for the next page. showError or
        // a flag other than "true" decrements it again, e.g. a failed page 3 leaves page at 2, so
        // the next load-more asks for 3 again.
        page++;

        presenter.onSuccess(getModel().queryMytenderJpList(God.TOKEN, buildParams()), "queryMytenderJpList");
    }
}
