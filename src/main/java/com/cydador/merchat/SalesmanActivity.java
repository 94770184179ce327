/*
 * Shows a salesman's balance and lets them request a withdrawal or open related screens. onCreate
 * finds the views, attaches listeners and calls loadBalance, which posts to yewuyuanInfoUrl;
 * SalesmanCallback handles the reply. loadBalance runs again after SalesmanSetActivity returns,
 * and whenever a tap finds the loading widget failed. A withdrawal tap checks the typed amount
 * against balance and the 100 minimum. requestWithdraw then shows a LoadingDialog and posts
 * checkWithdrawPassword, with SalesmanActivityCallback handling the reply. The activity registers
 * with the ActivityManager singleton on every resume and unregisters on destroy.
 */
package com.cydador.merchat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.model.ApiConstants;
import com.cydador.model.WashOrder;
import com.cydador.huanxing.ActivityManager;
import com.cydador.util.ApiRequests;
import com.cydador.widget.CustomLoading;
import com.cydador.widget.LoadingDialog;
import com.cydador.widget.WithdrawPasswordDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class SalesmanActivity extends FragmentActivity implements View.OnClickListener {

	private Button withdrawButton;
	private ImageButton backButton;

	private RelativeLayout modifyInfoLayout, withdrawRecordLayout,
			serviceLayout, salesRecordLayout;
	TextView priceText, bankText;
	double balance;
	double amount;
	CustomLoading loading;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.salesman_back_bt);
		salesRecordLayout = (RelativeLayout) findViewById(R.id.iv_jilu);
		withdrawButton = (Button) findViewById(R.id.salesman_tixian);
		bankText = (TextView) findViewById(R.id.tv_bank);
		priceText = (TextView) findViewById(R.id.tv_price);
		modifyInfoLayout = (RelativeLayout) findViewById(R.id.rl_xiugaiziliao);
		serviceLayout = (RelativeLayout) findViewById(R.id.rl_fuwushuoming);
		withdrawRecordLayout = (RelativeLayout) findViewById(R.id.rl_tixianjilu);
		loading = (CustomLoading) findViewById(R.id.salesman_center_loading);
		amountInput=(EditText) findViewById(R.id.tixian_counts);
		priceText.setText("0");
		// An empty WashOrder is created here so the withdraw-record tap can call getPrice before
		// any data is loaded.
		salesmanInfo = new WashOrder();
		loading.setOnClickListener(this);
	}

	private void initListeners() {
		backButton.setOnClickListener(new SalesmanBackListener(this));
		salesRecordLayout.setOnClickListener(this);
		withdrawButton.setOnClickListener(this);
		modifyInfoLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
		withdrawRecordLayout.setOnClickListener(this);
		loading.setOnClickListener(this);
	}

	/**
	 * The request carries only what ApiRequests.checkWithdrawPassword builds, not the amount. The
	 * dialog is kept in loadingDialog, a package-visible field the callback can reach.
	 */
	private void requestWithdraw() {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("data", ApiRequests.checkWithdrawPassword());
		HttpUtils http = new HttpUtils();
		String url = ApiConstants.isTypasswordExistUrl;
		http.send(HttpMethod.POST, url, params, new SalesmanActivityCallback(
				this));
	}

	EditText amountInput;

	/**
	 * Cleared when a withdrawal request starts, so later taps skip the amount checks until it is
	 * set true again.
	 */
	boolean canWithdraw = true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.salesman_tixian:
			if (canWithdraw) {
				// An empty field or a lone "." counts as 0, because parseDouble throws
				// NumberFormatException on both.
				if (TextUtils.isEmpty(amountInput.getText().toString()) || ".".equals(amountInput.getText().toString())) {
					amount = 0;
				} else {
					amount = Double.parseDouble(amountInput.getText().toString());
				}
				// Order matters here. With a balance of 150, an amount of 120 starts a request,
				// 200 shows the too-large message and 50 the minimum message. balance defaults to
				// 0.0, so until it is assigned any positive amount is reported as too large.
				if(amount==0){
					// 确定是否输入金额
					VerifyCodeHelper.showToast(this, "请输入金额");
				}else if (balance >= amount && amount >= 100) {
					// 余额充足且金额不低于最低提现金额
					canWithdraw = false;
					requestWithdraw();
				} else if (amount > balance) {
					// 提示金额超过余额
					VerifyCodeHelper.showToast(this, "您输入的金额过大");
				} else if (amount < 100) {
					// 提示提取最小金额
					VerifyCodeHelper.showToast(this, "提现最低金额为100");
				}
			}
			// This runs after the amount checks, even when canWithdraw is false, so the withdraw
			// button also retries a failed balance load.
			if(loading.isFailed()){
				loadBalance();
			}

			break;
		case R.id.rl_tixianjilu:
			Intent intent = new Intent(this, SalesmanMoneyRecodeActivity.class);
			// isEmpty also covers null, so the record screen always gets a non-null "id" extra,
			// empty when no price is set.
			if (TextUtils.isEmpty(salesmanInfo.getPrice())) {
				intent.putExtra("id", "");
			} else {
				intent.putExtra("id", salesmanInfo.getPrice());
			}
			startActivity(intent);
			break;
		case R.id.iv_jilu:
			Intent intent1 = new Intent(this, SalesmanSalesRecodeActivity.class);
			startActivity(intent1);
			break;
		// 修改资料
		case R.id.rl_xiugaiziliao:
			Intent intent2 = new Intent(this, SalesmanSetActivity.class);
			// Request code 0 is never checked on return: onActivityResult reloads the balance for
			// any result, including a cancelled edit.
			startActivityForResult(intent2, 0);
			break;
		// 服务说明
		case R.id.rl_fuwushuoming:
			Intent intent3 = new Intent(this,UserAgreementActivity.class);
			intent3.putExtra("type", 3);
			intent3.putExtra("title", "服务说明");
			startActivity(intent3);
			break;
		case R.id.salesman_center_loading:
			if(loading.isFailed()){
				loadBalance();
			}
			break;
		}
	}

	/**
	 * Shows the loading state before the asynchronous POST, so the widget can report failure and
	 * accept retry taps.
	 */
	final void loadBalance() {
		loading.showLoading();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("data", ApiRequests.queryHomeData());
		HttpUtils http = new HttpUtils();
		String url = ApiConstants.yewuyuanInfoUrl;
		http.send(HttpMethod.POST, url, params, new SalesmanCallback(this));
	}

	LoadingDialog loadingDialog;
	WashOrder salesmanInfo;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		loadBalance();
	}

	WithdrawPasswordDialog promptDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_salesman);
		initViews();
		initListeners();
		loadBalance();
	}

	@Override
	protected void onResume() {
		// Registration happens on every resume rather than once in onCreate, so the same activity
		// is passed to register again after each pause.
		super.onResume();
		((ActivityManager) ActivityManager.getInstance()).register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((ActivityManager) ActivityManager.getInstance()).unregister(this);
		// The null check covers a destroy that happens before initViews assigned loading.
		if (loading != null && loading.isShown()) {
			loading.hide();
		}
	}
}
