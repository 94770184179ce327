/*
 * Handles the reply to a password reset. Error code 0 builds a SuccessDialogAlt with its icon and
 * a success message, registers the activity as its dismiss listener and shows it, so the activity
 * decides what happens after the dialog closes. Other codes toast the server message. Network
 * failures are ignored and leave the screen unchanged.
 */
package com.cydador.merchat;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.util.ApiHelper;
import com.cydador.widget.SuccessDialogAlt;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <ul>
 * <li><strong>Description</strong></li>
 * <p>
 * 重置密码回调
 * </p>
 * </ul>
 */
class ResetPasswordCallback extends RequestCallBack {

	final ResetPasswordActivity resetPasswordActivity;

	ResetPasswordCallback(ResetPasswordActivity resetPasswordActivity) {
		this.resetPasswordActivity = resetPasswordActivity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		try {
			JSONObject json = new JSONObject(
					ApiHelper.decryptData((String) responseInfo.result));
			if ("0".equals(String.valueOf(ApiHelper.getErrorCode(json)))) {
				// A new dialog is created on every successful reply and stored on the activity,
				// replacing any earlier reference.
				resetPasswordActivity.successDialog = new SuccessDialogAlt(
						resetPasswordActivity);
				resetPasswordActivity.successDialog.setIconEnabled(true);
				resetPasswordActivity.successDialog.setContent("设置密码成功");
				resetPasswordActivity.successDialog
						.setOnDismissListener(resetPasswordActivity);
				resetPasswordActivity.successDialog.show();
			} else {
				VerifyCodeHelper.showToast(resetPasswordActivity,
						ApiHelper.getErrorMsg(json));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
