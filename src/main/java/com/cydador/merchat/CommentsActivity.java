/*
 * Shows a paged list of reviews. loadComments shows the loading view and posts a request for one
 * page to the review-list endpoint, and CommentsCallback handles the reply. setupRefresh reads the
 * total count and page size from pageInfo and chooses how far the list can be pulled. Tapping the
 * loading view retries the current page only after a failure. Most fields are package-visible, so
 * same-package helpers can reach them.
 */
package com.cydador.merchat;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.cydador.adapter.CommentAdapter;
import com.cydador.huanxing.ActivityManager;
import com.cydador.model.ApiConstants;
import com.cydador.model.KeyValue;
import com.cydador.util.ApiRequests;
import com.cydador.widget.CustomLoading;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class CommentsActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageButton backButton;
	PullToRefreshListView listView;
	CustomLoading loadingView;
	List comments;
	CommentAdapter adapter;
	/**
	 * The key holds the total review count and the value the page size, both as decimal strings
	 * read by setupRefresh.
	 */
	KeyValue pageInfo;
	int totalCount;
	int pageSize;
	/**
	 * Pages are numbered from 1, and this is the page a failed load retries.
	 */
	int page = 1;
	
	void loadComments(int page) {
		loadingView.showLoading();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("data", ApiRequests.getCommentPage(page));
		HttpUtils hu = new HttpUtils();
		String url = ApiConstants.reviewListUrl;
		hu.send(HttpRequest.HttpMethod.POST, url, params, new CommentsCallback(this)); 
	}
	
	private void initViews() {
		listView = (PullToRefreshListView)findViewById(R.id.comment_lv);
		backButton = (ImageButton)findViewById(R.id.comment_back_bt);
		loadingView = (CustomLoading)findViewById(R.id.loading);
		comments = new ArrayList();
		// The empty-list view is inflated without a parent and shown by the list when it has no
		// rows.
		View v = LayoutInflater.from(this).inflate(R.layout.listview_empty, null);
		listView.setEmptyView(v);
		loadComments(page);
		backButton.setOnClickListener(this);
		loadingView.setOnClickListener(this);
		listView.setOnItemClickListener(new CommentItemClickListener(this));
	}
	
	public void setupRefresh() {
		// pageInfo must be set before this runs, and both strings must be numeric. For example,
		// total 8 and size 10 allow only pull-down refresh with CommentsRefreshListener. Total 25
		// and size 10 enable both directions with CommentsPullListener.
		totalCount = Integer.parseInt(pageInfo.getKey());
		pageSize = Integer.parseInt(pageInfo.getValue());
		if(totalCount<=pageSize) {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			listView.setOnRefreshListener(new CommentsRefreshListener(this));
		}else {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			listView.setOnRefreshListener(new CommentsPullListener(this));
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_back_bt:
			finish();
			break;
		case R.id.loading:
			// Clicks on the loading view while it is loading or after success do nothing; only the
			// failed state starts a reload.
			if(loadingView.isFailed()) {
				loadComments(page);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comments_layout);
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

	@Override
	public void onItemClick(AdapterView parent, 
			View view, int position,
			long id) {
	}
}
