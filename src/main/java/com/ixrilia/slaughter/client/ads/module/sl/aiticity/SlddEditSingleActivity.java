/*
 * Lets the user change the quantity of a single order line and passes the edited line back to any
 * listener. handleExtras turns the JSON extra "singleDd" into orderInfo, and initWidgets copies
 * its fields into the four rows. edit checks the new quantity and writes it back into orderInfo.
 * It then posts the whole line as JSON on the default EventBus under the same "singleDd" key and
 * closes the screen.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.os.Bundle;
import android.view.View;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.entity.sl.GetOrdersDt;
import com.ixrilia.slaughter.client.ads.event.BaseEvent;
import com.ixrilia.slaughter.client.ads.ui.ItemLayout;
import com.ixrilia.slaughter.client.ads.util.ToastUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class SlddEditSingleActivity extends BaseActivity {


    ItemLayout amountLayout;

    ItemLayout specLayout;

    ItemLayout goodsTypeLayout;

    ItemLayout goodsCodeLayout;

    private GetOrdersDt.InfoBean orderInfo;

    @Override
    public void initData(Bundle savedInstanceState) {

        amountLayout = (ItemLayout) findViewById(R.id.il_sl);
        specLayout = (ItemLayout) findViewById(R.id.il_gg);
        goodsTypeLayout = (ItemLayout) findViewById(R.id.il_splb);
        goodsCodeLayout = (ItemLayout) findViewById(R.id.il_spdm);
    }

    @Override
    protected void handleExtras(Bundle extras) {
        super.handleExtras(extras);
        String singleDd = extras.getString("singleDd");
        // When the extra is absent, getString yields null, fromJson of null yields null, and
        // initWidgets then leaves every row empty.
        orderInfo = new Gson().fromJson(singleDd, GetOrdersDt.InfoBean.class);

    }

    @Override
    protected void initWidgets() {
        setTitleBar("修改订单",0);
        if (orderInfo != null) {
            amountLayout.setEditText(orderInfo.getS_amount_t());
            specLayout.setTvRightText(orderInfo.getS_goods_spec());
            goodsTypeLayout.setTvRightText(orderInfo.getS_goods_type());
            goodsCodeLayout.setTvRightText(orderInfo.getS_goods_code());

        }
    }

    @Override
    protected void initListeners() {

    }

    public void edit(View view) {
        // A quantity of zero or less stops here with a toast, so orderInfo is never given such a
        // value.
        if(amountLayout.getEditTextNum()<=0){
            ToastUtils.showToast(this,"数量必须大于0");
            return;
        }
        // Concatenating with "" turns the number into text for the bean, e.g. 12 becomes "12",
        // before the whole line is serialised again.
        orderInfo.setS_amount_t(amountLayout.getEditTextNum()+"");
        EventBus.getDefault().post(new BaseEvent("singleDd",new Gson().toJson(orderInfo)));
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sldd_edit_single;
    }


}
