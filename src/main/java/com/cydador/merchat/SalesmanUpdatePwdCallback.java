/*
 * Handles the reply to a salesman password change. On error code 0 it toasts success and closes
 * the screen. On a server error it toasts the returned message, and on a network failure it toasts
 * a generic hint.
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

class SalesmanUpdatePwdCallback extends RequestCallBack<String> {
    final SalesmanUpdatePWDActivity activity;

    SalesmanUpdatePwdCallback(SalesmanUpdatePWDActivity activity) {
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
		VerifyCodeHelper.showToast(activity,
			"修改成功");
		// The screen closes only on success, so the user can retry after an error.
		activity.finish();
	    } else {
		VerifyCodeHelper.showToast(activity,
			ApiHelper.getErrorMsg(jo));
	    }
	} catch (JSONException e) {
	    // A reply that cannot be parsed leaves the screen open and shows no message.
	    e.printStackTrace();
	}
    }

}
