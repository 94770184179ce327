/*
 * Handles the reply to a shop content update. On error code 0 it finishes the screen and toasts
 * success; on a server error it toasts the returned message. Network failures are only logged.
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

class SetShopContentCallback extends RequestCallBack<String> {
    final SetShopContent activity;

    SetShopContentCallback(SetShopContent activity) {
	this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
	// The failure message is logged with a content prefix; the user sees nothing and the screen
	// stays open.
	AppLog.logError("content"+msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
	try {
	    AppLog.logError(ApiHelper.decryptData(responseInfo.result));
	    JSONObject jo = new JSONObject(ApiHelper.decryptData(responseInfo.result));
	    if ("0".equals(String.valueOf(ApiHelper.getErrorCode(jo)))) {
	        
		// Finishing happens only when the error code is 0, so any rejected update keeps the editor
		// open.
		activity.finish();
		VerifyCodeHelper.showToast(activity, "设置成功");
	    } else {
		VerifyCodeHelper.showToast(activity,
			ApiHelper.getErrorMsg(jo));
	    }
	} catch (JSONException e) {
	    // A reply that is not valid JSON only prints a stack trace.
	    e.printStackTrace();
	}
    }
}
