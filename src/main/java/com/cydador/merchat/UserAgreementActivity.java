/*
 * Shows an agreement text fetched from the server in a WebView. The intent's "type" extra, default
 * 0, selects which agreement ApiRequests.queryByType asks for, and the "title" extra fills the
 * header. The request goes to commonClauseUrl, and UserAgreementCallback handles the reply. While
 * a load is in the failed state, tapping the loading view retries it.
 */
package com.cydador.merchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cydador.huanxing.ActivityManager;
import com.cydador.model.ApiConstants;
import com.cydador.util.ApiRequests;
import com.cydador.widget.CustomLoading;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * 
 * <ul>
 * <li><strong>Description</strong></li>
 * <p>
 * 用户协议
 * </p>
 * </ul>
 */
public class UserAgreementActivity extends Activity implements View.OnClickListener {

	public WebView webView;
	CustomLoading loadingView;
	private ImageButton backButton;
	private int agreementType;
	private String agreementTitle;
	private TextView titleView;

	/**
	 * 
	 * <ul>
	 * <li><strong>Description</strong></li>
	 * <p>
	 * 初始化界面组件
	 * </p>
	 * </ul>
	 */
	private void initViews() {
		webView = (WebView) findViewById(R.id.useragreement_content);
		loadingView = (CustomLoading) findViewById(R.id.useragreement_loading);
		backButton = (ImageButton) findViewById(R.id.agree_back_bt);
		titleView = (TextView) findViewById(R.id.agree_type);
		// JavaScript is enabled before the first load, so scripts in the fetched page can run.
		webView.getSettings().setJavaScriptEnabled(true);
		Intent intent = getIntent();
		agreementType = intent.getIntExtra("type", 0);
		agreementTitle = intent.getStringExtra("title");
		// loadAgreement reads agreementType, so it must run after the extras are read above.
		loadAgreement();
		titleView.setText(agreementTitle);
		loadingView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	private void loadAgreement() {
		// showLoading runs on every attempt, so a retry leaves the failure state at once and a
		// second tap during loading does not resend.
		loadingView.showLoading();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("data",
				ApiRequests.queryByType(agreementType));
		HttpUtils httpUtils = new HttpUtils();
		String commonClauseUrl = ApiConstants.commonClauseUrl;
		httpUtils.send(HttpMethod.POST, commonClauseUrl, params,
				new UserAgreementCallback(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.useragreement_loading:
			// 加载失败时点击重新加载
			if (loadingView.isFailed()) {
				loadAgreement();
			}
			break;
		case R.id.agree_back_bt:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((ActivityManager) ActivityManager.getInstance()).popActivity(this);

	}

	@Override
	protected void onResume() {
		// Registered with ActivityManager on each resume and removed on destroy.
		super.onResume();
		((ActivityManager) ActivityManager.getInstance()).pushActivity(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.useragreement_layout);
		initViews();
	}

}
