package com.cydador.merchat;

import java.util.Set;

import com.cydador.util.AppLog;

class LoginTagCallback implements cn.jpush.android.b.h {
	final LoginSuccessTask owner;

	LoginTagCallback(LoginSuccessTask owner) {
		this.owner = owner;
	}

	@Override
	public void a(int code, String alias, Set tags) {
		AppLog.logError("msg" + code);
	}
}
