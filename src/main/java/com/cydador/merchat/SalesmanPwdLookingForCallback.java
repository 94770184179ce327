/*
 * Handles the reply to a password recovery request. On error code 0 it opens a set-password dialog
 * whose dismissal finishes the activity; otherwise it toasts the server's error message.
 */
package com.cydador.merchat;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.cydador.widget.SetPasswordDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SalesmanPwdLookingForCallback extends RequestCallBack<String> {
	final SalesmanPwdLookingFor activity;

	SalesmanPwdLookingForCallback(SalesmanPwdLookingFor activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			AppLog.logError(ApiHelper.decryptData(responseInfo.result));
			JSONObject jo = new JSONObject(ApiHelper.decryptData(responseInfo.result));
			if ("0".equals(String.valueOf(ApiHelper.getErrorCode(jo)))) {
				SetPasswordDialog spd = new SetPasswordDialog(activity);
				spd.show();
				// The listener is attached right after show; closing the dialog by any route
				// finishes the activity.
				spd.setOnDismissListener(new SalesmanPwdLookingForDismissListener(this));
			} else {
				VerifyCodeHelper.showToast(activity,
						ApiHelper.getErrorMsg(jo));
			}
		} catch (JSONException e) {
			// A reply that is not valid JSON only prints a stack trace, and the screen stays as it
			// is.
			e.printStackTrace();
		}
	}

}
