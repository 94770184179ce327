/*
 * Handles the reply to the set-password request: it decrypts the reply with ApiHelper, logs it,
 * parses it as JSON and checks the error code. Code 0 shows a success toast and dismisses the
 * dialog; any other code toasts the server's message and leaves the dialog open.
 */
package com.cydador.widget;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SetPasswordCallback extends RequestCallBack {
	final SetPasswordDialog dialog;

	SetPasswordCallback(SetPasswordDialog passwordDialog) {
		this.dialog = passwordDialog;
	}

	/**
	 * Network failures show no message and leave the dialog open.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo info) {

		try {
			AppLog.logError(ApiHelper.decryptData((String) info.result));
			JSONObject json = new JSONObject(
					ApiHelper.decryptData((String) info.result));
			// String.valueOf lets the comparison with "0" work whatever type getErrorCode returns.
			if("0".equals(String.valueOf(ApiHelper.getErrorCode(json)))){
				VerifyCodeHelper.showToast(dialog.getContext(), "设置密码成功");
				dialog.dismiss();
			}else{
				VerifyCodeHelper.showToast(dialog.getContext(), ApiHelper.getErrorMsg(json));
			}

		} catch (JSONException e1) {
			// A reply that is not valid JSON leaves the dialog open with no toast.
			e1.printStackTrace();
		}
	}
}
