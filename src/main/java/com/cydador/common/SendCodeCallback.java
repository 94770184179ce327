/*
 * Receives the result of the send-code request. On success it decrypts the response body, reads
 * its error code, and sets the helper's codeSent flag to true when that code is "0" and to false
 * otherwise. On failure it only logs the message, so codeSent keeps its previous value.
 */
package com.cydador.common;

import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback extends RequestCallBack {

    final VerifyCodeHelper owner;

    SendCodeCallback(VerifyCodeHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AppLog.logError(msg);
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        AppLog.logError(ApiHelper.decryptData((String) info.result));
        String result = (String) info.result;
        String data = ApiHelper.decryptData(result);

        try {
            String code = String.valueOf(ApiHelper.getErrorCode(new JSONObject(data)));
            if (!"0".equals(code))
                owner.codeSent = false;
            else
                owner.codeSent = true;
        } catch (JSONException e) {
            // On a response that does not parse as JSON, codeSent also keeps its previous value.
            e.printStackTrace();
        }
    }
}
