/*
 * Receives a location fix, copies its address string into the form's address field and stops the
 * fragment's location client, so each locate tap fills the field once.
 */
package com.cydador.certification;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationCallback implements BDLocationListener {
    final CertificationOneFragment fragment;

    LocationCallback(CertificationOneFragment certificationOneFragment) {
	fragment = certificationOneFragment;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
	fragment.addressEdit.setText(location.getAddrStr());
	fragment.locationClient.stop();
    }
}
