/*
 * Finishes sign-up once the chat login succeeds. It stores the new merchant's phone, hashed
 * password, nickname, chat user name and id in the shared preferences, saves a matching User
 * through UserDao, and then hands off to the main screen. It runs on the UI thread because
 * EaseMobLoginListener.onSuccess posts it with runOnUiThread. Every value it needs is reached
 * through that listener's RegisterLoginCallback and its RegisterActivity.
 */
package com.cydador.merchat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.huanxing.db.UserDao;
import com.cydador.huanxing.domain.User;
import com.cydador.util.ApiHelper;

/**
 * 
 * <ul>
 * <li><strong>Description</strong></li>
 * <p>
 * 自动登录task
 * </p>
 * </ul>
 */
class AutoLoginTask implements Runnable {

	final EaseMobLoginListener loginListener;

	AutoLoginTask(EaseMobLoginListener loginListener) {
		this.loginListener = loginListener;
	}

	@Override
	public void run() {
		SharedPreferences.Editor editor = ApiHelper.preferences.edit();
		// Only the VerifyCodeHelper.hashHex result is stored under "password";
		// UpdateShopPhotoActivity later sends this stored "number" and "password" pair with each
		// upload.
		String passwordHash = VerifyCodeHelper
				.hashHex(loginListener.registerLoginCallback.registerActivity.password);
		editor.putString("number",
				loginListener.registerLoginCallback.registerActivity.phone);
		editor.putString("password", passwordHash);
		editor.putString("nickname",
				loginListener.registerLoginCallback.registerActivity.merchantName);
		editor.putString("username",
				"merchant" + loginListener.registerLoginCallback.userId);
		editor.putString("headimagUrl", null);
		editor.putString("id", loginListener.registerLoginCallback.userId);
		// commit writes synchronously, so the getString for headimagUrl a few lines below already
		// sees the null just stored.
		editor.commit();
		User currentUser = new User();
		currentUser.setUsername("merchant"
				+ loginListener.registerLoginCallback.userId);
		currentUser
				.setNick(loginListener.registerLoginCallback.registerActivity.merchantName);
		currentUser
				.setHeadImageUrl(ApiHelper.preferences.getString("headimagUrl", null));
		UserDao userDao = new UserDao(
				loginListener.registerLoginCallback.registerActivity
						.getApplicationContext());
		userDao.saveUser(currentUser);
		PushAliasCallback aliasCallback = new PushAliasCallback(this);
		Intent broadcastIntent = new Intent();
		// Receivers listening for the "finish" action are told to close before the push alias is
		// set and MainActivity opens.
		broadcastIntent.setAction("finish");
		loginListener.registerLoginCallback.registerActivity
				.sendBroadcast(broadcastIntent);
		JPushInterface.setAlias(loginListener.registerLoginCallback.registerActivity
				.getApplicationContext(), "merchant"
				+ loginListener.registerLoginCallback.userId, aliasCallback);

		Message handlerMessage = new Message();
		// Message what 2 makes RegisterHandler show the registration-success toast.
		handlerMessage.what = 2;
		loginListener.registerLoginCallback.registerActivity.handler
				.sendMessage(handlerMessage);
		Intent intent = new Intent(
				loginListener.registerLoginCallback.registerActivity,
				MainActivity.class);
		loginListener.registerLoginCallback.registerActivity
				.startActivity(intent);
		loginListener.registerLoginCallback.registerActivity.finish();
	}
}
