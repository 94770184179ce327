/*
 * Handles the reply to the update check. The result string is decrypted with ApiHelper and parsed
 * as JSON. On error code 0, each body entry is copied into AppUpdater's description, apkUrl and
 * version. Any other code shows the server's error message, and a JSON failure shows a generic
 * toast. HTTP failures produce no action.
 */
package com.cydador.util;

import android.widget.Toast;

import com.cydador.common.VerifyCodeHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新callback
 * 
 *
 */
class UpdateCallback extends RequestCallBack {
	final AppUpdater appUpdater;
	UpdateCallback(AppUpdater appUpdater) {
		this.appUpdater = appUpdater;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		try {
			String result = (String) responseInfo.result;
			AppLog.logError(ApiHelper.decryptData(result));
			JSONObject object = new JSONObject(ApiHelper.decryptData(result));
			
			// The code is compared as a string, so both a numeric 0 and a text "0" count as
			// success.
			if("0".equals(String.valueOf(ApiHelper.getErrorCode(object)))) {
				
				JSONArray body = object.getJSONArray("body");
				for (int index = 0; index < body.length(); index++) {
					JSONObject iObject = body.getJSONObject(index);
					
					appUpdater.description = iObject.getString("description");
					appUpdater.apkUrl = iObject.getString("apkurl");
					appUpdater.version = iObject.getString("version");
					// Versions are compared as floats, e.g. installed 1.2 and server 1.3 open the
					// dialog, while 1.3 and 1.3 only show the up-to-date toast.
					float currentVersion = Float.valueOf(appUpdater.getCurrentVersion());
					float netVersion = Float.valueOf(appUpdater.version);
					
					if(currentVersion>=netVersion) {
						Toast.makeText(appUpdater.activity, "已经是最新版本", Toast.LENGTH_SHORT).show();
					} else if(!appUpdater.dialogSuppressed) {
						appUpdater.showUpdateDialog();
					}
				}
				return;
			} 
			VerifyCodeHelper.showToast(appUpdater.activity, ApiHelper.getErrorMsg(object));
		} catch (JSONException e) {
			Toast.makeText(appUpdater.activity, "错误", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
}
