/*
 * Handles the reply to the registration request. On error code 0 it keeps the new user id from the
 * reply and logs into the chat server as "merchant" plus that id. It passes itself to
 * EaseMobLoginListener so later steps can reach userId and registerActivity. Other codes toast the
 * server's message, and network failures are only logged.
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

/**
 * 
 * <ul>
 * <li><strong>Description</strong></li>
 * <p>
 * 注册登录回调
 * </p>
 * </ul>
 */
class RegisterLoginCallback extends RequestCallBack {

	final RegisterActivity registerActivity;
	/**
	 * Set only on a successful reply, before the chat login starts. AutoLoginTask reads it for the
	 * stored id, the chat user name and the push alias.
	 */
	String userId;

	RegisterLoginCallback(RegisterActivity registerActivity) {
		this.registerActivity = registerActivity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		AppLog.logError(msg);
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		try {
			JSONObject json = new JSONObject(
					ApiHelper.decryptData((String) responseInfo.result));
			if ("0".equals(String.valueOf(ApiHelper.getErrorCode(json)))) {
				userId = ApiHelper.getId(json);
				EMChatManager.getInstance().login("merchant" + userId,
						"CHAT_PASSWORD_PLACEHOLDER", new EaseMobLoginListener(this));
			} else {
				VerifyCodeHelper.showToast(registerActivity,
						ApiHelper.getErrorMsg(json));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
