/*
 * Shows a single review passed in as a serializable UserInfo under the "CommentInfo" extra,
 * reusing its fields. The introduction is shown as the user name, the address as the time, the
 * phone as the content and the avatar URL as the star count. It registers with the shared
 * ActivityManager on resume and removes itself on destroy.
 */
package com.cydador.merchat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cydador.huanxing.ActivityManager;
import com.cydador.model.UserInfo;

public class CommentDetailActivity extends Activity {

	private UserInfo comment;
	private TextView usernameView;
	private TextView contentView;
	private TextView timeView;
	private ImageButton backButton;

	
	private void initViews() {
		usernameView = (TextView)findViewById(R.id.commentdetail_username);
		timeView = (TextView)findViewById(R.id.commentdetail_time);
		contentView = (TextView)findViewById(R.id.commentdetail_content);
		backButton = (ImageButton)findViewById(R.id.comment_back_bt);
		// Requires the intent to have extras containing "CommentInfo"; a missing bundle throws a
		// NullPointerException here.
		comment = (UserInfo) getIntent().getExtras().getSerializable("CommentInfo");
		usernameView.setText(comment.getIntroduction());
		timeView.setText(comment.getAddress());
		contentView.setText(comment.getPhone());
		// The avatar URL field must hold a decimal integer, or parseInt throws
		// NumberFormatException.
		int stars = Integer.parseInt(comment.getAvatarUrl());
		int[] ids = new int[] {R.id.start01,R.id.start02,R.id.start03,R.id.start04,R.id.start05};
		// The first `stars` views are enabled and the rest disabled. For example, 3 enables stars
		// one to three and disables four and five. Values above 5 enable all of them, and 0 or
		// less enables none.
		for(int i=0;i<5;i++) {
			View v = findViewById(ids[i]);
			if(i<stars) {
				v.setEnabled(true);
			}else {
				v.setEnabled(false);
			}
		}
		backButton.setOnClickListener(new CommentDetailBackListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commmentdetail_layout);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((ActivityManager) ActivityManager.getInstance()).removeActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		((ActivityManager) ActivityManager.getInstance()).addActivity(this);
	}
}
