/*
 * Two-way pull handler for the comments list. Pulling down reloads page 1, and pulling up asks for
 * the next page, held at one past the last page.
 */
package com.cydador.merchat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class CommentsPullListener implements OnRefreshListener2 {
	final CommentsActivity activity;

	CommentsPullListener(final CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Clearing the list and notifying the adapter first keeps the callback's appended results
		// from mixing with old entries.
		activity.comments.clear();
		activity.adapter.notifyDataSetChanged();
		activity.page = 1;
		activity.loadComments(activity.page);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.page++;
		int n;
		// n is totalCount / pageSize rounded up: 25 and 10 give 3. pageSize must be non-zero.
		if (activity.totalCount % activity.pageSize != 0) {
			n = activity.totalCount / activity.pageSize + 1;
		} else {
			n = activity.totalCount / activity.pageSize;
		}
		if(activity.page<=n){
			activity.loadComments(activity.page);
		}else{
			// Past the end, page is pinned at n+1 so repeated pulls stop growing it; with
			// totalCount 25 and pageSize 10, it stays 4.
			activity.page = n+1;
			activity.loadComments(activity.page);
		}
	}

}
