/*
 * When the registration success dialog closes, this listener opens SalesmanActivity and finishes
 * the registration screen. Finishing removes that screen from the back stack.
 */
package com.cydador.merchat;

import android.content.DialogInterface;
import android.content.Intent;

class SalesmanRegisterDismissListener implements DialogInterface.OnDismissListener {
	final SalesmanRegisterCallback callback;

	SalesmanRegisterDismissListener(SalesmanRegisterCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Intent intent = new Intent(callback.activity, SalesmanActivity.class);
		callback.activity.startActivity(intent);
		callback.activity.finish();
	}

}
