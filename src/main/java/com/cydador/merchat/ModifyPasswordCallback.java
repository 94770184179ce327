/*
 * Handles the server reply to a password change for ModifyPasswordActivity. The body is decrypted
 * with ApiHelper.decryptData, parsed as JSON and its error code checked. Code 0 shows a
 * SuccessDialogAlt whose dismiss listener is the activity; any other code shows the server's error
 * message as a toast.
 */
package com.cydador.merchat;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.cydador.widget.SuccessDialogAlt;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyPasswordCallback extends RequestCallBack<Object> {
	final ModifyPasswordActivity activity;

	ModifyPasswordCallback(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	/**
	 * A network failure is ignored here, so the user sees no toast or dialog.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		try {
			AppLog.logError(ApiHelper.decryptData((String) responseInfo.result));
			JSONObject jsonObject = new JSONObject(
					ApiHelper.decryptData((String) responseInfo.result));
			// String.valueOf lets the check work whatever type getErrorCode returns; only the text
			// "0" counts as success.
			if ("0".equals(String.valueOf(ApiHelper.getErrorCode(jsonObject)))) {
				activity.loadingDialog = new SuccessDialogAlt(activity);
				activity.loadingDialog.setIconEnabled(true);
				activity.loadingDialog.setContent("修改密码成功");
				// With the activity as dismiss listener, the activity gets control when the
				// success dialog closes.
				activity.loadingDialog.setOnDismissListener(activity);
				activity.loadingDialog.show();
			} else {
				VerifyCodeHelper.showToast(activity,
						ApiHelper.getErrorMsg(jsonObject));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
