/*
 * Shows a paged inventory list for a date range and goods code, fetched through the injected
 * presenter with getStockMonth. Every request is built by buildParams from the current inputs and
 * a page number. The answer comes back to showResult under a tag. "getStockMonth" marks the first
 * page from startup, search or refresh; it replaces the list and records maxPage. "getLoadMore"
 * marks later pages, which are appended. currentPage and maxPage are the shared paging state:
 * onLoadMore only asks for a page while currentPage is below maxPage, and showError steps the page
 * back when a load-more fails.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.sl.InventoryBean;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.module.sl.adapter.InventoryAdapter;
import com.ixrilia.slaughter.client.ads.util.DateUtil;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the inventory query screen: the swipe layout calls onLoadMore() for load-more and onRefresh() for
 * refresh, and both answer through showResult under the tag passed to the presenter.
 */
public class InventoryActivity extends BaseActivity implements Contract.View2, com.aspsine.swipetoloadlayout.OnLoadMoreListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener {
    /**
     * Filled by the Dagger injection in initData. initWidgets and the listeners use it and the
     * views found there, so initData has to run before them.
     */
    @Inject
    ResultCallback presenter;
    private EditText goodNameInput;
    private TextView searchButton;
    private TextView startDateView;
    private TextView endDateView;
    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayout;
    private InventoryAdapter adapter;
    /**
     * Backing list handed to the adapter. A "getStockMonth" answer clears it and a "getLoadMore"
     * answer appends to it; either way the whole list is passed to setItems again.
     */
    List<InventoryBean> beans = new ArrayList<>();
    private InventoryBean currentBean;

