/*
 * Drives paging for the payout record list. Pulling down clears the items and reloads page 1.
 * Pulling up advances pageIndex and loads that page, clamping the index to just past the last
 * page. Both directions load for the activity's salesmanId.
 */
package com.cydador.merchat;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class SalesmanMoneyRecodePullListener implements OnRefreshListener2<ListView> {
    final SalesmanMoneyRecodeActivity activity;

    SalesmanMoneyRecodePullListener(SalesmanMoneyRecodeActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	// Notifying right after clear keeps the ListView in step with the emptied list while page 1
	// loads.
	activity.items.clear();
	activity.adapter.notifyDataSetChanged();
	activity.pageIndex = 1;
	activity.loadRecords(activity.pageIndex, activity.salesmanId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	activity.pageIndex++;
	// This is ceiling division: totalCount 25 with pageSize 10 gives 3, and 30 with 10 also
	// gives 3. A pageSize of 0 throws ArithmeticException.
	int totalPage = activity.totalCount % activity.pageSize != 0 ? activity.totalCount
		/ activity.pageSize + 1
		: activity.totalCount / activity.pageSize;
	if (activity.pageIndex <= totalPage) {
	    activity.loadRecords(activity.pageIndex, activity.salesmanId);
	} else {
	    // Past the end, pageIndex is pinned at totalPage + 1 and that page is still requested. For
	    // example, with totalPage 3 and pageIndex 5, page 4 is loaded and pageIndex becomes 4.
	    activity.pageIndex = totalPage + 1;
	    activity.loadRecords(activity.pageIndex, activity.salesmanId);
	}
    }

}
