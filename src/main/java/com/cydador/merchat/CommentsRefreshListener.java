/*
 * Refresh handler for the comments list. It empties the shared list, notifies the adapter so the
 * view redraws empty, and reloads from page 1.
 */
package com.cydador.merchat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class CommentsRefreshListener implements OnRefreshListener {
	final CommentsActivity activity;

	CommentsRefreshListener(final CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		activity.comments.clear();
		activity.adapter.notifyDataSetChanged();
		activity.page = 1;
		activity.loadComments(activity.page);
	}

}
