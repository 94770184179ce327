/*
 * Runs once the chat login succeeds, reaching the login activity through
 * owner.loginCallback.activity. It loads chat conversations, saves the chat credentials in
 * MyApplication, sends message 1 to the activity's handler and dismisses the loading dialog. It
 * then stores the login data in ApiHelper.preferences, saves a User through UserDao and registers
 * a push alias. Last, it opens MainActivity and finishes the login screen. The accounts list must
 * hold at least three entries: index 0 is the id, 1 the avatar URL and 2 the nickname. Fewer
 * entries throw IndexOutOfBoundsException.
 */
package com.cydador.merchat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.cydador.applications.MyApplication;
import com.cydador.common.VerifyCodeHelper;
import com.cydador.huanxing.db.UserDao;
import com.cydador.huanxing.domain.User;
import com.cydador.util.ApiHelper;
import com.easemob.chat.EMChatManager;

class LoginSuccessTask implements Runnable {
	final LoginChatCallback owner;

	LoginSuccessTask(LoginChatCallback owner) {
		this.owner = owner;
	}

	// 环信登陆成功后
	@Override
	public void run() {
		EMChatManager.getInstance().loadAllConversations();
		// The chat username is "merchant" followed by accounts.get(0). For example, id 42 gives
		// "merchant42", the same string used below for preferences, the local User and the push
		// alias.
		MyApplication.getInstance().saveUsername(
				"merchant" + owner.loginCallback.activity.accounts.get(0));
		MyApplication.getInstance().savePassword("<CHAT_PASSWORD>");
		// 登陆聊天服务成功后
		Log.e("aaa", "登陆聊天服务器成功！");
		Message message = new Message();
		message.what = 1;
		owner.loginCallback.activity.handler.sendMessage(message);
		owner.loginCallback.activity.loadingDialog.dismiss();
		// commit() writes these values synchronously, so they are stored before the screen
		// switches.
		SharedPreferences.Editor editor = ApiHelper.preferences.edit();
		editor.putString("number", owner.loginCallback.activity.phone);
		// The password is stored as the result of VerifyCodeHelper.hashHex, not as the text the
		// user typed.
		editor.putString("password", VerifyCodeHelper.hashHex(owner.loginCallback.activity.password));
		editor.putString("id", owner.loginCallback.activity.accounts.get(0));
		editor.putString("headimagUrl", owner.loginCallback.activity.accounts.get(1));
		editor.putString("nickname", owner.loginCallback.activity.accounts.get(2));
		editor.putString("username", "merchant" + owner.loginCallback.activity.accounts.get(0));
		editor.commit();
		// 添加用户
		User user = new User();
		user.setUsername("merchant" + owner.loginCallback.activity.accounts.get(0));
		user.setNick(owner.loginCallback.activity.accounts.get(2));
		user.setAvatar(owner.loginCallback.activity.accounts.get(1));
		UserDao dao = new UserDao(owner.loginCallback.activity.getApplicationContext());
		dao.saveUser(user);
		// LoginTagCallback only logs the result code, so navigation goes on at once, whatever the
		// alias registration returns.
		LoginTagCallback tagCallback = new LoginTagCallback(this);
		// 以用户名注册推送
		JPushInterface.setAlias(
				owner.loginCallback.activity.getApplicationContext(),
				"merchant" + owner.loginCallback.activity.accounts.get(0),
				tagCallback);

		// finish() after startActivity takes the login screen off the back stack, so Back from
		// MainActivity does not return to it.
		Intent intent = new Intent(owner.loginCallback.activity, MainActivity.class);
		owner.loginCallback.activity.startActivity(intent);
		owner.loginCallback.activity.finish();
	}
}
