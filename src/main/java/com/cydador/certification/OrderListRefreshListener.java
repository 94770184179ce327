/*
 * Pull-down-only listener for a list that fits on one page. It empties orders, notifies the
 * adapter so old rows disappear at once, and reloads page 1.
 */
package com.cydador.certification;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class OrderListRefreshListener implements OnRefreshListener {
    final OrderListFragment fragment;


    OrderListRefreshListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        this.fragment.orders.clear();
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.pageIndex = 1;
       this.fragment.loadPage(this.fragment.pageIndex);
    }
}
