/*
 * Listener attached to a LoadingDialog's content view; it keeps the dialog reference, and its
 * click handler takes no action.
 */
package com.cydador.widget;

import android.view.View;

class LoadingClickListener implements View.OnClickListener {
	final LoadingDialog dialog;

	LoadingClickListener(LoadingDialog loadingDialog) {
		this.dialog = loadingDialog;
	}

	@Override
	public void onClick(View v) {
	}

}
