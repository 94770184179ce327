/*
 * Handles the server reply to a collection request. It decrypts the response body and parses it as
 * JSON. On error code 0 it shows a success toast and closes the screen; any other code shows the
 * server's error message and leaves the screen open.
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

class CollectionMoneyCallback extends RequestCallBack {
	final CollectionMoneyActivity activity;
	CollectionMoneyCallback(final CollectionMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		try {
			AppLog.logError(ApiHelper.decryptData((String) responseInfo.result));
			// The body is decrypted again instead of reusing the logged copy; text that is not
			// JSON lands in the catch, and nothing is shown.
			JSONObject dataJson = new JSONObject(ApiHelper.decryptData((String) responseInfo.result));
			int errorCode = ApiHelper.getErrorCode(dataJson);
			if ("0".equals(String.valueOf(errorCode))) {
				VerifyCodeHelper.showToast(activity, "发起交易成功");
				activity.finish();
			} else {
				VerifyCodeHelper.showToast(activity, ApiHelper.getErrorMsg(dataJson));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
