/*
 * Handles the reply to a bank card update. On error code 0 it toasts success and closes the
 * screen; otherwise it toasts the server's error message.
 */
package com.cydador.merchat;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.util.ApiHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SalexmanUpdateBankCallback extends RequestCallBack<String> {
    final SalexmanUpdateBankActivity activity;

    SalexmanUpdateBankCallback(SalexmanUpdateBankActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
	try {
	    // The decrypted reply is parsed without first being written to the log.
	    JSONObject jo = new JSONObject(ApiHelper.decryptData(responseInfo.result));
	    if ("0".equals(String.valueOf(ApiHelper.getErrorCode(jo)))) {
		VerifyCodeHelper.showToast(activity,
			"修改成功");
		activity.finish();
	    } else {
		VerifyCodeHelper.showToast(activity,
			ApiHelper.getErrorMsg(jo));
	    }
	} catch (JSONException e) {
	    // An unparsable reply leaves the screen open with no message.
	    e.printStackTrace();
	}
    }
}
