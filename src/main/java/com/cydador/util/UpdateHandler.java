/*
 * Receives DownloadThread's progress messages on the handler's looper thread and applies them. A
 * message with what 1 carries an integer percentage in obj, which is set on AppUpdater's
 * progressBar.
 */
package com.cydador.util;

import android.os.Handler;
import android.os.Message;

/**
 * 版本更新Handler
 * 
 *
 */
class UpdateHandler extends Handler {
	final AppUpdater appUpdater;
	UpdateHandler(AppUpdater appUpdater) {
		this.appUpdater = appUpdater;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			int progress = Integer.valueOf(msg.obj.toString());
			appUpdater.progressBar.setProgress(progress);
			
			break;
		}
		super.handleMessage(msg);
	}

}
