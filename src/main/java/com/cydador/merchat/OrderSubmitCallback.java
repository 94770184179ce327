/*
 * Handles the reply to an order-confirmation request sent from OrderDtail. Both outcomes first
 * re-enable the confirm flag and dismiss the progress dialog, so the user can retry. Error code 0
 * returns RESULT_OK to the caller and closes the screen. Other codes toast the server message, and
 * network failures toast a connectivity hint.
 */
package com.cydador.merchat;

import android.app.Activity;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <ul>
 * <li><strong>Description</strong></li>
 * <p>
 * 订单提交回调
 * </p>
 * </ul>
 */
class OrderSubmitCallback extends RequestCallBack {

	final OrderDtail orderDtail;

	OrderSubmitCallback(OrderDtail orderDtail) {
		this.orderDtail = orderDtail;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		orderDtail.isConfirmEnabled = true;
		orderDtail.dialog.dismiss();
		VerifyCodeHelper.showToast(orderDtail, "请求失败,请检查网络");
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		// Reset before parsing, so a JSONException further down still leaves the screen usable.
		orderDtail.isConfirmEnabled = true;
		orderDtail.dialog.dismiss();
		try {
			AppLog.logError(ApiHelper
					.decryptData((String) responseInfo.result));
			JSONObject json = new JSONObject(
					ApiHelper.decryptData((String) responseInfo.result));
			if ("0".equals(String.valueOf(ApiHelper.getErrorCode(json)))) {
				orderDtail.setResult(Activity.RESULT_OK);
				orderDtail.finish();
			} else {
				VerifyCodeHelper.showToast(orderDtail,
						ApiHelper.getErrorMsg(json));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
