/*
 * Re-enables withdrawing on the salesman screen when the set-password dialog opened by
 * SalesmanActivityCallback is dismissed, reaching the activity through that callback.
 */
package com.cydador.merchat;

import android.content.DialogInterface;

class SalesmanActivityCallbackDismissListener implements DialogInterface.OnDismissListener {
    final SalesmanActivityCallback parent;

    SalesmanActivityCallbackDismissListener(SalesmanActivityCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        parent.activity.canWithdraw = true;
    }

}
