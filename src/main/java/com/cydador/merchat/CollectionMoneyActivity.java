/*
 * Submits a collection request for a user's phone number together with a car type and an isGo
 * choice. initViews can prefill all three from intent extras. Two radio groups keep the isGo and
 * carType fields at "0" or "1". On submit the phone number is checked, and the three values are
 * posted to the collection endpoint, with CollectionMoneyCallback handling the reply. The activity
 * adds itself to the shared ActivityManager on resume and removes itself on destroy.
 */
package com.cydador.merchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.huanxing.ActivityManager;
import com.cydador.model.ApiConstants;
import com.cydador.util.ApiRequests;
import com.cydador.util.AppLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class CollectionMoneyActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private TextView usernameView;
	private ImageButton backButton;
	private Button submitButton;
	private RadioGroup carTypeGroup;
	private RadioGroup washTypeGroup;
	private RadioButton carRadio;
	private RadioButton suvRadio;
	private RadioButton goYesRadio;
	private RadioButton goNoRadio;
	private void initViews() {
		usernameView = (TextView)findViewById(R.id.collectmoney_username);
		carTypeGroup = (RadioGroup)findViewById(R.id.collectmoney_cartype);
		washTypeGroup = (RadioGroup)findViewById(R.id.collectmoney_washcar);
		backButton = (ImageButton)findViewById(R.id.collectmoney_back_bt);
		submitButton = (Button)findViewById(R.id.collectmoney_sumbit);
		carRadio = (RadioButton)findViewById(R.id.car);
		suvRadio = (RadioButton)findViewById(R.id.suv);
		goNoRadio = (RadioButton)findViewById(R.id.isgo_n);
		goYesRadio = (RadioButton)findViewById(R.id.isgo_y);
		
		Intent intent = getIntent();
		String phone = intent.getStringExtra("phone");
		String carType = intent.getStringExtra("carType");
		String isGo = intent.getStringExtra("isGo");
		// Prefill happens only when all three extras are non-empty; otherwise the fields keep
		// their "0" defaults and nothing is checked by code.
		if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(carType) && !TextUtils.isEmpty(isGo)){
			usernameView.setText(phone);
			// Any isGo other than "1", such as "2", is treated as "0".
			if("1".equals(isGo)) {
				goYesRadio.setChecked(true);
				this.isGo = "1";
			}else {
				goNoRadio.setChecked(true);
				this.isGo = "0";
			}
			// Any carType other than "0" counts as SUV; for example "2" sets carType to "1".
			if("0".equals(carType)) {
				carRadio.setChecked(true);
				this.carType = "0";
			}else {
				suvRadio.setChecked(true);
				this.carType = "1";
			}
		}
		// Listeners are attached only after the prefill, so the setChecked calls above do not fire
		// onCheckedChanged; that is why the fields are assigned directly there.
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		washTypeGroup.setOnCheckedChangeListener(this);
		carTypeGroup.setOnCheckedChangeListener(this);
	}
	
	private void submit() {
		RequestParams params = new RequestParams();
		// The "data" query parameter carries the text currently shown as the username, not only
		// the prefilled phone.
		params.addQueryStringParameter("data", 
				ApiRequests.collect(usernameView.getText().toString(), isGo, carType));
		HttpUtils hu = new HttpUtils();
		String url = ApiConstants.collectionUrl;
		hu.send(HttpRequest.HttpMethod.POST, url, params, new CollectionMoneyCallback(this)); 
	}
	
	/**
	 * Defaults of "0" are sent whenever the user never touches the radios and no prefill happened.
	 */
	private String isGo = "0";
	private String carType = "0";
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		AppLog.logError("checkedId = " + checkedId);
		// One listener serves both groups; the four button ids are distinct, so the id alone tells
		// which field to change. Any other id, including -1 on a cleared group, changes nothing.
		switch (checkedId) {
		case R.id.car:
			carType = "0";
			break;
		case R.id.suv:
			carType = "1";
			break;
		case R.id.isgo_n:
			isGo = "0";
			break;
		case R.id.isgo_y:
			isGo = "1";
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collectmoney_back_bt:
			finish();
			break;
		case R.id.collectmoney_sumbit:
			// An empty field shows a prompt, a field that fails the phone check shows an error,
			// and only a valid phone number reaches submit.
			if(!TextUtils.isEmpty(usernameView.getText().toString())) {
				if(VerifyCodeHelper.isPhoneNumber(usernameView.getText().toString())) {
					submit();
				}else {
					VerifyCodeHelper.showToast(CollectionMoneyActivity.this, "用户账号错误");
				}
			}else {
				VerifyCodeHelper.showToast(CollectionMoneyActivity.this, "请输入用户账号");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collectmoney_layout);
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
