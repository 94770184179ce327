/*
 * Receives the result of the push alias registration made in LoginSuccessTask and logs only its
 * code, prefixed with "msg", through AppLog.
 */
package com.cydador.merchat;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

import com.cydador.util.AppLog;

class LoginTagCallback implements TagAliasCallback {
	final LoginSuccessTask owner;

	LoginTagCallback(LoginSuccessTask owner) {
		this.owner = owner;
	}

	@Override
	public void gotResult(int code, String alias, Set tags) {
		AppLog.logError("msg" + code);
	}
}
