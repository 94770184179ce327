/*
 * Lists trade records in a pull-to-refresh list and loads the first page as soon as the views are
 * set up. loadRecords shows the loading view and posts the page number, and TradingRecordCallback
 * receives this activity to handle the reply. setupPullToRefresh reads pageInfo to choose the pull
 * mode and listener. Tapping a row opens TradingDetailActivity for that order, and tapping the
 * loading view after a failure requests pageNum again.
 */
package com.cydador.merchat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.cydador.adapter.TradingListAdapter;
import com.cydador.huanxing.AppManager;
import com.cydador.model.ApiConstants;
import com.cydador.model.KeyValue;
import com.cydador.model.Order;
import com.cydador.util.ApiRequests;
import com.cydador.widget.CustomLoading;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

public class TradingRecodeActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private ImageButton backButton;
	/**
	 * Page requested on the first load and on retry; the pull listeners move it.
	 */
	int pageNum = 1;
	protected TradingListAdapter recordAdapter;
	PullToRefreshListView listView;
	/**
	 * Raw list of orders; onItemClick casts each entry to Order.
	 */
	List records;
	/**
	 * Paging data read only by setupPullToRefresh, so it must be non-null before that method is
	 * called.
	 */
	KeyValue pageInfo;
	/**
	 * Filled by setupPullToRefresh from the key of pageInfo.
	 */
	int totalCount;
	/**
	 * Filled by setupPullToRefresh from the value of pageInfo.
	 */
	int pageSize;
	CustomLoading loadingView;
	
	/**
	 * Each call sends one request for the given page and does not itself change pageNum.
	 */
	void loadRecords(int page){
		loadingView.showLoading();
		RequestParams params = new RequestParams();
		// ApiRequests.getListPage encodes the page, which is sent as a query-string parameter
		// named data.
		params.addQueryStringParameter("data", ApiRequests.getListPage(page));
		HttpUtils http = new HttpUtils();
		String url = ApiConstants.tradeListUrl;
		http.send(HttpMethod.POST, url, params, new TradingRecordCallback(this));
	}
	
	private void initViews(){
		listView = (PullToRefreshListView)findViewById(R.id.trading_lv);
		backButton = (ImageButton)findViewById(R.id.trading_back_bt);
		loadingView = (CustomLoading)findViewById(R.id.trading_loading);
		
		// Inflated with no parent and handed to the list, which shows it while the list has no
		// rows.
		View emptyView = LayoutInflater.from(this).inflate(R.layout.listview_empty, null);
		listView.setEmptyView(emptyView);
		
		// Created before the first request is sent, so it already exists when the callback that
		// holds this activity runs.
		records = new ArrayList();
		loadRecords(pageNum);
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		loadingView.setOnClickListener(this);
	}

	/**
	 * pageInfo must be set first, with the record count as its key and the page size as its value.
	 * Both must parse as integers. For example, key "1" and value "3" give 1 <= 3, which selects
	 * PULL_FROM_START with the refresh listener. Key "4" and value "3" selects BOTH with the pull
	 * listener.
	 */
	public void setupPullToRefresh() {
		totalCount = Integer.parseInt(pageInfo.getKey());
		pageSize = Integer.parseInt(pageInfo.getValue());
		// Equal counts take this branch too: 3 records with a page size of 3 fit on one page, so
		// only pull-down refresh is offered.
		if(totalCount <= pageSize){
			listView.setMode(Mode.PULL_FROM_START);
			listView.setOnRefreshListener(new TradingRecordRefreshListener(this));
		} else {
			listView.setMode(Mode.BOTH);
			listView.setOnRefreshListener(new TradingRecordPullListener(this));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.trading_back_bt:
			finish();
			break;
		case R.id.trading_loading:
			// Only a failed load is retried, and it uses the current pageNum.
			if (loadingView.isFailed()) {
				loadRecords(pageNum);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trading_layout);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the AppManager registration that onResume makes.
		AppManager.getAppManager().removeActivity(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The value of getTotal for the tapped order is sent as the "id" extra, which
		// TradingDetailActivity reads with getStringExtra and parses as an int.
		Intent intent = new Intent(this, TradingDetailActivity.class);
		// the pull-to-refresh header occupies position 0
		intent.putExtra("id", ((Order)records.get(position - 1)).getTotal());
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AppManager.getAppManager().addActivity(this);
	}
	
}
