/*
 * Loads the user agreement into the activity's web view. On error code 0 the first body element's
 * agreement field is rendered as HTML and the loading view is hidden. A network failure, a
 * non-zero code or a parse error shows the loading view's failure state.
 */
package com.cydador.merchat;

import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UserAgreementCallback extends RequestCallBack {
	final UserAgreementActivity activity;

	UserAgreementCallback(final UserAgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.loadingView.showFailure();
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		try {
			AppLog.logError(ApiHelper.decryptData((String) responseInfo.result));
			JSONObject dataJson = new JSONObject(ApiHelper.decryptData((String) responseInfo.result));
			int errorCode = ApiHelper.getErrorCode(dataJson);
			if ("0".equals(String.valueOf(errorCode))) {
				dataJson = dataJson.getJSONArray("body").getJSONObject(0);
				// With a null base URL the markup is rendered with no page origin, decoded as
				// UTF-8 HTML.
				activity.webView.loadDataWithBaseURL(null, dataJson.getString("agreement"), "text/html","utf-8", null);
				activity.loadingView.hide();
			} else {
				activity.loadingView.showFailure();
			}
		} catch (JSONException e) {
			activity.loadingView.showFailure();
			e.printStackTrace();
		}
	}
}
