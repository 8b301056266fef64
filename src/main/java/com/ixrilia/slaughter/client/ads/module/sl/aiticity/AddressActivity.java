/*
 * Lists the customer's delivery addresses in a ListView, and lets each row be deleted after a
 * confirmation dialog. Every load goes through the injected presenter with the tag
 * queryClientAddress. showResult dispatches on the tag: a query replaces the contents of the
 * shared addresses list, and a delete shows the server's message and then queries again. The
 * adapter wraps that same list object, so the list is changed in place and never reassigned.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.adapter.BaseRecyclerAdapter;
import com.ixrilia.slaughter.client.ads.adapter.ViewHolder;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.sl.EasyEntity;
import com.ixrilia.slaughter.client.ads.entity.sl.QueryClientAddress;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 收货地址: the customer's delivery addresses, with add and delete. The list is reloaded on every
 * resume, so an address added on AddAddressActivity shows up on return (CommitOrderActivity does
 * the same with its picker).
 */
public class AddressActivity extends BaseActivity implements Contract.View2 {

    @Inject
    ResultCallback presenter;
    /**
     * Backs the adapter. The list is cleared and refilled rather than replaced, because the
     * adapter holds this exact reference.
     */
    private List<QueryClientAddress.InfoBean> addresses = new ArrayList<>();
    private BaseRecyclerAdapter<QueryClientAddress.InfoBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        DaggerActivityComponent.builder().presenterModule(new PresenterModule(this, this)).build().inject(this);
        adapter = new BaseRecyclerAdapter<QueryClientAddress.InfoBean>(this, R.layout.item_address, addresses) {
            @Override
            public void convert(ViewHolder holder, final QueryClientAddress.InfoBean item, int position) {
                holder.setText(R.id.tv_address, item.getClient_add());
                // Only a curr_mark of "1" shows the default label; any other value, null included,
                // hides it.
                holder.getView(R.id.tv_default).setVisibility("1".equals(item.getCurr_mark()) ? View.VISIBLE : View.GONE);
                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion is keyed by the address text itself, so two rows with identical
                        // text send identical requests.
                        confirmDelete(item.getClient_add());
                    }
                });
            }
        };
        ((ListView) findViewById(R.id.lv_address)).setAdapter(adapter);
    }

    @Override
    protected void initWidgets() {
        setTitleBar("收货地址", 0);
        commonBar.setRightText("新增");
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here rather than in initData reloads the list every time the screen returns to
        // the front, including the first time it opens.
        presenter.onSuccess(getModel().queryClientAddress(God.TOKEN, buildParams()), "queryClientAddress");
    }

    @Override
    protected void onBarSecondClick() {
        // Opens the add screen. The new entry appears once this screen resumes and onResume
        // queries again.
        navigateTo(AddAddressActivity.class);
    }

    private void confirmDelete(final String address) {
        new AlertDialog.Builder(this)
                .setMessage("确定删除该地址？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> params = buildParams();
                        // Adds only the address text to the common parameters from buildParams.
                        params.put("client_add", address);
                        presenter.onSuccess(getModel().deleteClientAddress(God.TOKEN, params), "deleteClientAddress");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void showResult(String result, String tag) {
        switch (tag) {
            case "queryClientAddress":
                QueryClientAddress answer = new Gson().fromJson(result, QueryClientAddress.class);
                // Cleared before the status check, so a failed answer or one without info leaves
                // the list empty rather than showing old rows.
                addresses.clear();
                if ("200".equals(answer.getStatus()) && answer.getInfo() != null) {
                    addresses.addAll(answer.getInfo());
                }
                // Runs in every case, so the ListView redraws after the clear even when nothing
                // was added.
                adapter.notifyDataSetChanged();
                break;
            case "deleteClientAddress":
                EasyEntity entity = new Gson().fromJson(result, EasyEntity.class);
                ToastUtils.showToast(this, entity.getMessage());
                // Reloads whatever status the delete returned, so the rows shown follow the
                // server's state.
                presenter.onSuccess(getModel().queryClientAddress(God.TOKEN, buildParams()), "queryClientAddress");
                break;
        }
    }

    @Override
    public void showError(String msg, String tag) {
        // An error on either tag only shows a toast; the list keeps the rows it already has.
        ToastUtils.showToast(this, msg);
    }
}
