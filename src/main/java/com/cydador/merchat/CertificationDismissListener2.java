/*
 * Closes the certification screen whenever the dialog this listener is set on is dismissed, by any
 * means.
 */
package com.cydador.merchat;

import android.content.DialogInterface;

class CertificationDismissListener2 implements DialogInterface.OnDismissListener {
	final CertificationActivtity activity;
	CertificationDismissListener2(final CertificationActivtity activity) {
		this.activity = activity;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {	
		activity.finish();
	}
}
