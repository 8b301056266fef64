/*
 * Shows a paged list of the user's bids and lets the user narrow it to a begin and end date chosen
 * in a side popup. The bids are fetched through the injected presenter under the operation name
 * "queryMytenderZbBidList". Refresh, load-more and the popup's query button all go through
 * buildQueryParams, which writes the inherited startPage and pageSize into one shared params map,
 * so dates stored there go along with every later page request. Replies arrive in showResult,
 * which replaces the list on page 1 and appends later pages, and in showError, which stops the
 * spinners and rolls the page back. Tapping a row opens TenderDetailsActivity for that bid's
 * tender id.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.HeaderRecyclerAdapter;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.CheckTenderEntity;
import com.ixrilia.slaughter.client.ads.entity.CheckTenderEntity.InfosBean;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract.Callback2;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.module.sl.adapter.CheckTenderAdapter;
import com.ixrilia.slaughter.client.ads.util.DateUtil;
import com.ixrilia.slaughter.client.ads.widget.view.PopupHelper;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CheckTenderActivity extends BaseActivity implements Contract.View2,
        com.aspsine.swipetoloadlayout.OnLoadMoreListener, com.aspsine.swipetoloadlayout.OnRefreshListener {
    /**
     * Injected by the Dagger component built in initData; initWidgets calls it straight away, so
     * injection has to happen before the widgets are set up.
     */
    @Inject
    ResultCallback presenter;
    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayout;
    private CheckTenderAdapter adapter;
    private PopupHelper popupWindow;
    private TextView tvEndDate;
    private TextView tvBeginDate;
    private View btnQuery;
    /**
     * Shared query map, created lazily by buildQueryParams; it holds page and size, and after the
     * first query button press also z_begin_dt and z_end_dt.
     */
    private Map<String, String> params;
    /**
     * Built in initPopupViews; each picker checks its pick before writing it to the matching popup
     * text view, and leaves the view unchanged when the check fails.
     */
    private com.bigkoo.pickerview.view.TimePickerView beginPicker, endPicker;

    @Override
    public void initData(Bundle extras) {
        DaggerActivityComponent.builder().presenterModule(new PresenterModule(this,this)).build().initialize(this);
    }

    @Override
    protected void initWidgets() {
        // The first page is requested here, before the list views are looked up, so a reply that
        // arrives before the adapter exists is not handled here; buildQueryParams also creates the
        // shared params map at this point.
        presenter.request(getModel().queryMytenderZbBidList(God.TOKEN, buildQueryParams()),
                "queryMytenderZbBidList");
        commonBar.setRightImg(R.drawable.search);
        setTitleBar("投标信息查询", 0);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout2);
        adapter = new CheckTenderAdapter(this, R.layout.item_bid_details);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        // The popup is built last, once the adapter exists, because its query button calls
        // onRefresh, which uses the presenter and the params map.
        initPopup();

    }

    private void initPopup() {
        // Popup width is 80% of the screen width in integer pixels; multiplying before dividing
        // keeps the result, e.g. 1080 * 80 / 100 = 864, whereas computing 80 / 100 first would
        // give 0.
        int width = (getWindowManager().getDefaultDisplay().getWidth() * 80 / 100);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_select, null);
        popupWindow = new PopupHelper.PopupBuilder(this)
                .setContentView(view)
                .setSize(width, ViewGroup.LayoutParams.MATCH_PARENT)
                .setFocusable(true).setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Restores full window alpha when the popup closes, undoing the 0.5
                        // dimming applied in onBarThirdClick.
                        popupWindow.setWindowAlpha(1, CheckTenderActivity.this);
                    }
                })
                .setAnimationStyle(R.anim.anim_left_in)
                .setOutsideTouchable(true)
                .create();
        initPopupViews(view);
    }

    private void initPopupViews(View view) {
        tvBeginDate = (TextView) view.findViewById(R.id.tv_begin_data);
        tvEndDate = (TextView) view.findViewById(R.id.tv_end_data);
        TextView startNameText = (TextView) view.findViewById(R.id.tv_start_name);
        startNameText.setText("投标开始时间");
        TextView endNameText = (TextView) view.findViewById(R.id.tv_end_name);
        endNameText.setText("投标结束时间");
        btnQuery = view.findViewById(R.id.btn_query);
        // Both dates start as today, so pressing query without picking anything filters from today
        // to today.
        tvBeginDate.setText(DateUtil.getTodayString());
        tvEndDate.setText(DateUtil.getTodayString());
        beginPicker = DateUtil.buildDatePicker(this, new Callback2() {
            @Override
            public void onResult(String res) {
                // A pick is kept only when daysBetween(pick, today) is not positive; a positive
                // value is rejected with the toast about a date later than today, and the field
                // keeps its previous value.
                long distance = DateUtil.daysBetween(res,
                        DateUtil.getTodayString());
                if (distance <= 0) tvBeginDate.setText(res);
                else
                    Toast.makeText(CheckTenderActivity.this,
                            "选择的日期不能大于今天日期", Toast.LENGTH_SHORT).show();
            }
        });
        endPicker = DateUtil.buildDatePicker(this, new Callback2() {
            @Override
            public void onResult(String res) {
                long distance = DateUtil.daysBetween(res,
                        DateUtil.getTodayString());
                // The end date passes two checks: first against today, as the begin date does,
                // then daysBetween(shown begin date, pick) must not be positive, so the end can't
                // fall before the begin date displayed at that moment.
                if (distance > 0) {
                    Toast.makeText(CheckTenderActivity.this, "选择的日期不能大于今天日期", Toast.LENGTH_SHORT).show();
                } else {
                    distance = DateUtil.daysBetween(
                            tvBeginDate.getText().toString(), res);
                    if (distance <= 0) tvEndDate.setText(res);
                    else Toast.makeText(CheckTenderActivity.this,
                            "选择的日期不能小于开始时间", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
        DateUtil.adjustPickerLayout(beginPicker);
        DateUtil.adjustPickerLayout(endPicker);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_begin_data:
                        beginPicker.show();
                        break;
                    case R.id.tv_end_data:
                        endPicker.show();
                        break;
                    case R.id.btn_query:
                        // Dismissing first also resets the window alpha through the dismiss
                        // listener; the trimmed dates are then stored in the shared map, and
                        // onRefresh reloads from page 1 with them.
                        popupWindow.dismiss();
                        if (tvBeginDate != null)
                            params.put("z_begin_dt", tvBeginDate.getText().toString().trim());
                        if (tvEndDate != null)
                            params.put("z_end_dt", tvEndDate.getText().toString().trim());
                        onRefresh();
                        break;
                }
            }
        };
        tvBeginDate.setOnClickListener(clickListener);
        tvEndDate.setOnClickListener(clickListener);
        btnQuery.setOnClickListener(clickListener);
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new HeaderRecyclerAdapter.OnItemClickListener<InfosBean>() {
            @Override
            public void onItemClick(int position, InfosBean item) {
                Bundle bundle = new Bundle();
                // A bid opens its tender, as the bid list opens its rows.
                bundle.putString("type", "my_tb_detail");
                bundle.putString("id_key", item.getZ_zb_id());
                navigateTo(TenderDetailsActivity.class, bundle);
            }
        });
    }

    private Map<String, String> buildQueryParams() {
        // the map is reused so that the date filter set by the query button is kept
        if (params == null) {
            params = new HashMap<>();
        }
        // Only page and size are rewritten on each call and other keys stay; e.g. after a dated
        // query, a load more sends page=2, the page size, z_begin_dt and z_end_dt.
        params.put("page", startPage + "");
        params.put("size", pageSize + "");
        return params;
    }

    @Override
    public void showResult(String result, String operate) {
        Log.e(logTag, "success: " + result);
        switch (operate) {
            case "queryMytenderZbBidList":
                CheckTenderEntity res = new Gson().fromJson(result,
                        CheckTenderEntity.class);
                // A flag other than "true" leaves the list as it was; the spinners below are
                // stopped in either case.
                if (res.getFlag().equals("true")) {
                    List<InfosBean> infos = res.getInfos();
                    // Page 1 replaces the rows; a later page is appended only while the layout is
                    // still in load-more state, so a later-page reply that arrives after that
                    // state has ended is dropped.
                    if (startPage == 1) adapter.setItems(infos);
                    else if (swipeLayout.isLoadingMore())
                        adapter.appendItems(infos);
                }
                swipeLayout.setRefreshing(false);
                swipeLayout.setLoadingMore(false);
                break;
        }
    }

    @Override
    public void showError(String message, String operate) {
        swipeLayout.setRefreshing(false);
        swipeLayout.setLoadingMore(false);
        // Only pages past the first are rolled back: a failed load of page 3 returns startPage to
        // 2, so the next load more asks for page 3 again, while a failed refresh leaves it at 1.
        if (startPage > 1) {
            startPage--;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_tender;
    }

    // loads the next page
    @Override
    public void onLoadMore() {
        // The page number is advanced before the request; showError rolls it back if the request
        // fails.
        startPage += 1;
        presenter.request(getModel().queryMytenderZbBidList(God.TOKEN, buildQueryParams()), "queryMytenderZbBidList");
    }

    // reloads from the first page
    @Override
    public void onRefresh() {
        startPage = 1;
        presenter.request(getModel().queryMytenderZbBidList(God.TOKEN, buildQueryParams()), "queryMytenderZbBidList");
    }

    @Override
    protected void onBarThirdClick() {
        // Opens the filter popup against the right edge and dims the window to half alpha until
        // the popup is dismissed.
        popupWindow.showAtLocation(commonBar, Gravity.RIGHT, 0, 0);
        popupWindow.setWindowAlpha(0.5f, this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
