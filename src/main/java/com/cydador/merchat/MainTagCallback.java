/*
 * Receives a push tag or alias result for MainActivity and only logs its code, prefixed with
 * "msg", through AppLog.
 */
package com.cydador.merchat;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

import com.cydador.util.AppLog;

class MainTagCallback implements TagAliasCallback {
	final MainActivity activity;

	MainTagCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void gotResult(int code, String alias, Set tags) {
		AppLog.logError("msg" + code);
	}
}
