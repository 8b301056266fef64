// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map), not served by Maven Central: the map of a MapView. It keeps
// the centre, the zoom level and "my location", and has the MapView redraw when they change (see MapView).
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    private final View mapView;
    LatLng center;
    float zoom = 12f;
    boolean myLocationEnabled;
    MyLocationData locationData;

    BaiduMap(View mapView) {
        this.mapView = mapView;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mapView.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        mapView.invalidate();
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    /**
     * Moves the map at once (no animation in the stand-in).
     */
    public void animateMapStatus(MapStatusUpdate update) {
        center = update.target;
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        mapView.invalidate();
    }
}
