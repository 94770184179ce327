/*
 * Dialog for choosing a six-character withdraw password, typed twice. onClick checks both fields.
 * When they pass, submitPassword hashes the first entry, wraps it with ApiRequests and posts it.
 * SetPasswordCallback closes the dialog only after the server accepts the password.
 */
package com.cydador.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.merchat.R;
import com.cydador.model.ApiConstants;
import com.cydador.util.ApiRequests;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class SetPasswordDialog extends Dialog implements View.OnClickListener {
	private EditText firstPassword;
	private EditText secondPassword;
	private Button backButton;
	private Button yesButton;

	public SetPasswordDialog(Context context) {
		super(context, R.style.Dialog_boc);
	}

	private void initViews() {
		firstPassword = (EditText) findViewById(R.id.one_password);
		secondPassword = (EditText) findViewById(R.id.two_password);
		backButton = (Button) findViewById(R.id.salesman_pwd_back);
		yesButton = (Button) findViewById(R.id.salesman_pwd_yes);
		firstPassword.setHint("请输入6位数字的密码");
		secondPassword.setHint("请输入6位数字的密码");
		backButton.setOnClickListener(this);
		yesButton.setOnClickListener(this);
	}
	
	/**
	 * Only the hash from hashHex goes into the request data; the second field is used just for the
	 * match check and is never sent.
	 */
	private void submitPassword() {
		RequestParams params = new RequestParams();
		String data = ApiRequests.setWithdrawPassword(VerifyCodeHelper.hashHex(firstPassword 
				.getText().toString()));
		params.addQueryStringParameter("data", data);
		HttpUtils http = new HttpUtils();
		String url = ApiConstants.setTypasswordUrl;
		// The dialog stays open while the request runs; only the callback dismisses it.
		http.send(HttpMethod.POST, url, params,new SetPasswordCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.salesman_pwd_back:
			dismiss();
			break;
		case R.id.salesman_pwd_yes:
			// Only the first entry's length is checked, and that happens before the match test.
			// For example, "12345" and "99" give the too-short toast rather than the mismatch one,
			// while "123456" typed twice is submitted.
			String password = firstPassword .getText().toString();
			// Empty checks come first. An empty first field gets its own toast, and the second
			// field is reported empty only when the first is filled.
			if(TextUtils.isEmpty(firstPassword.getText().toString()) || TextUtils.isEmpty(secondPassword.getText().toString())){
				if(TextUtils.isEmpty(firstPassword.getText().toString())){
					VerifyCodeHelper.showToast(this.getContext(), "请输入密码");
					break;
				}
				 if(TextUtils.isEmpty(secondPassword.getText().toString())){
					 VerifyCodeHelper.showToast(this.getContext(), "请输入重复密码");
				}
				break;
			}
			
			else if(password.length() == 6){
				// Reached only when the first entry has exactly six characters; the second must
				// equal it exactly.
				if (firstPassword .getText().toString().equals( secondPassword.getText().toString())) {
					submitPassword();
				}else{
					VerifyCodeHelper.showToast(this.getContext(), "两次输入的密码不符 ,请重新输入");
				}
			}else if(password.length() > 6){
				// For example, "1234567" lands here whatever the second field holds.
				VerifyCodeHelper.showToast(this.getContext(), "输入的密码超过6位");
			}else {
				VerifyCodeHelper.showToast(this.getContext(), "输入的密码小于6位");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salesman_tixian_setpassword);
		initViews();
	}

}
