/*
 * Wraps the Baidu LocationClient for a one-shot fix. The constructor sets the coordinate type and
 * asks for an address, and startLocation registers a listener and starts the client. The first
 * result stops the client and is turned into map marker data and a camera update. The caller gets
 * both, along with the raw BDLocation that still carries the address, in one callback.
 */
package com.ixrilia.slaughter.client.ads.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/**
 * Asks the Baidu location client for one fix with its address, and hands the caller the map's
 * location marker data and a map update centred on it.
 */
public class LocationHelper {
    private final LocationClient client;

    public interface LocationListener {
        void onLocated(MyLocationData myLocationData, MapStatusUpdate mapStatusUpdate, BDLocation mLocation);
    }

    public LocationHelper(Context context) {
        // The application context keeps the client from holding on to a screen that may be
        // destroyed before the fix arrives.
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll"); // the map's coordinate system
        option.setIsNeedAddress(true);
        client.setLocOption(option);
    }

    public void startLocation(final LocationListener listener) {
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping on the first result makes each start yield a single fix rather than a
                // stream of updates.
                client.stop();
                MyLocationData data = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // 18f is the zoom level the camera update moves the map to, centred on the fix.
                listener.onLocated(data, MapStatusUpdateFactory.newLatLngZoom(latLng, 18f), location);
            }
        });
        client.start();
    }
}
