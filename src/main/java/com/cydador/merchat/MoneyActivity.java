/*
 * Shows the shop wallet. xUtils injects the layout and the annotated views; the shop name, phone
 * number and certification icon come from the launching intent. The balance is requested from
 * accountUrl, and MoneyInfoCallback handles the reply. loadingView shows progress, and tapping it
 * after a failure sends the request again. The detail row opens MoneyDetailActivity.
 */
package com.cydador.merchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydador.huanxing.ActivityManager;
import com.cydador.model.ApiConstants;
import com.cydador.util.ApiRequests;
import com.cydador.widget.CustomLoading;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 店铺钱包
 *
 */

@ContentView(R.layout.money_layout)
public class MoneyActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.money_shop_name)
	private TextView shopNameView;

	@ViewInject(R.id.money_phone)
	private TextView phoneView;

	@ViewInject(R.id.money_back_bt)
	private ImageButton backButton;


	@ViewInject(R.id.moneny_iscertification)
	private ImageView certificationIcon;

    TextView balanceView;
    TextView depositView;
	TextView bankView;

	private LinearLayout balanceLayout;
	private LinearLayout depositLayout;
    private RelativeLayout detailedLayout;
	private LinearLayout bankLayout;
	CustomLoading loadingView;

	private void initViews() {
		balanceView = (TextView) findViewById(R.id.balance_money);
		depositView = (TextView) findViewById(R.id.deposit_money);
		bankView = (TextView) findViewById(R.id.banks_money);
		balanceLayout = (LinearLayout) findViewById(R.id.balance);
		depositLayout = (LinearLayout) findViewById(R.id.deposit);
		detailedLayout = (RelativeLayout) findViewById(R.id.detailed);
		bankLayout = (LinearLayout) findViewById(R.id.bank);
		loadingView = (CustomLoading) findViewById(R.id.money_loading);
		Intent intent = getIntent();
		shopNameView.setText(intent.getStringExtra("shopname"));
		phoneView.setText(intent.getStringExtra("shopnumber"));
		// "1".equals is null-safe: a missing isSalesman extra simply leaves the icon as the layout
		// defines it.
		if ("1".equals(intent.getStringExtra("isSalesman"))) {
			certificationIcon.setVisibility(View.VISIBLE);
		}
		loadBalance();
		detailedLayout.setOnClickListener(this);
		loadingView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	private void loadBalance() {
		loadingView.showLoading();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("data", ApiRequests.queryAccount());
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST, ApiConstants.accountUrl, params, new MoneyInfoCallback(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.detailed:
			startActivity(new Intent(MoneyActivity.this, MoneyDetailActivity.class));
			break;
		case R.id.money_back_bt:
			finish();
			break;
		case R.id.money_loading:
			// A tap retries only after a failed load, so taps while loading or after success do
			// nothing.
			if (loadingView.isFailed()) {
                loadBalance();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before initViews, which writes to the injected name, phone and icon
		// fields.
		ViewUtils.inject(this);
        initViews();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((ActivityManager) ActivityManager.getInstance()).popActivity(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		((ActivityManager) ActivityManager.getInstance()).pushActivity(this);
	}

}
