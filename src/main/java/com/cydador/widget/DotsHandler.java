/*
 * Drives a ProgressDialog's repeating tick: each what == 1 message moves dotCount through 1, 2, 3
 * and back to 1, then queues the next tick 300 ms later on the dialog's handler while the dialog
 * is showing.
 */
package com.cydador.widget;

import android.os.Handler;
import android.os.Message;

class DotsHandler extends Handler {
	final ProgressDialog owner;
	private int dotCount = 0;

	DotsHandler(ProgressDialog progressDialog) {
		this.owner = progressDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			StringBuilder dots = new StringBuilder();
			if (dotCount >= 3) {
				dotCount = 0;
			}
			dotCount++;
			for (int i = 0; i < dotCount; i++) {
				dots.append('.');
			}
			// keep ticking every 300 ms while the dialog is visible
			if (owner.isShowing()) {
				owner.handler.sendEmptyMessageDelayed(1, 300L);
			} else {
				// Once the dialog is hidden, the chain stops here and the count starts again from
				// one on the next show.
				dotCount = 0;
			}
		}
	}
}
