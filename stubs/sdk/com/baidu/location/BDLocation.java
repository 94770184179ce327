// Stand-in for the Baidu location SDK's BDLocation: one fix with its address.
package com.baidu.location;

public class BDLocation {
    private final String address;

    /**
     * Only the address is kept; the Baidu class also carries latitude, longitude and a result
     * type.
     */
    BDLocation(String address) {
        this.address = address;
    }

    public String getAddrStr() {
        return address;
    }
}
