/*
 * Implements single-direction pull-to-refresh for the money-detail list by clearing the shared
 * dataList, redrawing the adapter and reloading page 1 via loadPage.
 */
package com.cydador.merchat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class MoneyDetailRefreshListener implements OnRefreshListener {

	final MoneyDetailActivity moneyDetailActivity;

	MoneyDetailRefreshListener(MoneyDetailActivity moneyDetailActivity) {
		this.moneyDetailActivity = moneyDetailActivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// 清空数据并重新加载第一页
		moneyDetailActivity.dataList.clear();
		// Notifying before the reload shows the empty list at once instead of stale rows.
		moneyDetailActivity.listAdapter.notifyDataSetChanged();
		moneyDetailActivity.pageIndex = 1;
		moneyDetailActivity.loadPage(moneyDetailActivity.pageIndex);
	}
}
