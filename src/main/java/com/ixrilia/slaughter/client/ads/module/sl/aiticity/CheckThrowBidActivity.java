/*
 * Lists the user's tenders page by page, fetched through the injected presenter under the
 * operation name "queryMytenderZbList", with pull-to-refresh and load-more. The common title bar
 * is hidden, and the layout's own back image and tv_throw text take its place; tv_throw opens
 * AuctionReleaseActivity. buildQueryParams makes a fresh map holding only page and size from the
 * inherited startPage and pageSize. onLoadMore advances startPage, onRefresh resets it to 1 and
 * showError rolls it back. Tapping a row opens TenderDetailsActivity for that tender.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.HeaderRecyclerAdapter;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.CheckBiddingEntity;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.module.sl.adapter.CheckBiddingListAdapter;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CheckThrowBidActivity extends BaseActivity implements Contract.View2,
        com.aspsine.swipetoloadlayout.OnLoadMoreListener, com.aspsine.swipetoloadlayout.OnRefreshListener {
    @Inject
    ResultCallback presenter;
    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayout;
    private CheckBiddingListAdapter adapter;
    private ImageView ivBack;
    private TextView tvThrow;

    @Override
    public void initData(Bundle extras) {
        DaggerActivityComponent.builder().presenterModule(new PresenterModule(this,this)).build().initialize(this);
    }

    @Override
    protected void initWidgets() {
        // The built-in bar is hidden because this layout supplies its own back and release
        // controls, which initListeners wires up.
        setBarVisibility(View.GONE);
        // The first page is requested before the adapter is created, so the presenter must already
        // have been injected in initData.
        presenter.request(getModel().getMyTenderZbList(God.TOKEN, buildQueryParams()),
                "queryMytenderZbList");
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvThrow = (TextView) findViewById(R.id.tv_throw);
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout2);
        adapter = new CheckBiddingListAdapter(this, R.layout.item_bid_details);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(CheckThrowBidActivity.this);
        swipeLayout.setOnLoadMoreListener(CheckThrowBidActivity.this);
    }

    @Override
    protected void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvThrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(AuctionReleaseActivity.class);
            }
        });
        adapter.setOnItemClickListener(new HeaderRecyclerAdapter.OnItemClickListener<CheckBiddingEntity.InfosBean>() {
            @Override
            public void onItemClick(int position, CheckBiddingEntity.InfosBean item) {
                Bundle bundle = new Bundle();
                // The id travels as a string and opens the tender's detail screen.
                bundle.putString("type", "all_list_detail");
                bundle.putString("id_key",item.getId_key()+"");
                navigateTo(TenderDetailsActivity.class,bundle);
            }
        });
    }

    @Override
    public void showResult(String result, String operate) {
        switch (operate) {
            case "queryMytenderZbList":
                Log.e(logTag, "success: " + result);
                CheckBiddingEntity entity = new Gson().fromJson(result,
                        CheckBiddingEntity.class);
                // On a flag of "true", page 1 replaces the rows, and later pages are appended only
                // while load-more is still active; the spinners stop whatever the flag.
                if (entity.getFlag().equals("true")) {
                    List<CheckBiddingEntity.InfosBean> infos = entity.getInfos();
                    if (startPage == 1) adapter.setItems(infos);
                    else if (swipeLayout.isLoadingMore()) adapter.appendItems(infos);
                }
                swipeLayout.setRefreshing(false);
                swipeLayout.setLoadingMore(false);
                break;
        }

    }

    @Override
    public void showError(String message, String operate) {
        Log.e(logTag, "failure: " + message);
        swipeLayout.setRefreshing(false);
        swipeLayout.setLoadingMore(false);
        // Rolling back only above page 1 keeps the counter from reaching 0; e.g. a failed load of
        // page 2 returns it to 1.
        if (startPage > 1) {
            startPage--;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_throw_bid;
    }

    // loads the next page
    @Override
    public void onLoadMore() {
        // The page is advanced before the request; showError steps it back if the request fails.
        startPage += 1;
        presenter.request(getModel().getMyTenderZbList(God.TOKEN, buildQueryParams()), "queryMytenderZbList");
    }

    // reloads from the first page
    @Override
    public void onRefresh() {
        startPage = 1;
        presenter.request(getModel().getMyTenderZbList(God.TOKEN, buildQueryParams()), "queryMytenderZbList");

    }

    private Map<String, String> buildQueryParams() {
        // A new map is built on each call, so nothing carries over between requests; e.g. after a
        // refresh, the second successful load more sends page=3.
        Map<String, String> map = new HashMap<>();
        map.put("page", startPage + "");
        map.put("size", pageSize + "");
        return map;
    }

}
