/*
 * Handler bound to the location activity, whose handleMessage takes no action on any message.
 */
package com.cydador.merchat;

import android.os.Handler;
import android.os.Message;

class LocationHandler extends Handler {
	final LocationActivity activity;

	LocationHandler(final LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		
	}
}
