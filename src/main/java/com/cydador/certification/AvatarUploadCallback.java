/*
 * Handles the server reply to an avatar upload started from SettingsFragment. A failure is only
 * logged. On success, an error code of "0" stores the returned head-image URL under "headimagUrl".
 * It then saves a User with the stored username, nickname and new avatar through UserDao and shows
 * a success toast. Any other code shows the server's error message as a toast.
 */
package com.cydador.certification;

import android.content.SharedPreferences;

import com.cydador.applications.MyApplication;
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

class AvatarUploadCallback extends RequestCallBack {
    final SettingsFragment owner;

    AvatarUploadCallback(SettingsFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AppLog.logError(msg);

    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        try {
            // The response goes through ApiHelper.decryptData before it is parsed as JSON.
            JSONObject baseJson = new JSONObject(ApiHelper.decryptData((String) responseInfo.result));
            // The code is turned into text with String.valueOf and compared with "0", so success
            // depends on its string form.
            if ("0".equals(String.valueOf(ApiHelper.getErrorCode(baseJson)))) {
                String url = ApiHelper.getHeadImg(baseJson);
                //update preference
                SharedPreferences.Editor editor = ApiHelper.preferences.edit();
                editor.putString("headimagUrl", url);
                editor.commit();

                // The local user record is rebuilt from the stored username and nickname plus the
                // new URL, keeping it in step with preferences.
                User user = new User();
                user.setUsername(ApiHelper.preferences.getString("username", null));
                user.setNick(ApiHelper.preferences.getString("nickname", null));
                user.setAvatar(url);
                UserDao userDao = new UserDao(MyApplication.getInstance());
                userDao.saveUser(user);
                VerifyCodeHelper.showToast(owner.getActivity(), "修改成功");
            } else {
                String errorMsg = ApiHelper.getErrorMsg(baseJson);
                VerifyCodeHelper.showToast(owner.getActivity(), errorMsg);
            }
        } catch (JSONException e) {
            // Unparsable replies only print a stack trace; the user sees no toast.
            e.printStackTrace();
        }

    }
}
