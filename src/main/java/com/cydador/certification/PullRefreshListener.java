/*
 * Maps pull gestures on the owner's list to stepping its dayOffset, clamped to -3..3, and asks the
 * owner to load the new page.
 */
package com.cydador.certification;

import com.cydador.common.VerifyCodeHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class PullRefreshListener implements OnRefreshListener2 {
	final ExpandableOrderFragment owner;

	PullRefreshListener(ExpandableOrderFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
		owner.dayOffset--;
		// Decrement then clamp: at -3 a pull gives -4, which is reset to -3, and onRefreshComplete
		// ends the refresh indicator because no load runs.
		if (owner.dayOffset < -3) {
			owner.dayOffset = -3;
			owner.pullList.onRefreshComplete();
			if (owner.getActivity() != null) {
				VerifyCodeHelper.showToast(owner.getActivity(), "已经是第一页");
			}
		} else {
			owner.loadPage(owner.dayOffset);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
		owner.dayOffset++;
		// Same clamp at the upper bound of 3.
		if (owner.dayOffset > 3) {
			owner.dayOffset = 3;
			owner.pullList.onRefreshComplete();
			if (owner.getActivity() != null) {
				VerifyCodeHelper.showToast(owner.getActivity(), "已经是最后一页");
			}
		} else {
			owner.loadPage(owner.dayOffset);
		}
	}
}
