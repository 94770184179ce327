/*
 * Updates the talk badge on MainActivity, and refreshes the chat fragment only when tabIndex is 0
 * and that fragment exists.
 */
package com.cydador.merchat;

class MainRefreshTask implements Runnable {
	final MainActivity activity;

	MainRefreshTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showTalkBadge();
		if (activity.tabIndex == 0 && activity.chatFragment != null) {
			activity.chatFragment.refresh();
		}
	}
}
