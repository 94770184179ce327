/*
 * Finishes the password recovery activity when the set-password dialog opened by its callback is
 * dismissed.
 */
package com.cydador.merchat;

import android.content.DialogInterface;

class SalesmanPwdLookingForDismissListener implements
		DialogInterface.OnDismissListener {
	final SalesmanPwdLookingForCallback callback;

	SalesmanPwdLookingForDismissListener(
			SalesmanPwdLookingForCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		callback.activity.finish();
	}

}
