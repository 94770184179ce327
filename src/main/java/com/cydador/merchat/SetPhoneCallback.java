/*
 * Handles the reply to a phone number update. On error code 0 it finishes the screen and toasts
 * success; on a server error it toasts the returned message. On a network failure it toasts a
 * generic hint.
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

class SetPhoneCallback extends RequestCallBack<String> {
    final SetPhone activity;

    SetPhoneCallback(SetPhone activity) {
	this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
	VerifyCodeHelper.showToast(activity, "请求失败,请检查网络");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
	try {
	    AppLog.logError(ApiHelper.decryptData(responseInfo.result));
	    JSONObject jo = new JSONObject(ApiHelper.decryptData(responseInfo.result));
	    if ("0".equals(String.valueOf(ApiHelper.getErrorCode(jo)))) {
		// The screen closes only on error code 0, leaving the form open to retry after any error.
		activity.finish();
		VerifyCodeHelper.showToast(activity, "设置成功");
	    } else {
		VerifyCodeHelper.showToast(activity,
			ApiHelper.getErrorMsg(jo));
	    }
	} catch (JSONException e) {
	    // An unparsable reply only prints a stack trace, and the screen stays open without a
	    // message.
	    e.printStackTrace();
	}
    }
}
