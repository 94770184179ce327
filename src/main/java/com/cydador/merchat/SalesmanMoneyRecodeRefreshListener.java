/*
 * Restarts the payout record list from scratch on a plain refresh. It empties the shared items
 * list, notifies the adapter, and loads page 1 for the current salesmanId.
 */
package com.cydador.merchat;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class SalesmanMoneyRecodeRefreshListener
		implements OnRefreshListener<ListView> {
	final SalesmanMoneyRecodeActivity activity;

	SalesmanMoneyRecodeRefreshListener(SalesmanMoneyRecodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.items.clear();
		// The adapter is dereferenced without a null check, so this listener must not fire before
		// the first successful load has created it.
		activity.adapter.notifyDataSetChanged();
		activity.pageIndex = 1;
		activity.loadRecords(activity.pageIndex, activity.salesmanId);
	}

}
