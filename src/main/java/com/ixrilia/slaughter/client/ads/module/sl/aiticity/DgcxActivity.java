/*
 * Shows a paged list of purchase orders. initWidgets injects the presenter and wraps a DgcxAdapter
 * in an LRecyclerViewAdapter; initListeners and loadNextPage both call onReloadClick, which
 * requests one page using the pageIndex and pageSize3 from PagedRecyclerList. showResult receives
 * each response by its tag: "getOrders" passes the page to onDataLoaded and redraws, and
 * "deleteOrders" removes the selected row on success. Bus events "ddDelete" and "editBack" start a
 * deletion or a full reload.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.util.Log;
import android.view.View;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.BackBean;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.sl.GetOrders;
import com.ixrilia.slaughter.client.ads.event.BaseEvent;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.module.paging.PagedRecyclerList;
import com.ixrilia.slaughter.client.ads.module.sl.adapter.DgcxAdapter;
import com.ixrilia.slaughter.client.ads.util.ToastUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class DgcxActivity extends PagedRecyclerList<GetOrders.InfoBean> implements Contract.View2 {
    /**
     * Injected by initInject, which initWidgets calls before any request is made.
     */
    ResultCallback presenter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_dgcx;
    }


    @Override
    public void showResult(String result, String type) {
        switch (type) {
            case "getOrders":
                GetOrders getOrders = new Gson().fromJson(result, GetOrders.class);
                onDataLoaded(getOrders.getInfo());
                // The adapter is given the whole items list, which onDataLoaded maintains, and
                // then the wrapper is told to redraw everything.
                orderAdapter.setItems(items);
                adapter.notifyDataSetChanged();
                break;
            case "deleteOrders":
                BackBean backBean = new Gson().fromJson(result, BackBean.class);
                if (backBean == null) return;
                // Deletion counts as done only when status is "200" and flag is "true"; any other
                // status produces no toast at all.
                if (backBean.getStatus().equals("200")) {
                    if (backBean.getFlag().equals("true")) {
                        ToastUtils.showToast(this, backBean.getMessage() == null ? "" : backBean.getMessage());
                        removeSelected();
                        return;
                    }
                    ToastUtils.showToast(this, backBean.getMessage() == null ? "删除失败" : backBean.getMessage());
                }
                break;
        }
    }

    // PagedRecyclerList has no injection hook, so initWidgets calls this before any request.
    protected void initInject() {
        DaggerActivityComponent.builder().presenterModule(new PresenterModule(this, this)).build().inject(this);
    }

    @Override
    public void showError(String msg, String type) {
        // Every failure shows the reload view, whose retry sends the same page request again.
        showReloadView();
    }

    private DgcxAdapter orderAdapter;

    @Override
    protected void loadNextPage() {
        onReloadClick();
    }

    @Override
    protected void initWidgets() {
        initInject();
        setTitleBar("采购查询", View.VISIBLE);
        orderAdapter = new DgcxAdapter(this);
        adapter = new LRecyclerViewAdapter(orderAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(false);
    }

    @Override
    protected void onReloadClick() {
        presenter.onSuccess(getModel().getOrders(God.TOKEN,buildQueryParams()), "getOrders");
    }

    @Override
    protected void onMessageEvent(BaseEvent event) {
        switch (event.getType()) {
            case "ddDelete":
                presenter.onSuccess(getModel().deleteOrders(God.TOKEN,buildOrderParams(event.getKey())), "deleteOrders");
                // removeSelected uses this index, taken from the event's count, once the delete
                // response arrives.
                selectedPosition = event.getCount();
                break;
            case "editBack":
                // Clears the loaded rows and then requests again, so edited orders are shown with
                // fresh data.
                resetItems();
                onReloadClick();
                break;
        }
    }


    private Map<String, String> buildOrderParams(String ordersId) {
        Map<String, String> params = buildParams();
        params.put("id_key", ordersId);
        return params;
    }

    /**
     * loadNextPage also triggers a load, so both calls may request the first page.
     */
    @Override
    protected void initListeners() {
        onReloadClick();
    }

    /**
     * perCount carries pageSize3 as it is and currPage carries pageIndex as a string, so the base
     * class's paging state decides which page is fetched.
     */
    private Map buildQueryParams() {
        Map params = new HashMap<>();
        params.put("perCount", pageSize3);
        params.put("currPage", pageIndex + "");
        Log.e(logTag, "getMap: " + pageSize3 + "---" + pageIndex);
        return params;
    }
}
