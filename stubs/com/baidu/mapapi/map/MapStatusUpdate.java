// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map), not served by Maven Central: a move of the map to a centre
// and, if given, a zoom level. Made by MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng target;
    /**
     * Zoom level, or NaN to keep the map's.
     */
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
