/*
 * Handles the reply to a certification image upload for CertificationFragment, dismissing the
 * fragment's loading dialog on both failure and success. When the decrypted reply has an error
 * code of "0", the picked file is deleted from the image directory and from external storage. The
 * step's radio button is then checked and uploaded is set, so the next click advances. Other codes
 * show the server's message, and unparsable JSON is only printed.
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

class ImageUploadCallback extends RequestCallBack {
    final CertificationFragment fragment;

    ImageUploadCallback(CertificationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AppLog.logError(msg);
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        fragment.loadingDialog.dismiss();
        try {
            JSONObject baseJson = new JSONObject(ApiHelper.decryptData((String) responseInfo.result));

            if ("0".equals(String.valueOf(ApiHelper.getErrorCode(baseJson)))) {
                File imageFile = new File(fragment.imageDir, fragment.imageSource.getFileName());
                imageFile.delete();
                // The same file name is also deleted from the external storage root; delete()
                // results are ignored, so an absent file is harmless.
                imageFile = new File(Environment.getExternalStorageDirectory(), fragment.imageSource.getFileName());
                imageFile.delete();
                RadioButton radioButton=(RadioButton) fragment.radioGroup.getChildAt(fragment.radioIndex);
				radioButton.setChecked(true);
				fragment.uploaded=true;
            } else {
                VerifyCodeHelper.showToast(fragment.getActivity(), ApiHelper.getErrorMsg(baseJson));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
