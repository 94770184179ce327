/*
 * Cancels the download when the progress dialog closes by interrupting AppUpdater's
 * DownloadThread, which checks its interrupt flag after every read.
 */
package com.cydador.util;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	final UpdateDialog updateDialog;

	DialogDismissListener(UpdateDialog updateDialog) {
		this.updateDialog = updateDialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		try {
			updateDialog.appUpdater.downloadThread.interrupt();
		} catch (Exception e) {
		}
	}
}
