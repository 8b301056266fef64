/*
 * Lists the bids placed on one tender, paging through them with pull-to-refresh and load-more.
 * initWidgets reads the tender id from "id_key" and requests the first page. onRefresh resets
 * startPage to 1, onLoadMoreRequested advances it, and every request builds its query through
 * buildQueryParams from the current page. showResult replaces the adapter's data for page one and
 * appends it for later pages. Each row opens the detail screen for its own record id.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.TbRecordBean;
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

import javax.inject.Inject;

/*
    列表页
 */
public class TbRecordListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        Contract.View2, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Injected in initData; the first page, refreshes and load-more requests all go through it.
     */
    @Inject
    ResultCallback presenter;

    private ImageView backButton;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<TbRecordBean.InfosBean, BaseViewHolder> adapter;
    /**
     * Holds only the page most recently received, not the whole list shown by the adapter.
     */
    private List<TbRecordBean.InfosBean> records;
    private SwipeRefreshLayout refreshLayout;

    private Context context = this;
    /**
     * Id of the tender whose bids are listed; sent to the server as "z_zb_id".
     */
    private String recordId;
    /**
     * Reused for each request; buildQueryParams overwrites the same four keys every time.
     */
    private Map<String, String> params = new HashMap<>();

    @Override
    public void initData(Bundle savedInstanceState) {

        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(this, this))
                .build()
                .inject(this);

        backButton = (ImageView) findViewById(R.id.iv_back);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToLoadLayout);

        adapter = new BaseQuickAdapter<TbRecordBean.InfosBean, BaseViewHolder>(R.layout.item_my_record) {

            @Override
            protected void convert(BaseViewHolder helper, final TbRecordBean.InfosBean item) {
                helper.setText(R.id.tv_bid_name, "　　　　" + item.getZ_tb_company())
                        .setText(R.id.tv_bid_name_two, "出价：" + item.getZ_price() + "元" + "　　联系人：" + item.getZ_name())
                        .setText(R.id.tv_bid_adree, item.getZ_city())
                        .setText(R.id.tv_tb_time, item.getZ_create_tm());

                // Looked up on each bind because rows are recycled and may have shown another
                // record before.
                Button statusButton = helper.getView(R.id.bt_bid_status);
                String status = item.getZ_status();
                // Statuses "0", "1" and "2" are mapped; any other value keeps whatever the
                // recycled view last showed.
                if (status.equals("0")) {
                    statusButton.setText("未中标");
                    statusButton.setBackgroundResource(R.drawable.bid_small_radius_gray);
                } else if (status.equals("1")) {
                    statusButton.setText("已中标");
                    statusButton.setBackgroundResource(R.drawable.bid_small_radius_red);
                } else if (status.equals("2")) {
                    statusButton.setText("已弃标");
                    statusButton.setBackgroundResource(R.drawable.bid_small_radius_gray);
                }
                // The listener is set again on every bind, so a recycled row opens the record it
                // currently shows.
                helper.getView(R.id.rv_tb).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id_key", item.getId_key());
                        navigateTo(TbRecordDetailsActivity.class, bundle);
                    }
                });
            }
        };

        // Registering with recyclerView lets the adapter call onLoadMoreRequested when the user
        // scrolls to the end of the list.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);// 默认是VERTICAL
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        recordId = getIntent().getExtras().getString("id_key");

        // The first page is requested only after recordId has been read, since buildQueryParams puts it
        // into the query.
        presenter.onSuccess(getModel().queryMytenderTbList(God.TOKEN, buildQueryParams()), "queryMytenderTbList");
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Page and size are read from startPage and pageSize at call time, e.g. two load-more calls
     * after page 1 send page "3"; the title filter is always sent empty.
     */
    private Map<String, String> buildQueryParams() {
        params.put("page", startPage + "");
        params.put("size", pageSize + "");
        params.put("z_zb_id", recordId);
        params.put("z_title", "");
        return params;
    }

    @Override
    public void showResult(String result, String type) {

        switch (type) {

            case "queryMytenderTbList":
                Gson parseGson = new Gson();
                TbRecordBean recordBean = parseGson.fromJson(result, TbRecordBean.class);
                // A flag other than "true" changes no data, but the spinner is still stopped
                // below.
                if (recordBean.getFlag().equals("true")) {

                    records = recordBean.getInfos();
                    // Page one replaces the list, so a refresh drops every page loaded before it;
                    // later pages are appended.
                    if (startPage == 1) {
                        adapter.setNewData(records);

                    } else {
                        adapter.addData(records);

                    }
                    // A page with fewer than 10 rows is treated as the last one. For example, 7
                    // rows ends load-more, while 10 rows allows another request.
                    if (records.size() < 10) {
                        // Passing false keeps the end-of-list footer visible instead of hiding it.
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
    public void showError(String result, String type) {

        refreshLayout.setRefreshing(false);
        // Only a failed load-more is undone. startPage goes back, e.g. from 3 to 2, so the next
        // scroll asks for page 3 again. A failed first page or refresh leaves startPage at 1.
        if (startPage > 1) {
            startPage--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {

        startPage = 1;
        presenter.onSuccess(getModel().queryMytenderTbList(God.TOKEN, buildQueryParams()), "queryMytenderTbList");
    }

    @Override
    public void onLoadMoreRequested() {
        // startPage is advanced before the request; showError steps it back if the request fails.
        startPage++;
        presenter.onSuccess(getModel().queryMytenderTbList(God.TOKEN, buildQueryParams()), "queryMytenderTbList");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tb_record_list;
    }

}
