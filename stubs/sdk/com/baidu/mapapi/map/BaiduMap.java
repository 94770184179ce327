// Stand-in for the Baidu map SDK's BaiduMap (a renderer): records the map status and markers.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public LatLng target;
    public float zoom;
    public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) target = update.target;
        if (update.zoom > 0) zoom = update.zoom;
    }

    /**
     * Applies the change at once, where the Baidu map animates toward it.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void addOverlay(MarkerOptions options) {
        markers.add(options);
    }
}
