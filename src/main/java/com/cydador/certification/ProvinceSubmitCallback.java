/*
 * Handles the reply to the certification submit, and both outcomes close the fragment's loading
 * dialog. A network failure shows a connection-error toast. A reply with error code 0 advances the
 * outer wash-car radio group, and any other code shows the server's message.
 */
package com.cydador.certification;

import android.widget.RadioButton;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ProvinceSubmitCallback extends RequestCallBack {
    final CertificationOneFragment fragment;

    ProvinceSubmitCallback(CertificationOneFragment certificationOneFragment) {
	fragment = certificationOneFragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
	VerifyCodeHelper.showToast(fragment.getActivity(),
		"网络连接错误，请检查网络后在尝试");
	AppLog.logError("onFailure  ");
	fragment.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(ResponseInfo response) {
	AppLog.logError("onSuccess  ");
	fragment.loadingDialog.dismiss();
	// This flag is set before the reply is parsed, so any HTTP success, even one with a nonzero
	// error code, makes the next Next press submit directly.
	fragment.submitted = true;
	try {
	    JSONObject json = new JSONObject(ApiHelper.decryptData((String) response.result));
	    AppLog.logError("json =   " + json);
	    String error = String.valueOf(ApiHelper.getErrorCode(json));
	    if ("0".equals(error)) {
		// Yes selects child 1 and no selects child 3 of washCarChoices, so that group needs
		// RadioButtons at both positions.
		if (fragment.yesRadio.isChecked()) {
		    ((RadioButton) fragment.washCarChoices.getChildAt(1))
			    .setChecked(true);
		}
		if (fragment.noRadio.isChecked()) {
		    ((RadioButton) fragment.washCarChoices.getChildAt(3))
			    .setChecked(true);
		}
	    } else {
		if (fragment.getActivity() != null) {
		    VerifyCodeHelper.showToast(fragment.getActivity(),
			    ApiHelper.getErrorMsg(json));
		}
	    }
	} catch (JSONException e) {
	    e.printStackTrace();
	}
    }
}
