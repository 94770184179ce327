/*
 * Handles the server reply to a submitted feedback form. The response body is decrypted with
 * ApiHelper, parsed as JSON and checked for error code 0. On success the feedback screen closes
 * and a thank-you toast is shown; otherwise the server's error message is toasted. Network
 * failures are only logged.
 */
package com.cydador.merchat;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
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
 * 意见反馈回调
 * </p>
 * </ul>
 */
class OpinionCallback extends RequestCallBack {

	final OpinionActivity opinionActivity;

	OpinionCallback(OpinionActivity opinionActivity) {
		this.opinionActivity = opinionActivity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		AppLog.logError("content" + msg);
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		try {
			AppLog.logError(ApiHelper
					.decryptData((String) responseInfo.result));
			// The body is decrypted again here rather than reusing the logged string. A reply that
			// is not valid JSON ends in the JSONException handler with no toast.
			JSONObject json = new JSONObject(
					ApiHelper.decryptData((String) responseInfo.result));
			// String.valueOf lets this check pass whatever type getErrorCode returns, as long as
			// its text is "0".
			if ("0".equals(String.valueOf(ApiHelper.getErrorCode(json)))) {
				opinionActivity.finish();
				VerifyCodeHelper.showToast(opinionActivity, "你的意见我们已收到,我们会尽快给你答复");
			} else {
				VerifyCodeHelper.showToast(opinionActivity,
						ApiHelper.getErrorMsg(json));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
