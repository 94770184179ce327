// Stand-in for the Baidu map SDK's CoordinateConverter: the stand-in map draws no tiles, so the
// point is handed back unchanged.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType { COMMON }

    private LatLng source;

    public CoordinateConverter coord(LatLng source) {
        this.source = source;
        return this;
    }

    /**
     * The type is ignored; the Baidu SDK converts from it to BD-09.
     */
    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public LatLng convert() {
        return source;
    }
}
