/*
 * Shows the holder's name, ID number and phone number, taken from the launching Intent's extras,
 * on a real-name verification screen. The ID number and phone number are shown in the form
 * returned by ActivityNavigator.Formatter, and the name as given. The return button opens
 * ValidatePhoneActivity.
 */
package com.ixrilia.slaughter.client.ads.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.util.ActivityNavigator;

public class AuthInfoActivity extends BaseActivity {
    private TextView tv_name;
    private TextView tv_idcard;
    private TextView tv_phone;
    private Button bt_return;
    private String idCard;
    private String name;
    private String bankCard;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent it = getIntent();
        name = it.getStringExtra("name");
        idCard = it.getStringExtra("id_no");
        // The bank card number is read from the "bank_card" extra and is not displayed here.
        bankCard = it.getStringExtra("bank_card");
        // The phone number comes from the "vou_phone" extra, not a key named "phone", so callers
        // must put it under that exact key.
        phone = it.getStringExtra("vou_phone");

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_idcard = (TextView) findViewById(R.id.tv_idcard);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        bt_return = (Button) findViewById(R.id.bt_return);

        tv_name.setText(name);
        // A missing extra reaches the formatter as null, because getStringExtra returns null for
        // an absent key.
        tv_idcard.setText(ActivityNavigator.Formatter.formatIdCard(idCard));
        tv_phone.setText(ActivityNavigator.Formatter.formatPhone(phone));
    }



    @Override
    protected void initWidgets() {
        setTitleBar("实名认证",0);
    }


    @Override
    protected void initListeners() {
        // bt_return is looked up in initData, so that method must have run before this listener is
        // attached.
        bt_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateTo(ValidatePhoneActivity.class);
            }
        });
    }


}
