/*
 * Handles the reply to the withdraw request: it decrypts and logs the reply, parses it as JSON and
 * checks the error code. Code 0 toasts that the withdrawal went through, sets the dialog's success
 * flag and dismisses it. Other codes toast the server's message and keep the dialog open.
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

class WithdrawCallback extends RequestCallBack {
	final WithdrawPasswordDialog dialog;

	WithdrawCallback(WithdrawPasswordDialog withdrawDialog) {
		this.dialog = withdrawDialog;
	}

	/**
	 * Network failures show nothing, and success stays false.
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
			if("0".equals(String.valueOf(ApiHelper.getErrorCode(json)))){
				VerifyCodeHelper.showToast(dialog.getContext(), "已成功提现,将在5 天之内到账");
				// Set before dismiss, so code that reads isSuccess once the dialog has closed sees
				// true.
				dialog.success = true;
				dialog.dismiss();
			}else{
				VerifyCodeHelper.showToast(dialog.getContext(), ApiHelper.getErrorMsg(json));
			}

		} catch (JSONException e1) {
			// A reply that cannot be parsed gives no toast and leaves the dialog open.
			e1.printStackTrace();
		}
	}
}
