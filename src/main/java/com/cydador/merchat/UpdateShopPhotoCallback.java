/*
 * Handles the reply to a shop photo upload. On error code 0 it shows a success toast, deletes the
 * local image file named by the photo picker from imageDir and closes the screen. Otherwise it
 * shows the server's error message, and network failures are only logged.
 */
package com.cydador.merchat;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateShopPhotoCallback extends RequestCallBack {
	final UpdateShopPhotoActivity activity;

	UpdateShopPhotoCallback(final UpdateShopPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		AppLog.logError(msg);
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		try {
			String data = ApiHelper.decryptData((String) info.result);
			JSONObject dataJson = new JSONObject(data);
			int errorCode = ApiHelper.getErrorCode(dataJson);
			if ("0".equals(String.valueOf(errorCode))) {
				VerifyCodeHelper.showToast(activity, "修改成功");
				// File.delete returns false instead of throwing if the file is missing, so the
				// screen still closes.
				new File(activity.imageDir, activity.photoPicker.getFileName()).delete();
				activity.finish();
			} else {
				VerifyCodeHelper.showToast(activity, ApiHelper.getErrorMsg(dataJson));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
