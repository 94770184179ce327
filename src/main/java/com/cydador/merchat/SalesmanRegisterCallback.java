/*
 * Handles the reply to a salesman registration. On error code 0 it shows a cancelable success
 * dialog and sets RESULT_OK for the caller. Moving on is left to the dialog's dismiss listener. On
 * a server error it toasts the returned message.
 */
package com.cydador.merchat;

import android.app.Activity;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.cydador.widget.SuccessDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SalesmanRegisterCallback extends RequestCallBack<String> {
	final SalesmanRegisterActivity activity;

	SalesmanRegisterCallback(SalesmanRegisterActivity activity) {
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
				// The success dialog is stored in loadingDialog, replacing whatever that field
				// held before.
				activity.loadingDialog = new SuccessDialog(activity);
				activity.loadingDialog.setContent("注册成功");
				activity.loadingDialog.setIconEnabled(true);
				activity.loadingDialog.setCancelable(true);
				// The listener is set before show, so it also covers a dismissal caused by
				// cancelling the dialog.
				activity.loadingDialog.setOnDismissListener(new SalesmanRegisterDismissListener(this));
				activity.loadingDialog.show();
				activity.dialogShowing = true;
				// setResult runs while the activity is still open, so the result reaches the
				// caller once the activity finishes.
				activity.setResult(Activity.RESULT_OK);
			} else {
				VerifyCodeHelper.showToast(activity,
						ApiHelper.getErrorMsg(jo));
				
			}
		} catch (JSONException e) {
			// An unparsable reply only prints a stack trace; no result is set.
			e.printStackTrace();
		}
	}

}
