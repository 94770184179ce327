/*
 * Confirm click handler that closes the location screen with result code 3 for the launching
 * activity to read.
 */
package com.cydador.merchat;

import android.view.View;

class LocationConfirmListener implements View.OnClickListener {

	final LocationActivity activity;
	
	LocationConfirmListener(final LocationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(3);
		activity.finish();
	}
}
