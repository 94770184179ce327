// Stand-in for the Baidu map SDK's MyLocationConfiguration: only its mode enum is named.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    /**
     * The SDK also has FOLLOWING and COMPASS modes.
     */
    public enum LocationMode { NORMAL }
}
