/*
 * Closes a ProgressDialog when its content is tapped, but only while the dialog's cancelable
 * field, set through setCancelable, is true.
 */
package com.cydador.widget;

import android.view.View;

class ProgressClickListener implements View.OnClickListener {
	final ProgressDialog dialog;

	ProgressClickListener(ProgressDialog progressDialog) {
		this.dialog = progressDialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.cancelable) dialog.dismiss();
	}
}
