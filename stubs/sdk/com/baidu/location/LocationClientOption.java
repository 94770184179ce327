// Stand-in for the Baidu location SDK's LocationClientOption.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    boolean openGps;

    /**
     * Ignored: this stub always looks up an address, while the Baidu SDK returns one only when the
     * address type asks for it.
     */
    public void setAddrType(String type) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }
}
