/*
 * Click handler that finishes the comment detail activity, so the view it is set on acts as a back
 * button.
 */
package com.cydador.merchat;

import android.view.View;

class CommentDetailBackListener implements View.OnClickListener {
	final CommentDetailActivity activity;

	CommentDetailBackListener(final CommentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
