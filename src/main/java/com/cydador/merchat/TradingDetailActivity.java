/*
 * Shows one trade record. onCreate injects the annotated views and reads the trade id and a flag
 * from the launching Intent, then initViews starts the detail request. The request is a POST that
 * carries the encoded id and action code as the query parameter data, and TradingDetailCallback
 * receives this activity to handle the reply. The loading view shows while a request is running,
 * and tapping it sends the same request again only when it reports failure.
 */
package com.cydador.merchat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.huanxing.AppManager;
import com.cydador.model.ApiConstants;
import com.cydador.model.UserProfile;
import com.cydador.util.ApiRequests;
import com.cydador.widget.CustomLoading;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * xUtils applies this layout when ViewUtils.inject runs, so onCreate does not call setContentView.
 */
@ContentView(R.layout.tradingdetail_layout)
public class TradingDetailActivity extends FragmentActivity implements View.OnClickListener {

	@ViewInject(R.id.tradingdetail_back_bt)
	private ImageButton backButton;
	@ViewInject(R.id.tradingdetail_headimage)
	ImageView headImage;
	@ViewInject(R.id.tradingdetail_name)
	TextView nameText;
	@ViewInject(R.id.tradingdetail_price)
	TextView priceText;
	@ViewInject(R.id.tradingdetail_cartype)
	TextView carTypeText;
	@ViewInject(R.id.tradingdetail_time)
	TextView timeText;
	@ViewInject(R.id.tradingdetail_servicetype)
	TextView serviceTypeText;
	@ViewInject(R.id.tradingdetail_number)
	TextView numberText;
	@ViewInject(R.id.tradingdetail_success)
	ImageView successImage;
	@ViewInject(R.id.tradingdetail_success_content)
	TextView successContentText;

	@ViewInject(R.id.tradingdetail_loading)
	CustomLoading loadingView;
	
	private int tradingId;
	/**
	 * Read from the Intent with false as the default; nothing in this class reads it afterwards.
	 */
	boolean isTrading;
	/**
	 * Nothing in this class assigns it.
	 */
	protected UserProfile tradingDetail;
	
	private void loadDetail(int id) {
		// The loading view is put into its loading state before sending, and its failed state
		// later decides whether onClick retries.
		loadingView.showLoading();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("data",
				ApiRequests.getDetailWithAction(id, ApiConstants.code20116));
		HttpUtils http = new HttpUtils();
		String url = ApiConstants.tradeDetailUrl;
		http.send(HttpMethod.POST, url, params,
				new TradingDetailCallback(this));
	}
	
	private void initViews() {
		// Hidden before the first load; nothing in this class makes it visible again.
		successImage.setVisibility(View.GONE);
		loadDetail(tradingId);
		backButton.setOnClickListener(this);
		loadingView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tradingdetail_back_bt:
			finish();
			break;
		case R.id.tradingdetail_loading:
			// Taps while loading or after success do nothing; only the failed state re-requests
			// the same tradingId.
			if (loadingView.isFailed()) {
				loadDetail(tradingId);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run first, because it sets the layout and fills every @ViewInject field, and
		// initViews dereferences those fields.
		ViewUtils.inject(this);
		Intent intent = getIntent();
		// The id arrives as a string extra, for example "42", which gives tradingId 42; a missing
		// or non-numeric value makes Integer.parseInt throw NumberFormatException during onCreate.
		tradingId = Integer.parseInt(intent.getStringExtra("id"));
		isTrading = intent.getBooleanExtra("isTrading", false);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().removeActivity(this);
	}

}
