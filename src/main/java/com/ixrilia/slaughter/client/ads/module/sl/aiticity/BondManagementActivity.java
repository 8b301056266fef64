/*
 * Shows the user's deposit balance and links to three related screens: adding a deposit, the
 * refund orders and the capital flow list. Injection in initData provides the presenter,
 * initWidgets then requests the balance for God.sInfoBean's user id, and showResult writes the
 * reply into both the label and the balance field. The capital flow screen receives that field as
 * an extra, so it gets an empty string if it is opened before a successful reply.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.BondBalanceBean;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.google.gson.Gson;

public class BondManagementActivity extends BaseActivity implements  Contract.View2 {
    ResultCallback presenter;
    private RelativeLayout refundLayout,depositLayout,capitalLayout;
    private TextView balanceText;
    private ImageView backView;
    /**
     * Last balance read from the server, kept so it can be passed on to CapitalFlowActivity; it
     * stays "" until a reply with flag "true" arrives.
     */
    private String balance="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bond_management;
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
        refundLayout=findViewById(R.id.rv_refund);
        depositLayout=findViewById(R.id.rv_deposit);
        capitalLayout=findViewById(R.id.rv_capital);
        balanceText=findViewById(R.id.tv_balance);
        backView=findViewById(R.id.iv_back);
        String userId= God.sInfoBean.getUsrid();
        // The balance is loaded from initWidgets. This relies on initData having already injected
        // presenter, and on God.sInfoBean being set.
        presenter.onSuccess(getApiService().getMyDepositBalance(God.TOKEN,userId), "getMyDepositBalance");
    }

    @Override
    protected void initListeners() {
        depositLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BondManagementActivity.this, NewDepositActivity.class);
                Bundle bundle = new Bundle();
                // The "add_deposit" type tells NewDepositActivity which mode to open in.
                bundle.putString("type", "add_deposit");
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        refundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateTo(BondOrderActivity.class);
            }
        });
        capitalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BondManagementActivity.this, CapitalFlowActivity.class);
                Bundle bundle = new Bundle();
                // Passes whatever balance is held at tap time, so an empty string is sent if the
                // balance request has not succeeded yet.
                bundle.putString("balance", balance);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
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
            case "getMyDepositBalance":
                Log.e(logTag, "success: " + result);
                BondBalanceBean bean = new Gson().fromJson(result, BondBalanceBean.class);
                // A null parse result, which Gson gives for empty input, ends handling without
                // touching the label.
                if(bean==null)
                    return;
                // Only a flag of the string "true" updates the display; other flags keep the
                // previous balance.
                if(bean.getFlag().equals("true")){
                    balance=bean.getInfo().getZ_balance();
                    balanceText.setText(balance);
                }
                break;
        }
    }

    /**
     * Failures are ignored, so the label keeps its layout text and balance stays "".
     */
    @Override
    public void showError(String result, String tag) {

    }
}
