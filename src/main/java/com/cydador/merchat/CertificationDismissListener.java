/*
 * Closes the certification activity when the dialog this listener is attached to is dismissed, by
 * calling finish on the stored activity.
 */
package com.cydador.merchat;

import android.content.DialogInterface;

class CertificationDismissListener implements DialogInterface.OnDismissListener {
    final CertificationActivtity activity;

    CertificationDismissListener(CertificationActivtity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }

}
