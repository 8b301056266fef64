/*
 * Shows a check-in screen with a map centred on the device's current position, the resolved
 * address, the current date and time, and a remark field. initData looks up the views and
 * initWidgets takes the map from the MapView. initListeners starts a LocationHelper that pushes
 * each fix onto the map and the address label. onResume and onDestroy pass the lifecycle on to the
 * MapView.
 */
package com.ixrilia.slaughter.client.ads.module.grpt;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.location.LocationHelper;
import com.ixrilia.slaughter.client.ads.util.DateUtil;
import com.ixrilia.slaughter.client.ads.util.TextViewUtils;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;

/**
 * 签到页面
 */

public class SignActivity extends BaseActivity {

    private MapView mapView;
    private BaiduMap baiduMap;
    private TextView addressView;
    private TextView timeView;
    private EditText remarkView;

    @Override
    public void initData(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map_view);
        addressView = (TextView) findViewById(R.id.tv_adress);
        timeView = (TextView) findViewById(R.id.tv_time);
        remarkView = (EditText) findViewById(R.id.et_remark);
    }

    @Override
    protected void initWidgets() {
        // mapView must already be assigned by initData. Turning on my-location lets the map draw
        // the location data set later in onLocated.
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);

        setTitleBar("签到", 0);

        // Written once when the widgets are set up and not refreshed while the screen stays open.
        timeView.setText(DateUtil.getCurrentDateTime());
    }

    @Override
    protected void initListeners() {
        new LocationHelper(this).startLocation(new LocationHelper.LocationListener() {
            @Override
            public void onLocated(MyLocationData myLocationData, MapStatusUpdate mapStatusUpdate, BDLocation mLocation) {
                // Each fix moves the location marker, animates the camera to the new map status
                // and replaces the address text.
                baiduMap.setMyLocationData(myLocationData);
                baiduMap.animateMapStatus(mapStatusUpdate);
                addressView.setText(mLocation.getAddrStr());
                mapView.removeViewAt(1);
            }
        });

    }

    public void commit(View view) {
        // An empty address label means no fix has arrived yet, so the method returns without doing
        // anything.
        if (TextViewUtils.getText(addressView).equals("")) return;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs its own resume and destroy calls alongside the activity's.
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }
}
