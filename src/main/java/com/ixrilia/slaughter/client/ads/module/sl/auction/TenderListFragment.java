/*
 * Shows a searchable, filterable, paged list of tender entries fetched from the model through the
 * injected presenter. Filter state lives in fields (title, category, sort, city, dates, price
 * range). Every change to that state goes through onRefresh, which resets page to 1 and sends the
 * same tagged request. Those changes come from the search box, the region, time, category and
 * more-filter popups, or a pull-to-refresh. Load-more raises page instead, and replies under the
 * tag "queryMytenderZbList" reach showResult or showError, where page decides whether rows replace
 * or extend the adapter.
 */
package com.ixrilia.slaughter.client.ads.module.sl.auction;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.ixrilia.slaughter.client.ads.base.BaseFragment;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.MyTenderZbListBean;
import com.ixrilia.slaughter.client.ads.module.mvp.AppModule;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerDataComponent;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TenderDetailsActivity;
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
 * Serves as the presenter's result view (Contract.View2), the swipe-refresh listener and the
 * adapter's load-more listener, so all three feed one request path and one reply handler.
 */
public class TenderListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, Contract.View2,
        BaseQuickAdapter.RequestLoadMoreListener {

    private ImageView backView;
    private ImageView searchView;
    private EditText searchEdit;
    private RecyclerView recyclerView;
    private RelativeLayout regionLayout;
    private RelativeLayout timeLayout;
    private RelativeLayout typeLayout;
    private RelativeLayout moreLayout;
    private TextView regionText;
    private TextView timeText;
    private TextView typeText;
    private View anchorView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Page number sent as "page". It starts at 1, is reset to 1 by onRefresh, raised by
     * onLoadMoreRequested and stepped back by showError after a failed load-more.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * Query filters copied into params by buildParams. An empty string is sent for any filter the
     * user has not set.
     */
    private String title = "";
    /**
     * The default sends all three category codes joined by commas. The category popup narrows it
     * to one code or restores this value.
     */
    private String category = "3,4,5";
    /**
     * Sort value sent as "z_sort". It is passed into the more-filter dialog and replaced by the
     * value confirmed there.
     */
    private String sort = "1";
    private String city = "";
    private String beginDate = "";
    private String endDate = "";
    private String minPrice = "";
    private String maxPrice = "";

    /**
     * One map is reused by every request. buildParams overwrites all ten keys each time, so no
     * filter value from an earlier call lingers, and the same instance is handed to the model on
     * every call.
     */
    private Map<String, String> params = new HashMap<>();

    private BaseQuickAdapter<MyTenderZbListBean.InfosBean, BaseViewHolder> adapter;

    /**
     * Holds only the rows of the latest successful reply, not the whole list. Its size decides
     * whether more pages are expected.
     */
    private List<MyTenderZbListBean.InfosBean> bidList;

    /**
     * Filled by TenderListFragmentMembersInjector during the Dagger inject call at the start of
     * initContent. It must be set before the first request is sent.
     */
    ResultCallback presenter;

    /**
     * Builds the fragment with a prefilled search title and an area. initContent reads both back
     * and uses the area as the city filter only when it is non-empty.
     */
    public static Fragment newInstance(String zTitle, String ares) {
        TenderListFragment fragment = new TenderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("z_title", zTitle);
        bundle.putString("ares",ares);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initContent(View view) {
        // Injection runs first so presenter is non-null when the initial request at the end of
        // this method fires.
        DaggerDataComponent.builder().appModule(new AppModule(this, getActivity())).build().inject(this);
        backView = (ImageView) view.findViewById(R.id.iv_back);
        searchView = (ImageView) view.findViewById(R.id.iv_search);
        searchEdit = (EditText) view.findViewById(R.id.ev_search);

        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        //弹出dialog的anchor view
        anchorView = view.findViewById(R.id.v);

        regionLayout = (RelativeLayout) view.findViewById(R.id.rv_region);
        regionText = (TextView) view.findViewById(R.id.tv_region);

        timeLayout = (RelativeLayout) view.findViewById(R.id.rv_time);
        timeText = (TextView) view.findViewById(R.id.tv_time);

        typeLayout = (RelativeLayout) view.findViewById(R.id.rv_type);
        typeText = (TextView) view.findViewById(R.id.tv_type);

        moreLayout = (RelativeLayout) view.findViewById(R.id.rv_more);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToLoadLayout);

        // Binds one row per entry. BaseQuickAdapter calls convert for each item as it is bound, so
        // recycled views get their texts, margin, button and click listeners set again every time.
        adapter = new BaseQuickAdapter<MyTenderZbListBean.InfosBean, BaseViewHolder>
                (R.layout.item_tender_fragment_adapter) {
            @Override
            protected void convert(BaseViewHolder helper, final MyTenderZbListBean.InfosBean item) {
                // The main title is prefixed with four full-width spaces. The same title,
                // unprefixed, also fills the secondary text view.
                helper.setText(R.id.tv_bid_name, "　　　　" + item.getZ_title());
                helper.setText(R.id.tv_bid_name_two, item.getZ_title());//副标题
                helper.setText(R.id.tv_bid_adree, item.getZ_city());
                helper.setText(R.id.tv_type, item.getZ_dtrade_type());
                helper.setText(R.id.tv_time, item.getZ_begin_date() + "至" + item.getZ_end_date());
                //我的排名
                TextView mMyRankTv = helper.getView(R.id.tv_my_rank);
                ImageView mPhoneImv = helper.getView(R.id.iv_phone);
                // The phone icon's bottom margin, in pixels, depends on whether a rank is shown:
                // 100 with a rank line, 50 without. Both branches set it because rows are
                // recycled.
                FrameLayout.LayoutParams params =
                        (FrameLayout.LayoutParams) mPhoneImv.getLayoutParams();

                if (!TextUtils.isEmpty(item.getZ_price_rank())) {
                    mMyRankTv.setVisibility(View.VISIBLE);
                    mMyRankTv.setText(item.getZ_price_rank());
                    params.bottomMargin = 100;
                } else {
                    mMyRankTv.setVisibility(View.GONE);
                    params.bottomMargin = 50;
                }
                mPhoneImv.setLayoutParams(params);

                //button
                Button stateBtn = helper.getView(R.id.bt_bid_status);
                // The audit mark is checked first. Only audit "1" looks at the status codes "0" to
                // "4" to pick the label and background; audits "0", "2" and "9" each set their own
                // label and background.
                String state = item.getZ_status();
                String audit = item.getZ_audit_mark();
                if (audit.equals("1")) {
                    if (state.equals("0")) {
                        stateBtn.setText("未开始");
                        stateBtn.setBackgroundResource(R.drawable.bid_small_radius_oig);
                    } else if (state.equals("1")) {
                        stateBtn.setText("已开标");
                        stateBtn.setBackgroundResource(R.drawable.bid_small_radius_red);
                    } else if (state.equals("2")) {
                        stateBtn.setText("进行中");
                        stateBtn.setBackgroundResource(R.drawable.bid_small_radius_green);
                    } else if (state.equals("3")) {
                        stateBtn.setText("已结束");
                        stateBtn.setBackgroundResource(R.drawable.bid_small_radius_gray);
                    } else if (state.equals("4")) {
                        stateBtn.setText("已流标");
                        stateBtn.setBackgroundResource(R.drawable.bid_small_radius_gray);
                    }
                } else if (audit.equals("0")) {
                    stateBtn.setText("未提交");
                    stateBtn.setBackgroundResource(R.drawable.bid_small_radius_wtj);
                } else if (audit.equals("2")) {
                    stateBtn.setText("已回退");
                    stateBtn.setBackgroundResource(R.drawable.bid_small_radius_yht);
                } else if (audit.equals("9")) {
                    stateBtn.setText("已提交");
                    stateBtn.setBackgroundResource(R.drawable.bid_small_radius_bule);
                }

                // Tapping the row opens the details screen in "all_list_detail" mode, keyed by the
                // entry's id_key.
                helper.getView(R.id.rv_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "all_list_detail");
                        bundle.putString("id_key", item.getId_key());
                        navigateTo(TenderDetailsActivity.class, bundle);
                    }
                });

                // Tapping the phone area opens the dialer with the entry's number prefilled.
                // ACTION_DIAL does not place the call itself.
                helper.getView(R.id.fv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent phoneIntent = new Intent("android.intent.action.DIAL",
                                Uri.parse("tel:" + item.getZ_tel()));
                        startActivity(phoneIntent);
                    }
                });
            }
        };
        // Load-more is switched off before the first page arrives. showResult later ends or
        // completes each load through the adapter.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        // Registers this fragment as the load-more listener bound to recyclerView, so
        // onLoadMoreRequested is the entry point for further pages.
        adapter.setOnLoadMoreListener(this, recyclerView);
        // page is set to 1 before the initial request so the first reply replaces the adapter data
        // instead of appending to it.
        page = 1;
        if (getArguments() != null) {
            title = getArguments().getString("z_title");
            String area = getArguments().getString("ares");
            searchEdit.setText(title);
            // An empty area leaves city empty and keeps the region label from the layout.
            if (!TextUtils.isEmpty(area)){
                city = area;
                 regionText.setText(area);
            }
        }
        // Initial fetch with the arguments applied. The reply goes to showResult under the same
        // tag that refresh and load-more use.
        presenter.request(getModel().getMyTenderZbList(God.TOKEN, buildParams()), "queryMytenderZbList");
    }

    @Override
    protected void initData() {
        setBarVisibility(View.GONE);
        // The keyboard's search action hides the soft keyboard and runs the same search as the
        // search icon. Other editor actions return false, so default handling continues.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    getActivity().getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    doSearch();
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
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        // The category popup is created against anchorView and maps the chosen label to a category
        // code. Any label other than the three known ones restores "3,4,5"; the label text is
        // shown as chosen, and the list reloads from page 1.
        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CategoryPopup categoryPopup= new CategoryPopup(getActivity(),anchorView);
                categoryPopup.setListener(new CategoryPopup.CategoryListener() {
                    @Override
                    public void onCategorySelected(String text) {
                        typeText.setText(text);
                        if ("原料".equals(text)) {
                            category = "3";
                        } else if ("物流".equals(text)) {
                            category = "4";
                        } else if ("药品".equals(text)) {
                            category = "5";
                        } else {
                            category = "3,4,5";
                        }
                        onRefresh();
                    }
                });
            }
        });
        // Choosing "全部" clears the city filter and restores the "区域" label. Any other address
        // becomes both the filter and the label, followed by a reload from page 1.
        regionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressPickerDialog dialog=new AddressPickerDialog(getActivity(),anchorView);
                dialog.setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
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

        // The time popup hands back a display label plus the begin and end dates, which are sent
        // as z_begin_dt and z_end_dt on the reload it triggers.
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePopup timePopup=new TimePopup(getActivity(),anchorView);
                timePopup.setListener(new TimePopup.TimeListener() {
                    @Override
                    public void onTimeSelected(String text, String beginTime, String endTime) {
                        timeText.setText(text);
                        beginDate = beginTime;
                        endDate = endTime;
                        onRefresh();
                    }
                });


            }
        });

        // The more-filter dialog is created with the current sort. On confirm it sets the price
        // range and sort, then reloads from page 1.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final FilterDialog filterDialog = new FilterDialog(getActivity(), "", sort);
                filterDialog.setOnFilterConfirmListener(new FilterDialog.OnFilterConfirmListener() {
                    @Override
                    public void onConfirm(String minPriceValue, String maxPriceValue,
                                          String nameValue, String sortValue) {
                        minPrice = minPriceValue;
                        maxPrice = maxPriceValue;
                        sort = sortValue;
                        onRefresh();
                    }
                });
                // A fresh LayoutParams with y = 270 replaces the window attributes before show.
                // With gravity TOP set after show, the dialog sits 270 pixels below the top edge.
                Window window = filterDialog.getWindow();
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.y = 270;
                window.setAttributes(layoutParams);
                filterDialog.setCanceledOnTouchOutside(true);
                filterDialog.show();
                window.setGravity(Gravity.TOP);
            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSearch();
            }
        });
    }

    /**
     * Stores the trimmed search text as the title filter, empty when only spaces were typed, and
     * reloads from page 1 through onRefresh.
     */
    private void doSearch() {
        String text = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            title = "";
        } else {
            title = text;
        }
        onRefresh();
    }
    /**
     * Writes the current page and every filter into the shared map and returns it. Example: with
     * page 2, pageSize 10 and only a region chosen, the map holds page "2" and size "10". It also
     * holds the address under z_city, the category codes and sort, and empty strings for title,
     * dates and prices.
     */
    private Map<String, String> buildParams() {
        params.put("page", "" + page);
        params.put("size", "" + pageSize);
        params.put("z_title", title);
        params.put("category", category);
        params.put("z_sort", sort);
        params.put("z_city", city);
        params.put("z_begin_dt", beginDate);
        params.put("z_end_dt", endDate);
        params.put("z_price_min", minPrice);
        params.put("z_price_max", maxPrice);
        return params;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tender;
    }

    /**
     * Called by the swipe gesture and by every filter change. Resetting page to 1 makes showResult
     * replace the list instead of appending, and the spinner is stopped later in showResult or
     * showError.
     */
    @Override
    public void onRefresh() {
        page = 1;
        presenter.request(getModel().getMyTenderZbList(God.TOKEN, buildParams()), "queryMytenderZbList");
    }

    /**
     * Parses the reply with Gson. On flag "true", page 1 replaces the adapter data and later pages
     * append. A page with fewer than 10 rows ends load-more and a full one completes it: a second
     * page of 7 rows is appended, then load-more is ended. The spinner stops whatever the flag.
     */
    @Override
    public void showResult(String result, String requestTag) {
        switch (requestTag) {
            case "queryMytenderZbList":
                Log.e("TenderFragment", "success: " + result);
                MyTenderZbListBean list = new Gson().fromJson(result, MyTenderZbListBean.class);
                if (list.getFlag().equals("true")) {
                    bidList = list.getInfos();
                    if (page == 1) {
                        adapter.setNewData(bidList);
                    } else {
                        adapter.addData(bidList);
                    }
                    if (bidList.size() < 10) {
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
    public void showError(String error, String requestTag) {
        // The spinner is reset on error. A failed load-more steps the page back and is marked failed.
        Log.e("TenderFragment", "failure: " + error);
        // Example: a failed load of page 3 sets page back to 2, so the next load-more asks for
        // page 3 again. A failed first page keeps page at 1.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
        refreshLayout.setRefreshing(false);
    }


    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * page is raised before buildParams so the request asks for the next page. showResult then
     * appends, because page is above 1.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        presenter.request(getModel().getMyTenderZbList(God.TOKEN, buildParams()), "queryMytenderZbList");
    }
}
