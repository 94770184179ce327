// Stand-in for the Baidu map SDK's MarkerOptions: where and how a marker stands.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions {
    public LatLng position;
    public BitmapDescriptor icon;
    public int zIndex;
    public boolean draggable;

    public MarkerOptions position(LatLng p) {
        position = p;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int z) {
        zIndex = z;
        return this;
    }

    public MarkerOptions draggable(boolean d) {
        draggable = d;
        return this;
    }
}
