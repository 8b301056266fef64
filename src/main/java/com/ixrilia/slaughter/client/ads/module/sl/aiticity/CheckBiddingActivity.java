/*
 * Shows a paged list of tenders that can be pulled to refresh or to load more, and tapping a
 * tender opens its details. Refresh and load-more both change startPage and send the same request
 * under the tag "queryMytenderZbList". showResult then either replaces the list or appends a page.
 * Both refresh and load-more indicators are stopped after every reply, whether it succeeds or
 * fails.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.HeaderRecyclerAdapter;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.CheckBiddingEntity;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.module.sl.adapter.CheckBiddingAdapter;
import com.ixrilia.slaughter.client.ads.widget.view.PopupHelper;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * <p>
 * des:查询竞标信息
 */

public class CheckBiddingActivity extends BaseActivity implements Contract.View2,
        com.aspsine.swipetoloadlayout.OnLoadMoreListener, com.aspsine.swipetoloadlayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayout;
    private CheckBiddingAdapter adapter;
    private PopupHelper popupWindow;

    @Inject ResultCallback presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_bidding;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        DaggerActivityComponent.builder().presenterModule(new PresenterModule(this, this)).build().inject(this);

    }

    @Override
    protected void initWidgets() {
        setTitleBar("招标信息查询", 0);
        // The first page goes out here with whatever startPage and pageSize hold at this point.
        presenter.onSuccess(getModel().getMyTenderZbList(God.TOKEN, buildQueryParams()), "queryMytenderZbList");

        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout2);

        adapter = new CheckBiddingAdapter(this, R.layout.item_bid_details);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
    }

    /**
     * One shared map; each call to buildQueryParams only overwrites "page" and "size", so every
     * request carries the current paging values.
     */
    private Map<String, String> queryParams = new HashMap<>();

    private Map<String, String> buildQueryParams() {

        queryParams.put("page", "" + startPage);
        queryParams.put("size", "" + pageSize);
        return queryParams;
    }

    @Override
    protected void onBarThirdClick() {
        View contentView = findViewById(android.R.id.content);
        // Shows the popup against the content view at the right edge and dims the window to half
        // opacity.
        popupWindow.showAtLocation(contentView, Gravity.RIGHT, 0, 0);

        popupWindow.setWindowAlpha(0.5f, this);
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new HeaderRecyclerAdapter.OnItemClickListener<CheckBiddingEntity.InfosBean>() {
            @Override
            public void onItemClick(int position, CheckBiddingEntity.InfosBean bean) {
                // TenderDetailsActivity gets "type" set to "all_list_detail" and the tender's
                // id_key.
                Bundle bundle = new Bundle();
                // The id is passed as a string under "id_key"; the row is a tender.
                bundle.putString("type", "all_list_detail");
                bundle.putString("id_key", "" + bean.getId_key());
                navigateTo(TenderDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public void showResult(String result, String tag) {
        switch (tag) {
            case "queryMytenderZbList":
                Log.e(logTag, "success: " + result);
                CheckBiddingEntity checkBiddingEntity = new Gson().fromJson(result, CheckBiddingEntity.class);
                if (checkBiddingEntity.getFlag().equals("true")) {
                    List<CheckBiddingEntity.InfosBean> list = checkBiddingEntity.getInfos();
                    // Page 1 replaces the list. A later page is appended only while a load-more is
                    // in progress, and any other later page is dropped. A reply whose flag is not
                    // "true" leaves the list unchanged.
                    if (startPage == 1) {
                        adapter.setItems(list);
                    } else if (swipeLayout.isLoadingMore()) {
                        adapter.appendItems(list);
                    }

                }
                swipeLayout.setRefreshing(false);
                swipeLayout.setLoadingMore(false);
                break;
        }
    }

    @Override
    public void showError(String result, String tag) {
        // A failure also stops both indicators and steps a load-more's page back. The list is left
        // as it was.
        Log.e(logTag, "failure: " + result);
        swipeLayout.setRefreshing(false);
        swipeLayout.setLoadingMore(false);
        if (startPage > 1) {
            startPage--;
        }
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before building the request; showError moves it back if that page
        // fails.
        ++startPage;
        presenter.onSuccess(getModel().getMyTenderZbList(God.TOKEN, buildQueryParams()), "queryMytenderZbList");
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes showResult replace the list rather than append to it.
        startPage = 1;
        presenter.onSuccess(getModel().getMyTenderZbList(God.TOKEN, buildQueryParams()), "queryMytenderZbList");
    }
}
