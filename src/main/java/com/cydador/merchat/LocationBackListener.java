/*
 * Click handler that finishes the location activity, so its view acts as a back button.
 */
package com.cydador.merchat;

import android.view.View;

class LocationBackListener implements View.OnClickListener {

	final LocationActivity activity;
	
	LocationBackListener(final LocationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
