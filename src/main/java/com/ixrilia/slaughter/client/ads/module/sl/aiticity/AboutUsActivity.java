/*
 * Fills the about screen. The name comes from the app_name string resource, and the version label
 * is a fixed literal set in initData, so it changes only when that literal is edited.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_app_name)).setText(R.string.app_name);
        // The same version label as the personal centre shows.
        ((TextView) findViewById(R.id.tv_version)).setText("版本号：1.3.2");
    }

    @Override
    protected void initWidgets() {
        // Passes 0 as the second title bar argument, as the other screens in this package also do.
        setTitleBar("关于我们", 0);
    }

    @Override
    protected void initListeners() {
    }
}
