/*
 * Refresh listener used when the order list spans several pages. Pulling down clears the list and
 * reloads page 1. Pulling up requests the next page and sets the row to select once it is
 * appended.
 */
package com.cydador.certification;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class OrderListPullListener implements OnRefreshListener2 {
    final OrderListFragment fragment;


    OrderListPullListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The adapter is notified right after clearing, so the view stops showing rows the list no
        // longer holds.
        this.fragment.orders.clear();
        this.fragment.adapter.notifyDataSetChanged();
       this.fragment.pageIndex = 1;
        this.fragment.loadPage(this.fragment.pageIndex);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        this.fragment.pageIndex = this.fragment.pageIndex + 1;
        this.fragment.scrollPosition = 0;
        int pageCount;
        // The page count is the total divided by the size, rounded up: 25 orders at 10 per page
        // gives 3 pages, and so does 30.
        if (this.fragment.totalCount % this.fragment.pageSize != 0) {
            pageCount = this.fragment.totalCount / this.fragment.pageSize + 1;
        } else {
            pageCount = this.fragment.totalCount / this.fragment.pageSize;
        }

        if (this.fragment.pageIndex <= pageCount) {
            this.fragment.loadPage(this.fragment.pageIndex);
        } else {
            // past the last page: request the page right after it
            this.fragment.pageIndex = pageCount + 1;
            this.fragment.loadPage(this.fragment.pageIndex);
        }

        // This is the first row of the requested page, which OrderListCallback selects after
        // appending; for example, page 2 at size 10 gives 10.
        this.fragment.scrollPosition = (this.fragment.pageIndex - 1) * this.fragment.pageSize;
    }
}
