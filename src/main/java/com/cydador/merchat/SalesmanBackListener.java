/*
 * Closes the salesman screen when the view it is attached to is clicked.
 */
package com.cydador.merchat;

import android.view.View;

class SalesmanBackListener implements View.OnClickListener {

	final SalesmanActivity salesmanActivity;

	SalesmanBackListener(SalesmanActivity salesmanActivity) {
		this.salesmanActivity = salesmanActivity;
	}

	@Override
	public void onClick(View v) {
		salesmanActivity.finish();
	}
};
