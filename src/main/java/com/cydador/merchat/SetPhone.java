/*
 * Edits the business phone number. It reuses the single-field settings layout and sets that
 * layout's title, hint and phone keypad, then posts the entered number to the phone modify
 * endpoint. The confirm click rejects empty input and accepts the text if either isPhoneNumber or
 * hasMatch passes; only then does it call submitPhone, and SetPhoneCallback handles the reply
 * asynchronously.
 */
package com.cydador.merchat;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.huanxing.AppManager;
import com.cydador.model.ApiConstants;
import com.cydador.util.ApiRequests;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class SetPhone extends FragmentActivity implements View.OnClickListener {
	
	private TextView titleText;
	private ImageButton backButton;
	private EditText contentInput;
	private Button confirmButton;

	private void initViews(){
		titleText = (TextView)findViewById(R.id.settitle);
		backButton = (ImageButton)findViewById(R.id.set_back_bt);
		contentInput = (EditText)findViewById(R.id.setcontent);
		confirmButton = (Button)findViewById(R.id.seted);
		
		// Brings up the phone keypad, which also types the area-code separator.
		contentInput.setInputType(InputType.TYPE_CLASS_PHONE);
		
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
		// The title and hint are set in code because setinfo_shopname_layout is also used by
		// SetShopName, which fills the same views with its own text.
		titleText.setText("营业电话");
		contentInput.setHint("请输入营业电话（例：010-12345678）");
	}
	
	private void submitPhone(){
		RequestParams params = new RequestParams();
		// ApiRequests.modifyPhone builds the payload, which is sent as a body parameter named
		// data.
		params.addBodyParameter("data", ApiRequests.modifyPhone(contentInput.getText().toString()));
		HttpUtils http = new HttpUtils();
		String url = ApiConstants.modifyPhoneUrl;
		// The send returns immediately and the screen stays open; SetPhoneCallback holds this
		// activity and deals with the result.
		http.send(HttpMethod.POST, url, params, new SetPhoneCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.set_back_bt:
			// Back closes the screen without sending anything.
			finish();
			break;
		case R.id.seted:
			if (!TextUtils.isEmpty(contentInput.getText().toString())){
				// Passing either check is enough, and each check reads the field text afresh.
				if (VerifyCodeHelper.isPhoneNumber(contentInput.getText().toString())||VerifyCodeHelper.hasMatch(contentInput.getText().toString())){
					submitPhone();
				} else {
					 VerifyCodeHelper.showToast(this, "电话号码错误");
				}
			} else {
				 VerifyCodeHelper.showToast(this, "请输入电话号码");
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setinfo_shopname_layout);	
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
