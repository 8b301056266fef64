/*
 * Builds the feed home page: a grid of entries that open the feed screens, plus a chain of notice
 * dialogs for the notices stored under "feed_force_list". Tapping the contract entry first asks
 * the server for this month's statement, and showResult then opens SignPdfActivity from the
 * answer; every other entry just navigates. The notice chain keeps the stored list in step with
 * the dialogs, so a notice already answered is not shown again after a restart.
 */
package com.ixrilia.slaughter.client.ads.module.sl.auction;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.adapter.BaseRecyclerAdapter;
import com.ixrilia.slaughter.client.ads.adapter.ViewHolder;
import com.ixrilia.slaughter.client.ads.base.BaseFragment;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.ItemIcon;
import com.ixrilia.slaughter.client.ads.entity.NoticeInfoNotReadBean;
import com.ixrilia.slaughter.client.ads.module.mvp.AppModule;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerDataComponent;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CkqzActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.DailySalesActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.DgcxActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.DzcxActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.FkcxActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.InventoryActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.SignPdfActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.SlOrderActivity;
import com.ixrilia.slaughter.client.ads.ui.NoticeDialog;
import com.ixrilia.slaughter.client.ads.util.DateUtil;
import com.ixrilia.slaughter.client.ads.util.ItemIconFactory;
import com.ixrilia.slaughter.client.ads.util.MenuResources;
import com.ixrilia.slaughter.client.ads.util.StringUtil;
import com.ixrilia.slaughter.client.ads.util.ToastUtils;
import com.ixrilia.slaughter.client.ads.util.UrlConfig;
import com.ixrilia.slaughter.client.ads.widget.GridViewForS;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Feed (饲料) home, MainActivity page 1: the grid of the feed screens (orders, statements,
 * inventory, sales, payments, contracts) and the forced feed notices that MainActivity stored.
 */
public class HomeFragment extends BaseFragment implements Contract.View2 {

    /** In the order of MenuResources.feedNames. */
    private static final Class<?>[] SCREENS = {SlOrderActivity.class, DgcxActivity.class, DzcxActivity.class,
            CkqzActivity.class, InventoryActivity.class, DailySalesActivity.class, FkcxActivity.class,
            SignPdfActivity.class};

