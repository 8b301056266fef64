/*
 * Lists one kind of deposit payment and lets an audited payment be refunded. initContent injects
 * the presenter and builds the list adapter, initData subscribes to search events and loads, and
 * every server answer comes back through showResult under the tag the request was sent with.
 * Searches and refunds both end in an "order_search" event, so all registered tabs reload together
 * with the same payer filter.
 */
package com.ixrilia.slaughter.client.ads.module.sl.auction;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.adapter.BaseRecyclerAdapter;
import com.ixrilia.slaughter.client.ads.adapter.ViewHolder;
import com.ixrilia.slaughter.client.ads.base.BaseFragment;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.AllOperationBean;
import com.ixrilia.slaughter.client.ads.entity.BondOrderBean;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.MessageEvent;
import com.ixrilia.slaughter.client.ads.module.mvp.AppModule;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerDataComponent;
import com.ixrilia.slaughter.client.ads.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * One tab of BondOrderActivity: the deposit payments in one review state, audit_mark 0 待审核,
 * 1 已审核, 2 退款中, 3 已退款 (the tab position). An audited payment can be asked back.
 */
public class BondOrderFragment extends BaseFragment implements Contract.View2 {

    @Inject
    ResultCallback presenter;
    /**
     * The tab position; it is sent as audit_mark and also decides which date column shows and
     * whether the refund button appears.
     */
    private int state;
    /**
     * Payer-name filter sent with every load; empty until a search event arrives.
     */
    private String keyword = "";
    /**
     * The adapter is built on this same list, so showResult refills it in place and then only
     * notifies.
     */
    private List<BondOrderBean.InfosBean> orders = new ArrayList<>();
    private BaseRecyclerAdapter<BondOrderBean.InfosBean> adapter;

    public static BondOrderFragment newInstance(int position) {
        BondOrderFragment fragment = new BondOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bond_order;
    }

    @Override
    protected void initContent(View contentView) {
        // Must run first: it sets presenter, and the AppModule receives this fragment so that
        // request results come back to showResult.
        DaggerDataComponent.builder().appModule(new AppModule(this, getActivity())).build().inject(this);
        state = getArguments().getInt("position");
        adapter = new BaseRecyclerAdapter<BondOrderBean.InfosBean>(getActivity(), R.layout.item_bond_order, orders) {
            @Override
            public void convert(ViewHolder holder, final BondOrderBean.InfosBean item, int position) {
                holder.setText(R.id.tv_payer, item.getZ_payer_nm());
                holder.setText(R.id.tv_money, item.getZ_money());
                // Tab 3 shows the refund date; the other tabs show the payment date.
                holder.setText(R.id.tv_date, state == 3 ? item.getZ_refund_dt() : item.getZ_pay_dt());
                View refund = holder.getView(R.id.tv_refund);
                // Visible only on tab 1. The listener is set again on each bind, so it always
                // refers to the row's current item.
                refund.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
                refund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmRefund(item.getId_key());
                    }
                });
            }
        };
        ((ListView) contentView.findViewById(R.id.lv_bond)).setAdapter(adapter);
    }

    @Override
    protected void initData() {
        setBarVisibility(View.GONE);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        load();
    }

    @Override
    protected void initListeners() {
    }

    private void load() {
        Map<String, String> params = new HashMap<>();
        params.put("audit_mark", String.valueOf(state));
        params.put("z_payer_nm", keyword);
        presenter.request(getModel().queryMyDepositListV2(God.TOKEN, params), "queryMyDepositListV2");
    }

    private void confirmRefund(final String idKey) {
        new AlertDialog.Builder(getActivity())
                .setMessage("确定申请退还该笔保证金？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list is not updated here; it reloads when the refund answer arrives
                        // in showResult.
                        presenter.request(getModel().refundMyDepositInfo(God.TOKEN, idKey, "1"), "refundMyDepositInfo");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** BondOrderActivity's search box; posted again after a refund so that every tab reloads. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(MessageEvent event) {
        // Other event types on the bus are ignored.
        if ("order_search".equals(event.getType())) {
            keyword = event.getZ_title();
            load();
        }
    }

    @Override
    public void showResult(String result, String tag) {
        switch (tag) {
            case "queryMyDepositListV2":
                BondOrderBean bean = new Gson().fromJson(result, BondOrderBean.class);
                orders.clear();
                // Any other flag leaves the list empty, so a failed query clears stale rows
                // instead of keeping them.
                if ("true".equals(bean.getFlag())) {
                    orders.addAll(bean.getInfos());
                }
                adapter.notifyDataSetChanged();
                break;
            case "refundMyDepositInfo":
                AllOperationBean answer = new Gson().fromJson(result, AllOperationBean.class);
                ToastUtils.showToast(getActivity(), answer.getMessage());
                // Re-posts this tab's keyword, so every registered tab reloads, this one included.
                // For example, a refund from tab 1 refreshes every tab with the same filter.
                EventBus.getDefault().post(new MessageEvent(keyword, "order_search"));
                break;
        }
    }

    @Override
    public void showError(String msg, String tag) {
        // Both requests report a failure only as a toast; the list keeps what it was showing.
        ToastUtils.showToast(getActivity(), msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
