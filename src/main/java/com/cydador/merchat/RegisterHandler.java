/*
 * Shows registration outcomes on the registration screen's handler thread. Message 1, sent when
 * the chat login fails, toasts the failure and closes the screen. Message 2, sent by
 * AutoLoginTask, toasts success. Other codes are ignored.
 */
package com.cydador.merchat;

import android.os.Handler;
import android.os.Message;

import com.cydador.common.VerifyCodeHelper;

/**
 * 
 * <ul>
 * <li><strong>Description</strong></li>
 * <p>
 * 注册handler
 * </p>
 * </ul>
 */
class RegisterHandler extends Handler {

	final RegisterActivity registerActivity;

	RegisterHandler(RegisterActivity registerActivity) {
		this.registerActivity = registerActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			VerifyCodeHelper.showToast(registerActivity, "自动登录失败");
			registerActivity.finish();
		}
		// 注册成功
		if (msg.what == 2) {
			VerifyCodeHelper.showToast(registerActivity, "注册成功");
		}
	}
}