    /**
     * Set by the component injection in initContent; used both for the statement query and for
     * marking notices read.
     */
    @Inject
    ResultCallback presenter;
    private GridViewForS menuGrid;
    private SharedPreferences spPrefs;
    /**
     * Notices still to be shown, head first; saved back to preferences after each dialog.
     */
    private List<NoticeInfoNotReadBean.InfosBean> forceList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sl_home;
    }

    @Override
    protected void initContent(View contentView) {
        DaggerDataComponent.builder().appModule(new AppModule(this, getActivity())).build().inject(this);
        menuGrid = (GridViewForS) contentView.findViewById(R.id.gv_menu);
    }

    @Override
    protected void initData() {
        setTitleBar("饲料", 8);
        spPrefs = getActivity().getSharedPreferences("sp", Context.MODE_PRIVATE);
        // A dialog chain starts only when something is stored; each dialog then leads to the next
        // one through showNext.
        forceList = StringUtil.parseNoticeList(spPrefs.getString("feed_force_list", ""));
        if (forceList.size() > 0) {
            showNoticeDialog();
        }
    }

    @Override
    protected void initListeners() {
        menuGrid.setAdapter(new BaseRecyclerAdapter<ItemIcon>(getActivity(), R.layout.item_grpt_gv,
                ItemIconFactory.createIcons(MenuResources.feedNames, MenuResources.feedIcons)) {
            @Override
            public void convert(ViewHolder holder, ItemIcon itemIcon, int position) {
                holder.setText(R.id.tv, itemIcon.getName());
                holder.setImageResource(R.id.img, itemIcon.getRes());
            }
        });
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes SCREENS, so SCREENS needs at least as many entries as the grid
                // has cells. The contract entry is found by class rather than by index, so it
                // still works if both arrays are reordered together.
                if (SCREENS[position] == SignPdfActivity.class) {
                    // the contract of this month's statement, opened as DzcxActivity opens its rows
                    Map<String, String> params = new HashMap<>();
                    // God.sInfoBean must already hold the logged-in user at this point.
                    params.put("userId", God.sInfoBean.getUsrid());
                    params.put("time", DateUtil.getCurrentMonth());
                    // The answer is handled in showResult under this tag; if the request fails
                    // nothing is shown, because showError is empty.
                    presenter.request(getModel().getCheckingBill(God.TOKEN, params), "getCheckingBill");
                } else {
                    navigateTo(SCREENS[position]);
                }
            }
        });
    }

    /** Shows the first stored notice; each one is shown once, "不再提醒" also marks it read. */
    private void showNoticeDialog() {
        // Always shows the head of the list; showNext removes it before showing the next one.
        NoticeDialog dialog = new NoticeDialog(getActivity(), forceList.get(0), true);
        dialog.setListener(new NoticeDialog.NoticeDialogListener() {
            @Override
            public void onNeverRemind(String id_key, NoticeDialog dialog) {
                Map<String, String> params = new HashMap<>();
                params.put("id_key", id_key);
                // Nothing waits for this answer: showResult ignores the "saveNoticeRead" tag, and
                // the next notice shows at once.
                presenter.request(getModel().saveNoticeRead(God.TOKEN, params), "saveNoticeRead");
                showNext(dialog);
            }

            @Override
            public void onRemindLater(String id_key, NoticeDialog dialog) {
                showNext(dialog);
            }
        });
        // Back presses and outside taps cannot dismiss the dialog, so the chain advances only
        // through one of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Drops the head of the list and saves the rest before moving on. If the app closes after two
     * of three notices are answered, only the third is shown next time.
     */
    private void showNext(NoticeDialog dialog) {
        dialog.dismiss();
        forceList.remove(0);
        // commit writes synchronously, so the shortened list is on disk before the next dialog
        // appears.
        spPrefs.edit().putString("feed_force_list", new Gson().toJson(forceList)).commit();
        if (forceList.size() > 0) {
            showNoticeDialog();
        }
    }

    @Override
    public void showResult(String result, String tag) {
        if (!"getCheckingBill".equals(tag)) {
            return;
        }
        try {
            JSONObject answer = new JSONObject(result);
            JSONArray rows = answer.getJSONArray("info");
            // info holds groups of rows; the statement is the first row of the first group, and an
            // empty outer array or empty first group means there is no statement this month.
            if (rows.length() == 0 || rows.getJSONArray(0).length() == 0) {
                ToastUtils.showToast(getActivity(), "本月暂无对账单");
                return;
            }
            JSONObject bill = rows.getJSONArray(0).getJSONObject(0);
            String frUrl = answer.getString("url");
            String month = bill.getString("s_month");
            String clientId = bill.getString("s_client_id");
            String orgCode = bill.getString("org_code");
            // The extras carry the row's month, client and org code, plus a signUrl built from
            // them; for an s_month of M the report covers M-01 up to today.
            Intent intent = new Intent(getActivity(), SignPdfActivity.class);
            intent.putExtra("fr_url", frUrl);
            intent.putExtra("chooseData", month);
            intent.putExtra("client_id", clientId);
            intent.putExtra("org_code", orgCode);
            // the month's statement page, as FrDzdmx_Activity shows it
            intent.putExtra("signUrl", UrlConfig.apiBaseUrl + "DirectReport/" + God.TOKEN + "?reportlet=" + frUrl
                    + "&p_client_id=" + clientId + "&p_org_code=" + orgCode
                    + "&p_start_date=" + month + "-01&p_end_date=" + DateUtil.getToday() + "&p_month=" + month);
            startActivity(intent);
        } catch (JSONException e) {
            // A missing key or malformed answer is only logged, so the tap then does nothing
            // visible.
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String msg, String tag) {
    }
}
