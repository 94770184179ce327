/*
 * After the server accepts a new shop name, this callback stores the name locally in two places
 * before closing the screen. First it saves a User row through UserDao, built from the saved
 * username, the typed name as nick, and the saved avatar URL. Then it commits the typed name to
 * preferences under nickname.
 */
package com.cydador.merchat;

import android.content.SharedPreferences;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.huanxing.db.UserDao;
import com.cydador.huanxing.domain.User;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SetShopNameCallback extends RequestCallBack<String> {
    final SetShopName activity;

    SetShopNameCallback(SetShopName activity) {
	this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
	try {
	    AppLog.logError(ApiHelper.decryptData(responseInfo.result));
	    JSONObject jo = new JSONObject(ApiHelper.decryptData(responseInfo.result));
	    if ("0".equals(String.valueOf(ApiHelper.getErrorCode(jo)))) {
		User user = new User();
		// username and headimagUrl are read from preferences with a null default, so either can be
		// null if it was never saved.
		user.setUsername(ApiHelper.preferences
			.getString("username", null));
		// The nick comes from the input field as it is at reply time, not from the value that was
		// sent.
		user.setNick(activity.nameInput.getText().toString());
		user.setAvatar(ApiHelper.preferences
			.getString("headimagUrl", null));
		new UserDao(activity.getApplicationContext()).saveUser(user);
		SharedPreferences.Editor editor = ApiHelper.preferences.edit();
		editor.putString("nickname", activity.nameInput.getText()
			.toString());
		// commit writes synchronously, so the new nickname is stored before the activity finishes.
		editor.commit();
		activity.finish();
		VerifyCodeHelper.showToast(activity, "设置成功");
	    } else {
		VerifyCodeHelper.showToast(activity,
			ApiHelper.getErrorMsg(jo));
	    }
	} catch (JSONException e) {
	    e.printStackTrace();
	}
    }
}
