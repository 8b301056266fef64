/*
 * Shows the payment query screen, setting its layout and title text only, with no data loading or
 * listeners.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.os.Bundle;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;

public class FkcxActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fkcx;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initWidgets() {
        setTitleBar("付款查询",0);
    }

    @Override
    protected void initListeners() {

    }
}
