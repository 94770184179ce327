/*
 * Collects merchant registration input, validates it locally and submits it. The verification
 * button asks VerifyCodeHelper to send a code to the entered phone, and the agreement row opens
 * the service terms. The register button runs submitRegister, which posts the hashed password with
 * the other fields, and RegisterLoginCallback handles the reply. A RegisterHandler bound to this
 * activity is created when the activity is constructed.
 */
package com.cydador.merchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.model.ApiConstants;
import com.cydador.util.ApiRequests;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class RegisterActivity extends Activity implements View.OnClickListener {

	Handler handler = new RegisterHandler(this);
	private EditText phoneInput, verificationCodeInput, passwordInput,
			repeatPasswordInput, merchantInput;
	private Button verificationButton, registerButton;
	private ImageButton backButton;
	private String verificationCode, repeatPassword;
	private CheckBox agreeCheckBox;
	private LinearLayout agreementLayout;

	private void initViews() {
		phoneInput = (EditText) findViewById(R.id.register_phonenumber);
		merchantInput = (EditText) findViewById(R.id.register_merchants);
		verificationCodeInput = (EditText) findViewById(R.id.register_Verificationcode);
		passwordInput = (EditText) findViewById(R.id.register_password);
		repeatPasswordInput = (EditText) findViewById(R.id.register_repeat_password);
		verificationButton = (Button) findViewById(R.id.register_verification_bt);
		registerButton = (Button) findViewById(R.id.register_bt);
		backButton = (ImageButton) findViewById(R.id.register_back_bt);
		agreeCheckBox = (CheckBox)findViewById(R.id.register_agree);
		agreementLayout = (LinearLayout)findViewById(R.id.register_agreement_layout);
		verificationButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		agreementLayout.setOnClickListener(this);

	}

	/**
	 * These are fields rather than locals, so the last submitted values stay readable on this
	 * activity after submitRegister returns.
	 */
	String merchantName, phone, password;

	private void submitRegister() {
		merchantName = merchantInput.getText().toString();
		phone = phoneInput.getText().toString();
		password = passwordInput.getText().toString();
		verificationCode = verificationCodeInput.getText().toString();
		repeatPassword = repeatPasswordInput.getText().toString();
		boolean isAgree = agreeCheckBox.isChecked();
		// Emptiness and the agreement checkbox are checked first. The else-if chain below shows
		// only the first problem, in the order store name, phone, code, password, repeat password,
		// agreement. For example, an empty phone with the box unchecked shows only the phone
		// prompt.
		if (TextUtils.isEmpty(merchantName) || TextUtils.isEmpty(verificationCode)
				|| TextUtils.isEmpty(repeatPassword)
				|| TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) || !isAgree) {
			if(TextUtils.isEmpty(merchantName)){
				VerifyCodeHelper.showToast(this, "请填写商店名");
			}else if (TextUtils.isEmpty(phone)) {
				VerifyCodeHelper.showToast(this, "请填写手机号");
			}else if (TextUtils.isEmpty(verificationCode)) {
				VerifyCodeHelper.showToast(this, "请填写验证码");
			}else if (TextUtils.isEmpty(password)) {
				VerifyCodeHelper.showToast(this, "请填写密码");
			}else if (TextUtils.isEmpty(repeatPassword)) {
				VerifyCodeHelper.showToast(this, "请填写重复密码");
			}else if (!isAgree) {
				VerifyCodeHelper.showToast(this, "您还没同意相关条款");
			} 
		} else {
			// Format checks run only when every field is filled and the box is checked, and they
			// also stop at the first failure. The repeat password is compared with equals only
			// after the password itself passes isValidPassword.
			if (!VerifyCodeHelper.isValidName(merchantName)) {
				VerifyCodeHelper.showToast(this, "用户名过长");
			} else if (!VerifyCodeHelper.isValidCode(verificationCode)) {
				VerifyCodeHelper.showToast(this, "验证码输入错误");
			} else if (!VerifyCodeHelper.isValidPassword(password)) {
				VerifyCodeHelper.showToast(this,
						"输入的密码有误,密码长度为6-18位");
			} else if (!repeatPassword.equals(password)) {
				VerifyCodeHelper.showToast(this,
						"输入的密码有误,请检查两次密码输入是否一致");
			} else {
				// Only the hashHex result goes into the request, not the typed password, and the
				// repeat password and checkbox state are not sent at all.
				String registerPassword = VerifyCodeHelper
						.hashHex(password);
				RequestParams params = new RequestParams();
				params.addQueryStringParameter("data", ApiRequests.registerUser(merchantName, phone, registerPassword, verificationCode));
				String url = ApiConstants.registerUrl;
				HttpUtils http = new HttpUtils();
				http.send(HttpMethod.POST, url, params, new RegisterLoginCallback(this));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_back_bt:
			finish();
			break;
		case R.id.register_verification_bt:
			// The phone must be non-empty and pass isPhoneNumber before a code is requested. A new
			// VerifyCodeHelper is built on every tap, with the verification button passed in.
			if (!TextUtils.isEmpty(phoneInput.getText().toString())) {
				if (VerifyCodeHelper.isPhoneNumber(phoneInput.getText()
						.toString())) {
					VerifyCodeHelper codeHelper = new VerifyCodeHelper(phoneInput.getText()
							.toString(), verificationButton);
					codeHelper.sendVerifyCode();
				} else {
					VerifyCodeHelper.showToast(this, "手机号不正确");
				}
			} else {
				VerifyCodeHelper.showToast(this, "请填写手机号");
			}
			break;
		case R.id.register_agreement_layout:
			Intent intent = new Intent(this,UserAgreementActivity.class);
			// SalesmanActivity opens the same agreement activity with type 3, so the type extra is
			// what tells the two uses apart.
			intent.putExtra("type", 2);
			intent.putExtra("title", "快洁通商家服务协议");
			startActivity(intent);
			break;
		case R.id.register_bt:
			submitRegister();
			break;

		}
	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		initViews();
	}
}
