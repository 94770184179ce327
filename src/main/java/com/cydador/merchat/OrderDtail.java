/*
 * Shows one order's details for a merchant and lets them accept or reject it. onCreate injects the
 * layout and the annotated views, then initView reads the order id from the launching intent and
 * starts the detail request, whose reply goes to OrderDetailCallback. Status changes go out
 * through updateOrderState, with OrderSubmitCallback handling the reply. The loading widget acts
 * as a retry control. The accept and reject buttons share isConfirmEnabled, so only one status
 * request starts per enable. The trading button does nothing until orderInfo is non-null.
 */
package com.cydador.merchat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.model.ApiConstants;
import com.cydador.model.WashOrder;
import com.cydador.util.ApiRequests;
import com.cydador.util.AppLog;
import com.cydador.widget.CustomLoading;
import com.cydador.widget.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.order_detail_layout)
public class OrderDtail extends FragmentActivity implements View.OnClickListener {
	
	@ViewInject(R.id.orderinfo_address)
	TextView addressText;
	@ViewInject(R.id.orderinfo_phone)
	TextView phoneText;
	@ViewInject(R.id.orderinfo_time)
	TextView timeText;
	@ViewInject(R.id.orderinfo_sevicetype)
	TextView serviceTypeText;
	@ViewInject(R.id.orderinfo_cartype)
	TextView carTypeText;
	@ViewInject(R.id.orderinfo_carname)
	TextView carNameText;
	@ViewInject(R.id.orderinfo_carcolor)
	TextView carColorText;
	@ViewInject(R.id.orderinfo_cartype_name)
	TextView carTypeNameText;
	@ViewInject(R.id.orderinfo_username)
	TextView userNameText;
	@ViewInject(R.id.orderinfo_carnumber)
	TextView carNumberText;
	@ViewInject(R.id.orderinfo_Y)
	private Button confirmButton;
	@ViewInject(R.id.orderinfo_N)
	private Button cancelButton;
	@ViewInject(R.id.orderinfo_trading)
	private Button tradingButton;

	@ViewInject(R.id.orderinfo_back_bt)
	private ImageButton backButton;
	private String orderId;

	LoadingDialog dialog;
	
	@ViewInject(R.id.orderdetail_loading)
	CustomLoading loading;

	private void initView() {
		// The "id" extra must be a decimal integer string: parseInt throws NumberFormatException
		// for null or text such as "12a", both here and in the retry click.
		orderId = getIntent().getStringExtra("id");
		AppLog.logError("id = " + orderId);
		loadOrder(Integer.parseInt(orderId));
		// The request above is asynchronous, so these visibility changes run before any order data
		// arrives: the info block starts hidden and the payment block shown.
		orderInfoLayout.setVisibility(View.GONE);
		paymentLayout.setVisibility(View.VISIBLE);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		loading.setOnClickListener(this);
		tradingButton.setOnClickListener(this);
	}

	@ViewInject(R.id.orderinfo_ll)
	LinearLayout orderInfoLayout;
	@ViewInject(R.id.address)
	LinearLayout addressLayout;
	@ViewInject(R.id.orderinfo_shoukuan)
	LinearLayout paymentLayout;
	@ViewInject(R.id.orderinfo_cancel)
	LinearLayout cancelLayout;
	@ViewInject(R.id.carinfo)
	LinearLayout carInfoLayout;
	@ViewInject(R.id.car_type)
	LinearLayout carTypeLayout;

	
	
	/**
	 * Shows the loading state, then POSTs the payload built by ApiRequests.getDetailWithAction in
	 * the URL query string under "data". Each call creates a fresh HttpUtils, so repeated retries
	 * send independent requests.
	 */
	private void loadOrder(int id){
		loading.showLoading();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("data", ApiRequests.getDetailWithAction(id, ApiConstants.code20114));
		HttpUtils http = new HttpUtils();
		String url= ApiConstants.orderDetailUrl;
		http.send(HttpMethod.POST, url, params, new OrderDetailCallback(this));
	}
	
	WashOrder orderInfo;
	/**
	 * Sends the given state string for the order id. The caller in onClick shows the LoadingDialog
	 * first, and the reply goes to OrderSubmitCallback.
	 */
	public void updateOrderState(String id,String state){
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("data", ApiRequests.updateState(id, state));
		HttpUtils http = new HttpUtils();
		String url= ApiConstants.changeOrderStateUrl;
		http.send(HttpMethod.POST, url,params,new OrderSubmitCallback(this));
	}

	/* 点击事件，设置点击选择同意和取消 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.orderinfo_back_bt:
			this.finish();
			break;
		case R.id.orderdetail_loading:
			loadOrder(Integer.parseInt(orderId));
			break;
		case R.id.orderinfo_Y:
			// The flag is cleared before the request is sent, so a second tap on either accept
			// ("1") or reject ("2") is ignored until isConfirmEnabled is set true again.
			if(isConfirmEnabled){
				isConfirmEnabled=false;
				dialog = new LoadingDialog(this);
				dialog.show();
			updateOrderState(orderId,"1");
			}
			break;
		case R.id.orderinfo_N:
			 if(isConfirmEnabled){
				isConfirmEnabled=false;
				dialog = new LoadingDialog(this);
				dialog.show();
				updateOrderState(orderId,"2");
			 }
			break;
		case R.id.orderinfo_trading:
			// Without loaded order data there is nothing to copy into the intent, so the tap is
			// ignored.
			if (orderInfo == null)
				break;
			Intent intent=new Intent(this, CollectionMoneyActivity.class);
			intent.putExtra("phone", orderInfo.getAppointmentDate());
			intent.putExtra("carType", orderInfo.getContactPhone());
			intent.putExtra("isGo", orderInfo.getContactAddress());
			startActivity(intent);
			
			break;
		}
	}

	private static int STATE_CONFIRMED = 2;
	private static int STATE_CANCELLED = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView: it applies the @ContentView layout and fills the @ViewInject
		// fields, which initView dereferences straight away.
		ViewUtils.inject(this);
		initView();

	}

	boolean isConfirmEnabled = true;
}
