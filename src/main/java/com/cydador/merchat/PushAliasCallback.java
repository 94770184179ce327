package com.cydador.merchat;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

import com.cydador.util.AppLog;

/**
 * 
 * <ul>
 * <li><strong>Description</strong></li>
 * <p>
 * 推送别名回调
 * </p>
 * </ul>
 **/
class PushAliasCallback implements TagAliasCallback {

	final AutoLoginTask autoLoginTask;

	PushAliasCallback(AutoLoginTask autoLoginTask) {
		this.autoLoginTask = autoLoginTask;
	}

	@Override
	public void gotResult(int arg0, String arg1, Set arg2) {
		AppLog.logError("msg" + arg0);
	}
}
