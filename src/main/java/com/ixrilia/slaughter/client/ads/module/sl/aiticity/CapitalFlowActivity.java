/*
 * Lists the user's deposit money movements as a paged list under a balance passed in by the
 * caller. initData injects the presenter, and initWidgets builds the adapter, shows the "balance"
 * extra and requests the first page. onRefresh and onLoadMoreRequested set startPage before
 * buildParams reads it, and showResult replaces or appends rows depending on that page. Apart from
 * its request and its row layout, it follows the same refresh, load-more and rollback steps as the
 * bid list.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.CapitalFlowBean;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.widget.DividerItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CapitalFlowActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, Contract.View2, BaseQuickAdapter.RequestLoadMoreListener {

    ResultCallback presenter;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<CapitalFlowBean.InfosBean, BaseViewHolder> adapter;
    private Context context = this;
    private SwipeRefreshLayout refreshLayout;
    private ImageView backView;
    private TextView balanceText;
    private List<CapitalFlowBean.InfosBean> flows;
    /**
     * One map is reused for every request; only page and size are ever written to it, both
     * overwritten on each build.
     */
    private Map<String, String> params = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capital_flow;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(this, this))
                .build()
                .inject(this);
    }

    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        backView = findViewById(R.id.iv_back);
        balanceText = findViewById(R.id.tv_balance);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        adapter = new BaseQuickAdapter<CapitalFlowBean.InfosBean, BaseViewHolder>(R.layout.item_capital) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, CapitalFlowBean.InfosBean item) {
                ImageView iconImage = baseViewHolder.getView(R.id.iv_money);
                // Mark "3" shows a refund row with the minus icon and "1" a payment row with the
                // plus icon. Any other value sets neither, so a recycled row keeps the type text
                // and icon it showed before.
                String audit_mark = item.getAudit_mark();
                if (audit_mark.equals("3")) {
                    baseViewHolder.setText(R.id.tv_type, "退款");
                    iconImage.setBackgroundResource(R.drawable.sub_money);
                } else if (audit_mark.equals("1")) {
                    baseViewHolder.setText(R.id.tv_type, "缴纳");
                    iconImage.setBackgroundResource(R.drawable.add_money);
                }
                baseViewHolder.setText(R.id.tv_time, item.getZ_date());
                baseViewHolder.setText(R.id.tv_money, item.getZ_money() );
            }
        };
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        //设置layoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        adapter.setOnLoadMoreListener(this, recyclerView);

        // Expects the launching intent to carry extras with a "balance" entry, as
        // BondManagementActivity supplies.
        String balance = getIntent().getExtras().getString("balance");
        balanceText.setText(balance);
        // Relies on presenter having been injected in initData before initWidgets runs.
        presenter.onSuccess(getApiService().queryCashFlowList(God.TOKEN, buildParams()), "queryCashFlowList");
    }

    @Override
    protected void initListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showResult(String result, String tag) {
        switch (tag) {
            case "queryCashFlowList":
                Log.e(logTag, "queryCashFlowList: " + result);
                CapitalFlowBean bean = new Gson().fromJson(result, CapitalFlowBean.class);
                // Example: 10 rows on page 1 replaces the list and leaves load-more open, and a
                // following page of 3 rows is appended and ends load-more.
                if (bean.getFlag().equals("true")) {
                    flows = bean.getInfos();
                    if (startPage == 1) {
                        adapter.setNewData(flows);
                    } else {
                        adapter.addData(flows);
                    }
                    if (flows.size() < 10) {
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                // Stops the refresh spinner whether or not the flag was "true".
                refreshLayout.setRefreshing(false);
                break;
        }
    }

    @Override
    public void showError(String result, String tag) {
        refreshLayout.setRefreshing(false);
        // Undoes the increment from onLoadMoreRequested so the failed page is retried. A failed
        // first page only stops the spinner.
        if (startPage > 1) {
            startPage--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        startPage = 1;
        presenter.onSuccess(getApiService().queryCashFlowList(God.TOKEN, buildParams()), "queryCashFlowList");
    }

    /**
     * Reads startPage at call time, so callers set it first: 1 in onRefresh, plus one in
     * onLoadMoreRequested.
     */
    protected Map<String, String> buildParams() {
        params.put("page", startPage + "");
        params.put("size", pageSize + "");
        return params;
    }

    @Override
    public void onLoadMoreRequested() {
        startPage++;
        presenter.onSuccess(getApiService().queryCashFlowList(God.TOKEN, buildParams()), "queryCashFlowList");
    }
}
