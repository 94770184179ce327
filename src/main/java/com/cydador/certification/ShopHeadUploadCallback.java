/*
 * Receives the reply to ShopHeadCertFragment's image upload and writes the result into that
 * fragment's package-visible fields. Both paths first dismiss the fragment's loadingDialog. On
 * success the body is decrypted and parsed, and an error code of "0" sets uploaded, deletes the
 * picked file and checks the radio button at radioIndex.
 */
package com.cydador.certification;

import android.os.Environment;
import android.widget.RadioButton;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class ShopHeadUploadCallback extends RequestCallBack {
	final ShopHeadCertFragment fragment;

	ShopHeadUploadCallback(ShopHeadCertFragment fragment) {
		super();
		this.fragment =fragment;
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		// Only logs the message; uploaded stays false, so the next tap uploads again.
		AppLog.logError(msg);
		fragment.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		fragment.loadingDialog.dismiss();
		try {
			// ApiHelper decrypts the string result before parsing; a JSONException is only
			// printed, so uploaded keeps its earlier value.
			JSONObject result = new JSONObject(
					ApiHelper.decryptData((String) responseInfo.result));
			// The code is compared as a string, so a numeric 0 and a string "0" both count as
			// success.
			if ("0".equals(String.valueOf(ApiHelper.getErrorCode(result)))) {
				// The flag is set before the deletes and the radio change, the reverse of the
				// licence callback's order.
				fragment.uploaded=true;
				File file = new File(fragment.imageDir,
						fragment.photoPicker.getFileName());file.delete();
				// Removes the external-storage copy with the same file name as well; delete simply
				// returns false when it is absent.
				File f = new File(Environment
						.getExternalStorageDirectory(),
						fragment.photoPicker.getFileName());
				f.delete();
				RadioButton next = (RadioButton) fragment.radioGroup
						.getChildAt(fragment.radioIndex);
				next.setChecked(true);
			} else {
				// Any other code shows the server's error message as a toast.
				VerifyCodeHelper.showToast(fragment.getActivity(),
						ApiHelper.getErrorMsg(result));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
