/*
 * Resets a merchant's password with a phone verification code, then sends the user back to login.
 * The safe-code button requests a code for the entered phone. Submit runs submitReset for the
 * field checks and then requestResetPassword, which checks the code format, hashes the new
 * password and posts it, with ResetPasswordCallback handling the reply. When a dialog that uses
 * this activity as its dismiss listener closes, onDismiss opens LoginActivity, broadcasts "finish"
 * and closes this screen.
 */
package com.cydador.merchat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.model.ApiConstants;
import com.cydador.util.ApiRequests;
import com.cydador.widget.SuccessDialogAlt;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class ResetPasswordActivity extends Activity implements
		View.OnClickListener, DialogInterface.OnDismissListener {

	private EditText passwordInput, repeatPasswordInput,safeCodeInput,phoneInput;
	private Button submitButton,getSafeCodeButton;
	private ImageButton backButton;
	private String phone;

	private void initViews() {
		passwordInput = (EditText) findViewById(R.id.resetpassword_password);
		repeatPasswordInput = (EditText) findViewById(R.id.resetpassword_reset_password);
		backButton = (ImageButton) findViewById(R.id.resetpassword_back_bt);
		submitButton = (Button) findViewById(R.id.resetpassword_sumit);
		safeCodeInput = (EditText) findViewById(R.id.lookingforpassword_safecode);
		getSafeCodeButton = (Button) findViewById(R.id.lookingforpassword_get_safecode);
		phoneInput = (EditText)findViewById(R.id.lookingforpassword_phone);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		getSafeCodeButton.setOnClickListener(this);
	}

	private void submitReset() {
		String password = passwordInput.getText().toString();
		String repeatPassword = repeatPasswordInput.getText().toString();
		// The code field is tested first, so if everything is empty the prompt is about the code;
		// password and then repeat password follow.
		if (TextUtils.isEmpty(repeatPassword) || TextUtils.isEmpty(password)||TextUtils.isEmpty(safeCodeInput.getText().toString())) {
			if(TextUtils.isEmpty(safeCodeInput.getText().toString())){
				VerifyCodeHelper.showToast(this," 请填写验证码");
			}else 
				if (TextUtils.isEmpty(password)) {
				VerifyCodeHelper.showToast(this,"请输入新密码");
			} else if (TextUtils.isEmpty(repeatPassword)) {
				VerifyCodeHelper.showToast(this, "请输入重复密码");
			}
		} else {
			// Only password length and equality are checked here. The code's format is checked
			// later in requestResetPassword, so a filled but badly formed code passes this stage.
			if (!VerifyCodeHelper.isValidPassword(password)) {
				VerifyCodeHelper.showToast(this,
						"输入的密码有误,密码长度为6-18位");
			} else if (!repeatPassword.equals(password)) {
				VerifyCodeHelper.showToast(this,
						"输入的密码有误,请检查两次密码输入是否一致");
			} else {
				requestResetPassword();
			}
		}
	}

	/**
	 * A code that fails isValidCode stops here with a toast, and nothing is sent.
	 */
	private void requestResetPassword() {
		if (VerifyCodeHelper.isValidCode(safeCodeInput.getText().toString())) {
			String registerPassword = VerifyCodeHelper
					.hashHex(passwordInput.getText().toString());

			// The phone is read when the request is sent, not when the code was requested, so
			// editing the field in between sends the newer number.
			phone = phoneInput.getText().toString();
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("data", ApiRequests.resetPassword(phone, safeCodeInput.getText().toString(), registerPassword));
			HttpUtils http = new HttpUtils();
			String url = ApiConstants.resetPasswordUrl;
			http.send(HttpMethod.POST, url, params, new ResetPasswordCallback(this));
		} else {
			VerifyCodeHelper.showToast(this, "验证码错误");
		}
		 
	}

	SuccessDialogAlt successDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resetpassword_back_bt:
			finish();
			break;
		case R.id.lookingforpassword_get_safecode:
			if (!TextUtils.isEmpty(phoneInput.getText().toString())) {
				if (VerifyCodeHelper.isPhoneNumber(phoneInput.getText()
						.toString())) {
					VerifyCodeHelper codeHelper = new VerifyCodeHelper(phoneInput.getText()
							.toString(), getSafeCodeButton);
					codeHelper.sendVerifyCode();
				} else {
					VerifyCodeHelper.showToast(this, "请输入手机号不正确");
				}
			} else {
				VerifyCodeHelper.showToast(this, "请输入手机号");
			}
			break;
		case R.id.resetpassword_sumit:
			submitReset();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lookingforpassword_phone_layout);
		initViews();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Login is started before the "finish" broadcast goes out and before this activity
		// finishes. The broadcast is implicit, so any receiver registered for that action gets it.
		startActivity(new Intent(this, LoginActivity.class));
		sendFinishBroadcast();
		finish();
	}

	private void sendFinishBroadcast() {
		Intent finishIntent = new Intent();
		finishIntent.setAction("finish");
		sendBroadcast(finishIntent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
