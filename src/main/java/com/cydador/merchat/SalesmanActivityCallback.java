/*
 * Handles the server reply to a withdraw check on the salesman screen. It hides the loading
 * dialog, then decrypts and parses the JSON reply. On error code 0 it opens either a set-password
 * dialog or a withdraw-password dialog. Every failure path here sets the activity's canWithdraw
 * flag back to true. On success that reset is left to the dismiss listener attached to whichever
 * dialog opens.
 */
package com.cydador.merchat;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.cydador.widget.SetPasswordDialog;
import com.cydador.widget.WithdrawPasswordDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SalesmanActivityCallback extends RequestCallBack<String> {
    final SalesmanActivity activity;

    SalesmanActivityCallback(SalesmanActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
	activity.loadingDialog.dismiss();
	// A network failure re-enables withdrawing and shows a generic network hint.
	activity.canWithdraw = true;
	VerifyCodeHelper.showToast(activity, "请求失败,请检查网络");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
	activity.loadingDialog.dismiss();
	try {
	    // The reply is decrypted twice: once for the log and once for parsing.
	    AppLog.logError(ApiHelper.decryptData(responseInfo.result));
	    JSONObject jo = new JSONObject(ApiHelper.decryptData(responseInfo.result));
	    if ("0".equals(String.valueOf(ApiHelper.getErrorCode(jo)))) {
		// Only the first element of the body array is read.
		jo = jo.getJSONArray("body").getJSONObject(0);
		String code = jo.getString("isempty");
		// "isempty" of "0": show the set-password dialog, else ask for the withdraw password
		if ("0".equals(code)) {
		    SetPasswordDialog wpd = new SetPasswordDialog(
			    activity);
		    wpd.show();
		    wpd.setOnDismissListener(new SalesmanActivityCallbackDismissListener(this));
		} else {
		    activity.promptDialog = new WithdrawPasswordDialog(
			    activity);
		    // The dialog receives the amount currently typed in the amount field, as raw text.
		    activity.promptDialog.setMoney(activity.amountInput
			    .getText().toString());
		    activity.promptDialog.show();
		    activity.promptDialog.setOnDismissListener(new SalesmanActivityRefundDismissListener(this));
		}
	    } else {
		activity.canWithdraw = true;
		VerifyCodeHelper.showToast(activity,
			ApiHelper.getErrorMsg(jo));
	    }
	} catch (JSONException e) {
	    // A reply that is not valid JSON also re-enables withdrawing, but no message is shown.
	    activity.canWithdraw = true;
	    e.printStackTrace();
	}
    }

}
