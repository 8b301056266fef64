/*
 * Lists the logged-in user's monthly reconciliation bills and opens a report detail screen for a
 * tapped bill. initWidgets sends a bill query for the current month through the injected
 * presenter. The reply comes back in showResult, which flattens the JSON into bills and hands them
 * to the adapter. The title bar's search item opens a year/month/day dialog, and confirming it
 * updates queryDate and monthMaxDays and sends the query again. The item click handler reads the
 * last reply's reportUrl, queryDate and monthMaxDays to fill the detail screen's intent.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.sl.DzcxBillBean;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.module.sl.adapter.DzcxBillAdapter;
import com.ixrilia.slaughter.client.ads.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对账查询
 */
public class DzcxActivity extends BaseActivity implements Contract.View2 {
    /**
     * Inflated again on each showMonthPicker call, so every dialog gets its own picker views.
     */
    private View dialogView;
    private DzcxBillAdapter billAdapter;
    private TextView emptyView;
    /**
     * Injected by the Dagger component built in initData and null before that, so initWidgets'
     * first query relies on initData having run.
     */
    @Inject
    ResultCallback presenter;

    /**
     * The "url" field of the latest bill reply, forwarded as fr_url. It is null until a reply has
     * been parsed.
     */
    private String reportUrl;
    /**
     * Day count of the month confirmed in the dialog, 0 until the dialog is confirmed. The detail
     * screen uses it only for months other than the current one.
     */
    private int monthMaxDays;
    /**
     * Row data behind the adapter; click positions index into this list, so it must match what the
     * adapter shows.
     */
    List<DzcxBillBean> bills = new ArrayList<>();
    RecyclerView recyclerView;
    private DzcxBillBean bill;
    /**
     * Month sent with the query and forwarded to the detail screen; starts as the current month
     * and becomes "<year>-<two-digit month>" after the dialog.
     */
    private String queryDate;
    /**
     * Upper bound most recently given to the day picker by the year or month listener.
     */
    private int dayMaxValue;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Passes this activity as both the view and the context of the module, then injects
        // presenter.
        DaggerActivityComponent.builder().presenterModule(new PresenterModule(this, this))
                .build().initialize(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dzcx;
    }

    @Override
    protected void initWidgets() {
        setTitleBar("对账查询", 0);
        // Set here so that tapping a bill before ever opening the dialog still forwards the
        // current month.
        queryDate = DateUtil.getCurrentMonth();
        commonBar.setRightImg(R.drawable.search);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        emptyView = (TextView) findViewById(R.id.tv);
        billAdapter = new DzcxBillAdapter(this, R.layout.item_dzcx_bill);
        bills = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(billAdapter);
        // The reply is delivered to showResult or showError with the tag "getDzcxBillList".
        presenter.onSuccess(getModel().getCheckingBill(God.TOKEN, buildBillMap(DateUtil.getCurrentMonth())), "getDzcxBillList");
    }

    private Map<String, String> buildBillMap(String time) {
        Map<String, String> map = new HashMap<>();
        // userId comes from the first entry of the login info list.
        map.put("userId", God.sLogin.getInfo().get(0).getUsrid());
        Log.e(logTag, "getBillMap: " + time);
        map.put("time", time);
        return map;
    }

