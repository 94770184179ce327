/*
 * Handles chat login results for the login activity. Message 1 resumes JPush if it is stopped and
 * shows a success toast. Message 2 shows an error toast and dismisses the loading dialog. Other
 * codes do nothing.
 */
package com.cydador.merchat;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.cydador.common.VerifyCodeHelper;

class LoginHandler extends Handler {

	final LoginActivity activity;

	LoginHandler(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (JPushInterface.isPushStopped(activity.getApplicationContext())) {
				JPushInterface.resumePush(activity.getApplicationContext());
			}
			VerifyCodeHelper.showToast(activity, "登录成功");
		}
		if (msg.what ==2){
			VerifyCodeHelper.showToast(activity, "账户或密码错误");
			activity.loadingDialog.dismiss();
		}
	}
}
