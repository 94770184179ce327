package com.cydador.merchat;

import java.util.Set;

import com.cydador.util.AppLog;

class MainTagCallback implements cn.jpush.android.b.h {
	final MainActivity activity;

	MainTagCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int code, String alias, Set tags) {
		AppLog.logError("msg" + code);
	}
}
