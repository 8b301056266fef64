/*
 * Shows a paged, filterable list of winning-bid notices and opens WinDetailsActivity when a row is
 * tapped. Every request gets its parameters from buildQueryParams, which reads the filter fields
 * and the inherited startPage, and is passed to presenter.onSuccess under the tag
 * "queryMytenderWinList"; replies come back through showResult or showError. Filter changes,
 * searches and pull-to-refresh all go through onRefresh, which restarts at page 1, while
 * onLoadMoreRequested moves to the next page. initWidgets sends a request directly, so the
 * presenter must already be injected in initData.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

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
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.WinningBean;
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

import javax.inject.Inject;

/**
 * 中标公告
 */
public class WinningAnnouncementActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, Contract.View2, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set through the Dagger component in initData. Every request in this class goes through it,
     * so it must be non-null before initWidgets runs.
     */
    @Inject
    ResultCallback presenter;

    private ImageView ivBack, ivSearch, ivSort;
    private EditText searchEdit;
    private TextView tvTime, tvRegion, tvSort;
    private RelativeLayout rvRegion, rvTime, rvSort, rvMore;
    private BaseQuickAdapter<WinningBean.InfosBean, BaseViewHolder> adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Filter state read by buildQueryParams. An empty string means that filter is not applied;
     * sortType is "1" for the default order and "0" for the other sort choice.
     */
    private String keyword = "", sortType = "1", cityName = "", beginDate = "", endDate = "", priceMin = "", priceMax = "";
    /**
     * One map is reused for every request. buildQueryParams overwrites all nine keys each time, so
     * no value from an earlier filter survives.
     */
    private Map<String, String> queryParams = new HashMap<>();
    private View parentView;

    /**
     * to inject the presenter
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Builds the activity component with a PresenterModule made from this activity and injects
        // the presenter field through it.
        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(this, this))
                .build()
                .inject(this);
    }

    /**
     * to init views
     */
    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        ivBack = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.swipe_target);
        refreshLayout = findViewById(R.id.swipeToLoadLayout);
        ivSearch = findViewById(R.id.iv_search);
        searchEdit = findViewById(R.id.ev_search);
        parentView = findViewById(R.id.v);
        rvRegion = findViewById(R.id.rv_region);
        tvRegion = findViewById(R.id.tv_region);
        rvTime = findViewById(R.id.rv_time);
        tvTime = findViewById(R.id.tv_time);
        rvSort = findViewById(R.id.rv_sort);
        ivSort = findViewById(R.id.iv_sort);
        tvSort = findViewById(R.id.tv_sort);
        rvMore = findViewById(R.id.rv_more);
        adapter = new BaseQuickAdapter<WinningBean.InfosBean, BaseViewHolder>(R.layout.item_winning_announcement) {
            @Override
            protected void convert(BaseViewHolder helper, final WinningBean.InfosBean item) {
                // The title is written twice, once prefixed with four ideographic spaces and once
                // unpadded. The period is the begin date and end date joined by "至".
                helper.setText(R.id.tv_bid_name, "　　　　" + item.getZ_title())
                        .setText(R.id.tv_bid_name_two, item.getZ_title())
                        .setText(R.id.tv_bid_adree, item.getZ_city())
                        .setText(R.id.tv_time, item.getZ_begin_date() + "至" + item.getZ_end_date());

                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Passes only the row's id, under the key "id_key", to WinDetailsActivity.
                        bundle.putString("id_key", item.getId_key());
                        navigateTo(WinDetailsActivity.class, bundle);
                    }
                });
            }
        };
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Registers this activity as the load-more listener, so reaching the end of the list calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        // First page load. The page number sent is whatever the inherited startPage holds at this
        // point.
        presenter.onSuccess(getModel().queryMytenderWinList(God.TOKEN, buildQueryParams()), "queryMytenderWinList");
    }

    /**
     * to init listeners
     */
    @Override
    protected void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled: it hides the keyboard and runs
                // search, and returning true consumes the event. Other actions fall through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    return true;
                }
                return false;
            }
        });
        rvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SortPopup(WinningAnnouncementActivity.this, parentView)
                        .setListener(new SortPopup.SortListener() {
                            @Override
                            public void onSortSelected(String sortName) {
                                tvSort.setText(sortName);
                                // Only the exact label "默认排序" maps to sortType "1" with the
                                // stor_def icon; any other label from SortPopup maps to "0" with
                                // stor_new.
                                if (sortName.equals("默认排序")) {
                                    sortType = "1";
                                    ivSort.setImageResource(R.drawable.stor_def);
                                } else {
                                    sortType = "0";
                                    ivSort.setImageResource(R.drawable.stor_new);
                                }
                                onRefresh();
                            }
                        });
            }
        });

        rvRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AddressPickerDialog(WinningAnnouncementActivity.this, parentView)
                        .setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
                            @Override
                            public void onSelected(String s) {
                                // Choosing "全部" clears the city filter and restores the "区域"
                                // label; any other name becomes both the filter value and the
                                // label.
                                if (s.equals("全部")) {
                                    cityName = "";
                                    tvRegion.setText("区域");
                                } else {
                                    cityName = s;
                                    tvRegion.setText(s);
                                }
                                onRefresh();
                            }
                        });
            }
        });

        rvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePopup(WinningAnnouncementActivity.this, parentView)
                        .setListener(new TimePopup.TimeListener() {
                            @Override
                            public void onTimeSelected(String text, String begin, String end) {
                                // The popup's display text goes to the label, while the begin and
                                // end strings are sent unchanged as z_begin_dt and z_end_dt.
                                tvTime.setText(text);
                                beginDate = begin;
                                endDate = end;
                                onRefresh();
                            }
                        });
            }
        });

        rvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterDialog dialog = new FilterDialog(WinningAnnouncementActivity.this, "");
                dialog.setOnFilterConfirmListener(new FilterDialog.OnFilterConfirmListener() {
                    @Override
                    public void onConfirm(String min, String max, String priceType, String time) {
                        // Stores the price bounds, which are sent as z_price_min and z_price_max
                        // on the refresh that follows.
                        priceMin = min;
                        priceMax = max;
                        onRefresh();
                    }
                });
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                // Places the dialog 270 pixels below the top edge. The offset works with the TOP
                // gravity that is applied after show.
                layoutParams.y = 270;
                dialogWindow.setAttributes(layoutParams);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                dialogWindow.setGravity(Gravity.TOP);
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }




    /**
     * to show the result on success
     */
    @Override
    public void showResult(String result, String tag) {
        // Only replies tagged "queryMytenderWinList" are handled; any other tag is ignored.
        switch (tag) {
            case "queryMytenderWinList":
                Log.e(logTag, "success: " + result);
                WinningBean bean = new Gson().fromJson(result, WinningBean.class);
                // flag is compared as the string "true". On any other value the list is left
                // unchanged, but the refresh spinner is still stopped below.
                if (bean.getFlag().equals("true")) {
                    List<WinningBean.InfosBean> infosBeans = bean.getInfos();
                    // Page 1, reached through a refresh or a new filter, replaces the list; later
                    // pages are appended.
                    if (startPage == 1) {
                        adapter.setNewData(infosBeans);
                    } else {
                        adapter.addData(infosBeans);
                    }
                    // A page with fewer than 10 items is treated as the last. For example, 7 items
                    // calls loadMoreEnd and stops paging, while exactly 10 calls loadMoreComplete,
                    // so the next scroll requests another page. The 10 is fixed here and does not
                    // depend on the pageSize sent.
                    if (infosBeans.size() < 10) {
                        adapter.loadMoreEnd(false);
                    } else adapter.loadMoreComplete();
                }
                // Runs for both flag outcomes, so the pull-to-refresh spinner does not stay on
                // after a reply.
                refreshLayout.setRefreshing(false);
                break;
            default:
                break;
        }
    }

    /**
     * to show the error on failure
     */
    @Override
    public void showError(String error, String tag) {
        Log.e(logTag, "failure: " + error);
        // A failed load-more undoes the increment made in onLoadMoreRequested. If page 3 fails,
        // startPage returns to 2, and the retry asks for page 3 again. A failed page-1 request
        // only stops the spinner and keeps the current list.
        if (startPage > 1) {
            startPage--;
            adapter.loadMoreFail();
        }
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes showResult replace the list instead of appending to it.
        startPage = 1;
        presenter.onSuccess(getModel().queryMytenderWinList(God.TOKEN, buildQueryParams()), "queryMytenderWinList");
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request goes out; a failed request lowers it
        // again in showError.
        startPage++;
        presenter.onSuccess(getModel().queryMytenderWinList(God.TOKEN, buildQueryParams()), "queryMytenderWinList");
    }


    private void search() {
        // The trimmed search text becomes the keyword, and an empty box clears the keyword filter.
        // The search then restarts from page 1 through onRefresh.
        String search = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(search)) {
            keyword = "";
        } else {
            keyword = search;
        }
        onRefresh();
    }

    private Map<String, String> buildQueryParams() {
        // page and size come from the inherited startPage and pageSize. After a refresh and two
        // load-mores, page is sent as "3".
        queryParams.put("page", "" + startPage);
        queryParams.put("size", "" + pageSize);
        queryParams.put("z_title", keyword);
        queryParams.put("z_sort", sortType);
        queryParams.put("z_city", cityName);
        queryParams.put("z_begin_dt", beginDate);
        queryParams.put("z_end_dt", endDate);
        queryParams.put("z_price_min", priceMin);
        queryParams.put("z_price_max", priceMax);
        return queryParams;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_winning_announcement;
    }

}
