/*
 * On click, dismisses the dialog, clears MainActivity.removedDialogBuilder, finishes MainActivity
 * and starts LoginActivity, returning the user to the login screen.
 */
package com.cydador.merchat;

import android.content.DialogInterface;
import android.content.Intent;

class LogoutDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	LogoutDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.removedDialogBuilder = null;
		activity.finish();
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}
}
