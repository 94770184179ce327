/*
 * Opens the detail screen for a tapped comment, passing the matching entry from the activity's
 * comments list as a Serializable extra.
 */
package com.cydador.merchat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
	final CommentsActivity activity;

	CommentItemClickListener(final CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(activity, CommentDetailActivity.class);
		Bundle b = new Bundle();
		// position is shifted by one for the pull-to-refresh header
		b.putSerializable("CommentInfo", (Serializable) activity.comments.get(position-1));
		// The detail screen reads the entry back under the CommentInfo key; entries are the
		// UserInfo objects filled in by CommentsCallback.
		i.putExtras(b);
		activity.startActivity(i);
	}

}
