/*
 * Refresh handler for the trade records. It empties records, notifies recordAdapter so the list
 * redraws empty, and reloads page 1 through loadRecords, whose callback refills the list.
 */
package com.cydador.merchat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class TradingRecordRefreshListener implements OnRefreshListener {
	final TradingRecodeActivity activity;

	TradingRecordRefreshListener(final TradingRecodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		activity.records.clear();
		activity.recordAdapter.notifyDataSetChanged();
		activity.pageNum = 1;
		activity.loadRecords(activity.pageNum);
	}

}
