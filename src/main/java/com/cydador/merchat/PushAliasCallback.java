/*
 * Receives the result of setting the push alias in AutoLoginTask and only logs the result code;
 * the stored task reference and the tags are not read.
 */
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
	public void gotResult(int code, String alias, Set tags) {
		AppLog.logError("msg" + code);
	}
}
