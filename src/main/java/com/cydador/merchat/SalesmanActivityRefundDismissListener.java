/*
 * When the withdraw-password dialog closes, this listener calls loadBalance. It subtracts amount
 * from balance only if the dialog reports success, then re-enables withdrawing.
 */
package com.cydador.merchat;

import android.content.DialogInterface;

class SalesmanActivityRefundDismissListener
		implements DialogInterface.OnDismissListener {
	final SalesmanActivityCallback parent;

	SalesmanActivityRefundDismissListener(SalesmanActivityCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		parent.activity.loadBalance();
		if (parent.activity.promptDialog.isSuccess()) {
			parent.activity.balance = parent.activity.balance
					- parent.activity.amount;
		}
		parent.activity.canWithdraw = true;
	}

}
