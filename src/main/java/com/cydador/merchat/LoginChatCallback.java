/*
 * Receives the chat login outcome and routes it to the UI thread: errors go through the login
 * activity's handler, and success runs LoginSuccessTask via runOnUiThread.
 */
package com.cydador.merchat;

import android.os.Message;

import com.cydador.util.AppLog;
import com.easemob.EMCallBack;

class LoginChatCallback implements EMCallBack {
	
	final LoginCallback loginCallback;
	
	LoginChatCallback(final LoginCallback loginCallback){
		this.loginCallback = loginCallback;
	}

	@Override
	public void onError(int code, String message) {
		AppLog.logError("登陆聊天服务器失败！");
		Message m = new Message();
		// LoginHandler answers what 2 with an error toast and closes the loading dialog.
		m.what = 2;
		loginCallback.activity.handler.sendMessage(m);
	}

	@Override
	public void onProgress(int progress, String status) {
		
	}

	@Override
	public void onSuccess() {
		loginCallback.activity.runOnUiThread(new LoginSuccessTask(this));
	}	
}