    /**
     * Takes a 1-based month and converts it to Calendar's 0-based field. clear() drops the current
     * time so only the year, month and day 1 are set. For example, month 2 of a leap year gives 29
     * and month 4 gives 30.
     */
    private static int daysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void initListeners() {
        // Both branches start FrDzdmx_Activity with the same extras and differ only in type: 1
        // when the bill's s_url is "0", otherwise 2, which makes the detail screen first ask
        // whether to sign again.
        billAdapter.setOnItemClickListener(new DzcxBillAdapter.OnDzcxClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if ("0".equals(bills.get(position).getS_url())) {
                    Intent intent = new Intent(DzcxActivity.this, FrDzdmx_Activity.class);
                    intent.putExtra("type",1);
                    intent.putExtra("fr_url", reportUrl);
                    intent.putExtra("chooseData", queryDate);
                    intent.putExtra("monthsMaxDays", monthMaxDays);
                    intent.putExtra("client_id", bills.get(position).getS_client_id());
                    intent.putExtra("org_code", bills.get(position).getOrg_code());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(DzcxActivity.this, FrDzdmx_Activity.class);
                    intent.putExtra("type",2);
                    intent.putExtra("fr_url", reportUrl);
                    intent.putExtra("chooseData", queryDate);
                    intent.putExtra("monthsMaxDays", monthMaxDays);
                    intent.putExtra("client_id", bills.get(position).getS_client_id());
                    intent.putExtra("org_code", bills.get(position).getOrg_code());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onBarThirdClick() {
        showMonthPicker();
    }

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private String monthText;

    /**
     * Shows the year/month/day picker and re-queries bills for the chosen month.
     */
    public void showMonthPicker() {
        // The three pickers below are kept in fields because the listeners and the confirm handler
        // read them later.
        dialogView = View.inflate(this, R.layout.date_dialog, null);
        yearPicker = (NumberPicker) dialogView.findViewById(R.id.np1);
        monthPicker = (NumberPicker) dialogView.findViewById(R.id.np2);
        dayPicker = (NumberPicker) dialogView.findViewById(R.id.np3);

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);
        // NumberPicker clamps setValue to the current range, so the max is raised before the value
        // is set and the min is raised last. Setting the min of 1900 first would not fit the
        // default range.
        yearPicker.setMaxValue(2999);
        yearPicker.setValue(year);
        yearPicker.setMinValue(1900);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(month);
        monthPicker.setMinValue(1);
        // Starts at 31 whatever the current month is; the bound only shrinks when the year or
        // month picker is moved.
        dayPicker.setMaxValue(31);
        dayPicker.setValue(day);
        dayPicker.setMinValue(1);
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Sets the day limit to the length of the selected month in the new year.
                dayMaxValue = daysInMonth(newVal, monthPicker.getValue());
                dayPicker.setMaxValue(dayMaxValue);
            }
        });
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Months 1, 3, 5, 7, 8, 10 and 12 get 31 days and February asks daysInMonth for
                // the picked year, so it gives 29 only in leap years. Every other month gets 30.
                switch (newVal) {
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12:
                        dayMaxValue = 31;
                        break;
                    case 2:
                        if (daysInMonth(yearPicker.getValue(), 2) == 29) {
                            dayMaxValue = 29;
                        } else {
                            dayMaxValue = 28;
                        }
                        break;
                    default:
                        dayMaxValue = 30;
                        break;
                }
                dayPicker.setMaxValue(dayMaxValue);
            }

        });
        new AlertDialog.Builder(this).setTitle("请选择月份").setView(dialogView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int year = yearPicker.getValue();
                int month = monthPicker.getValue();
                int day = dayPicker.getValue();
                // Zero-pads the month so that 3 becomes "03", which gives the same form as today's
                // "yyyy-MM" that the detail screen compares against.
                monthText = String.format("%02d", month);
                Log.d(logTag, "onClick: " + year + "年" + monthText + "月" + day + "日");
                queryDate = year + "-" + monthText;
                // Passed on to the detail screen as the report's end day.
                monthMaxDays = daysInMonth(year, month);
                presenter.onSuccess(getModel().getCheckingBill(God.TOKEN,
                        buildBillMap(queryDate)), "getDzcxBillList");
                // Hides the empty view before the new reply; showResult shows it again only for an
                // empty row group.
                emptyView.setVisibility(View.GONE);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();

    }

    @Override
    public void showResult(String result, String tag) {
        Log.e(logTag, "success8888: " + result);
        // Cleared first so that a new query replaces the list instead of appending to it.
        bills.clear();
        JSONObject jb;
        try {
            jb = new JSONObject(result);
            reportUrl = jb.getString("url");
            JSONArray rowList = jb.getJSONArray("info");
            for (int j = 0; j < rowList.length(); j++) {
                JSONArray jsonArray = (JSONArray) rowList.get(j);
                // Only an empty inner array makes the empty view visible; rows found later do not
                // hide it again.
                if (jsonArray.length() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject oj = (JSONObject) jsonArray.get(i);
                    bill = new DzcxBillBean();
                    bill.setS_client_nm(oj.getString("s_client_nm"));
                    bill.setS_operation_nm(oj.getString("s_operation_nm"));
                    bill.setS_month(oj.getString("s_month"));
                    bill.setOrg_name(oj.getString("org_name"));
                    bill.setS_money_ysje_sy(oj.getDouble("s_money_ysje_sy"));
                    bill.setS_money_ysje_by(oj.getDouble("s_money_ysje_by"));
                    bill.setS_money_fk(oj.getDouble("s_money_fk"));
                    bill.setS_money_xz(oj.getDouble("s_money_xz"));
                    bill.setS_money_zk(oj.getDouble("s_money_zk"));
                    bill.setOrg_code(oj.getString("org_code"));
                    bill.setS_client_id(oj.getString("s_client_id"));
                    // The reply's "url" is stored as s_url, which the click handler compares with
                    // "0" to choose the type.
                    bill.setS_url(oj.getString("url"));
                    bill.setS_file_sn(oj.getString("filesn"));
                    bills.add(bill);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(logTag, "fail8888: " + e);
        }
        // Runs even after a parse failure, so the adapter shows whatever rows were parsed before
        // the exception, possibly none.
        billAdapter.setItems(bills);


    }

    @Override
    public void showError(String result, String tag) {
        // Failures are only logged; the list keeps its previous contents.
        Log.e(logTag, "failure: " + result);
    }
}
