/*
 * Caches the head image, the three text views and the star container of one comment row;
 * CommentAdapter stores it as the row's view tag.
 */
package com.cydador.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommentHolder {
	final CommentAdapter adapter;
	
	public CommentHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView headImage;
	public TextView usernameText;
	public TextView timeText;
	public TextView contentText ;
	public LinearLayout startLayout;
}
