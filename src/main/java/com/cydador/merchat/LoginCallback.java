/*
 * Handles the merchant login reply and chains a chat server login. On error code 0 it stores the
 * parsed account list on the activity. It then logs into chat as "merchant" plus the first
 * account, handing off to LoginChatCallback, and the loading dialog stays up. Network failures and
 * non-zero codes dismiss the dialog, log out of chat and show a toast.
 */
package com.cydador.merchat;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends RequestCallBack {
	final LoginActivity activity;

	LoginCallback(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		AppLog.logError(msg);
		activity.loadingDialog.dismiss();
		VerifyCodeHelper.showToast(activity, "请求失败,请检查网络");
		EMChatManager.getInstance().logout();
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		try {
			AppLog.logError("login+"+ApiHelper.decryptData((String) responseInfo.result));
			JSONObject dataJson = new JSONObject(ApiHelper.decryptData((String) responseInfo.result));
			int errorCode = ApiHelper.getErrorCode(dataJson);
			if ("0".equals(String.valueOf(errorCode))) {
				activity.accounts = ApiHelper.getUserInfoList(dataJson);
				// Needs at least one account entry; an empty list makes get(0) throw.
				EMChatManager.getInstance().login("merchant"+activity.accounts.get(0), "CHAT_PASSWORD", new LoginChatCallback(this));
			} else {
				activity.loadingDialog.dismiss();
				EMChatManager.getInstance().logout();
				VerifyCodeHelper.showToast(activity, ApiHelper.getErrorMsg(dataJson));
			}
		} catch (JSONException e) {
			// A reply that does not parse only dismisses the dialog, with no toast and no chat
			// logout.
			activity.loadingDialog.dismiss();
			e.printStackTrace();
		}
	}
}
