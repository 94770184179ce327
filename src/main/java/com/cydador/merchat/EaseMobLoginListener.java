/*
 * Receives the result of the chat-server login started by RegisterLoginCallback. On failure it
 * sends message what 1 to the registration handler, which shows a failure toast and closes the
 * screen. On success it posts AutoLoginTask to the UI thread to save the account and open the main
 * screen. Progress updates are ignored.
 */
package com.cydador.merchat;

import android.os.Message;
import android.util.Log;

import com.easemob.EMCallBack;

/**
 * 
 *         <ul>
 *         <li><strong>Description</strong></li>
 *         <p>
 *         环信登录监听
 *         </p>
 *         </ul>
 */
class EaseMobLoginListener implements EMCallBack {

	final RegisterLoginCallback registerLoginCallback;

	EaseMobLoginListener(RegisterLoginCallback registerCallback) {
		this.registerLoginCallback = registerCallback;
	}

	@Override
	public void onError(int code, String message) {
		Log.e("aaa", "登陆聊天服务器失败！");
		Message handlerMessage = new Message();
		handlerMessage.what = 1;
		registerLoginCallback.registerActivity.handler
				.sendMessage(handlerMessage);
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onSuccess() {
		// 登陆成功，保存用户名密码
		registerLoginCallback.registerActivity.runOnUiThread(new AutoLoginTask(
				this));
	}
}
