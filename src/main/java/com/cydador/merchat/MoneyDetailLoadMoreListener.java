/*
 * Handles both pull directions on the money-detail list: pulling down empties the shared dataList
 * and reloads page 1, and pulling up advances pageIndex and loads the next page.
 */
package com.cydador.merchat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class MoneyDetailLoadMoreListener implements OnRefreshListener2 {

	final MoneyDetailActivity moneyDetailActivity;

	MoneyDetailLoadMoreListener(MoneyDetailActivity moneyDetailActivity) {
		this.moneyDetailActivity = moneyDetailActivity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		moneyDetailActivity.dataList.clear();
		moneyDetailActivity.listAdapter.notifyDataSetChanged();
		moneyDetailActivity.pageIndex = 1;
		moneyDetailActivity.loadPage(moneyDetailActivity.pageIndex);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		moneyDetailActivity.pageIndex += 1;
		// 总页数，向上取整
		int pageCount = 0;
		// Rounds totalCount / pageSize up: 25 items at 10 per page gives 25 % 10 = 5, so 2 + 1 = 3
		// pages. A pageSize of 0 throws ArithmeticException.
		if (moneyDetailActivity.totalCount % moneyDetailActivity.pageSize != 0) {
			pageCount = (moneyDetailActivity.totalCount / moneyDetailActivity.pageSize) + 1;
		} else {
			pageCount = moneyDetailActivity.totalCount
					/ moneyDetailActivity.pageSize;
		}
		if (moneyDetailActivity.pageIndex <= pageCount) {
			moneyDetailActivity.loadPage(moneyDetailActivity.pageIndex);
		} else {
			// Past the last page the index is pinned to pageCount + 1, for example 4 for 3 pages,
			// so repeated pulls stop growing it while loadPage is still called.
			moneyDetailActivity.pageIndex = pageCount + 1;
			moneyDetailActivity.loadPage(moneyDetailActivity.pageIndex);
		}
	}
}
