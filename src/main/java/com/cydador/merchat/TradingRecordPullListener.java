/*
 * Pull handler for the trade record list. Pulling down empties records and reloads page 1. Pulling
 * up requests the next page, capped one past the last page worked out from totalCount and
 * pageSize.
 */
package com.cydador.merchat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class TradingRecordPullListener implements OnRefreshListener2 {
	final TradingRecodeActivity activity;

	TradingRecordPullListener(final TradingRecodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.records.clear();
		activity.recordAdapter.notifyDataSetChanged();
		activity.pageNum = 1;
		activity.loadRecords(activity.pageNum);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.pageNum++;
		int n;
		// n is totalCount / pageSize rounded up: 25 and 10 give 3. pageSize must be non-zero.
		if (activity.totalCount % activity.pageSize != 0) {
			n = activity.totalCount / activity.pageSize + 1;
		} else {
			n = activity.totalCount / activity.pageSize;
		}
		if(activity.pageNum<=n){
			activity.loadRecords(activity.pageNum);
		}else{
			// Past the end, pageNum is reset to n+1, so with totalCount 20 and pageSize 10 every
			// further pull requests page 3.
			activity.pageNum = n+1;
			activity.loadRecords(activity.pageNum);
		}
	}

}