    /**
     * One-based page of the last request. Search and refresh reset it to 1, onLoadMore raises it,
     * and showError lowers it after a failed load-more.
     */
    private int currentPage = 1;
    /**
     * Taken from max_page in the last parsed "getStockMonth" answer. It stays 0 until one arrives,
     * so a load-more before then only shows the last-page toast.
     */
    private int maxPage;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Passes this activity as both PresenterModule arguments and fills the @Inject presenter
        // field.
        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(this, this))
                .build()
                .inject(this);

        goodNameInput = (EditText) findViewById(R.id.et_good_name);
        searchButton = (TextView) findViewById(R.id.tv_btn_search);
        startDateView = (TextView) findViewById(R.id.tv_start_date);
        endDateView = (TextView) findViewById(R.id.tv_end_date);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        adapter = new InventoryAdapter(this, R.layout.item_inventory);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inventory;
    }

    @Override
    protected void initWidgets() {
        setTitleBar("进销存查询", 0);
        // The default range runs from the first day of the current month to today. buildParams
        // reads these texts back, so the first request uses this range.
        startDateView.setText(DateUtil.getFirstDayOfMonth());
        endDateView.setText(DateUtil.getTodayString());
        // Requests the first page, tagged "getStockMonth" so that its answer replaces the list and
        // sets maxPage.
        presenter.request(getModel().getStockMonth(God.TOKEN, buildParams(currentPage)), "getStockMonth");
    }

    @Override
    protected void initListeners() {
        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateUtil.showDatePicker(InventoryActivity.this, new Contract.Callback2() {
                    @Override
                    public void onResult(String selectedDate) {
                        // A result of 0 or less is accepted as the new start. A positive result is
                        // rejected with a toast saying the date cannot be later than today. The
                        // start is not compared with the end date here.
                        long days = DateUtil.daysBetween(selectedDate, DateUtil.getTodayString());
                        if (days <= 0) {
                            startDateView.setText(selectedDate);
                        } else {
                            Toast.makeText(InventoryActivity.this, "选择的日期不能大于今天日期", Toast.LENGTH_SHORT).show();

                        }
                    }
                });
            }
        });
        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateUtil.showDatePicker(InventoryActivity.this, new Contract.Callback2() {
                    @Override
                    public void onResult(String selectedDate) {

                        // Two checks run in order. First comes the same not-after-today test used
                        // for the start date. Then a positive daysBetween(start text, selected)
                        // rejects the date with a toast saying it cannot be before the start.
                        long days = DateUtil.daysBetween(selectedDate, DateUtil.getTodayString());
                        if (days > 0) {
                            Toast.makeText(InventoryActivity.this, "选择的日期不能大于今天日期", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            long s = DateUtil.daysBetween(startDateView.getText().toString(), selectedDate);
                            if (s <= 0) {
                                endDateView.setText(selectedDate);
                            } else {
                                Toast.makeText(InventoryActivity.this, "选择的日期不能小于开始时间", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resetting the page makes a later load-more count from page 1 of the new search.
                currentPage = 1;
                presenter.request(getModel().getStockMonth(God.TOKEN, buildParams(1)), "getStockMonth");
            }
        });
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

    }

    /**
     * The parameter shadows the field, so the map uses the page passed in, not currentPage;
     * buildParams(1) sends curr_page "1". Page size is fixed at "10", and every other value is
     * read from the views at call time.
     */
    private Map<String, String> buildParams(int currentPage) {
        Map<String, String> params = new HashMap<>();
        params.put("kf_id", God.sInfoBean.getUsrid());
        params.put("begin_dt", startDateView.getText().toString());
        params.put("end_dt", endDateView.getText().toString());
        params.put("s_goods_code", goodNameInput.getText().toString());
        params.put("curr_page", String.valueOf(currentPage));
        params.put("pageLength", "10");
        return params;
    }

    @Override
    public void showResult(String result, String from) {
        Log.e(logTag, "success: " + result);
        // Both branches parse info.rows into InventoryBean objects the same way. They differ only
        // in clearing beans first and reading max_page.
        switch (from) {
            case "getLoadMore":
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject info = jsonObject.getJSONObject("info");
                    JSONArray rows = info.getJSONArray("rows");
                    // An empty rows array only adds a no-data toast; the adapter update and
                    // indicator reset still follow.
                    if (rows.length() <= 0) {
                        Toast.makeText(InventoryActivity.this, "没有搜索到相关数据", Toast.LENGTH_SHORT).show();
                    }
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject json = (JSONObject) rows.get(i);
                        currentBean = new InventoryBean();
                        currentBean.setQc_kc(json.getString("qc_kc"));
                        currentBean.setBq_rk(json.getString("bq_rk"));
                        currentBean.setBq_ck(json.getString("bq_ck"));
                        currentBean.setBq_pd(json.getString("bq_pd"));
                        currentBean.setBq_jc(json.getString("bq_jc"));
                        currentBean.setS_goods_code(json.getString("s_goods_code"));
                        beans.add(currentBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.setItems(beans);
                swipeLayout.setRefreshing(false);
                swipeLayout.setLoadingMore(false);
                break;
            case "getStockMonth":
                // Cleared before parsing, so a failed parse leaves the list empty.
                beans.clear();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject info = jsonObject.getJSONObject("info");
                    maxPage = info.getInt("max_page");
                    JSONArray rows = info.getJSONArray("rows");
                    if (rows.length() <= 0) {
                        Toast.makeText(InventoryActivity.this, "没有搜索到相关数据", Toast.LENGTH_SHORT).show();
                    }
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject json = (JSONObject) rows.get(i);
                        currentBean = new InventoryBean();
                        currentBean.setQc_kc(json.getString("qc_kc"));
                        currentBean.setBq_rk(json.getString("bq_rk"));
                        currentBean.setBq_ck(json.getString("bq_ck"));
                        currentBean.setBq_pd(json.getString("bq_pd"));
                        currentBean.setBq_jc(json.getString("bq_jc"));
                        currentBean.setS_goods_code(json.getString("s_goods_code"));
                        beans.add(currentBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.setItems(beans);
                swipeLayout.setRefreshing(false);
                swipeLayout.setLoadingMore(false);
                break;
        }

    }

    @Override
    public void showError(String result, String from) {
        // Swipe indicators are reset here, so a failed request stops any refresh or load-more
        // animation; a failed load-more steps currentPage back.
        Log.e(logTag, "failure: " + result);
        swipeLayout.setRefreshing(false);
        swipeLayout.setLoadingMore(false);
        if ("getLoadMore".equals(from)) {
            currentPage--;
        }

    }

    @Override
    public void onLoadMore() {
        // Example: with maxPage 3, pages 2 and 3 are requested as "getLoadMore". At currentPage 3
        // the last-page toast shows and the indicators stop without a request.
        if (currentPage < maxPage) {
            currentPage++;
            presenter.request(getModel().getStockMonth(God.TOKEN, buildParams(currentPage)), "getLoadMore");
        } else {
            Toast.makeText(InventoryActivity.this, "已经最后一页了！", Toast.LENGTH_SHORT).show();
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // Sends the same request as search: page 1 tagged "getStockMonth", so the list is rebuilt
        // instead of appended.
        currentPage = 1;
        presenter.request(getModel().getStockMonth(God.TOKEN, buildParams(1)), "getStockMonth");

    }

}
