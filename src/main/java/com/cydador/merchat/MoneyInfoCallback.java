/*
 * Loads balance, bank card and the "yajin" value into MoneyActivity. The decrypted reply's first
 * "body" element is copied into a ProductInfo, then shown in balanceView, depositView and
 * bankView. The loading view is hidden on success and shows its failure image on a network or
 * server error.
 */
package com.cydador.merchat;

import com.cydador.model.ProductInfo;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class MoneyInfoCallback extends RequestCallBack<Object> {
	
	final MoneyActivity activity;

	MoneyInfoCallback(MoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.loadingView.showFailure();
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		try {
			AppLog.logError(ApiHelper.decryptData((String) responseInfo.result));
			JSONObject jsonObject = new JSONObject(
					ApiHelper.decryptData((String) responseInfo.result));
			if ("0".equals(String.valueOf(ApiHelper.getErrorCode(jsonObject)))) {
				JSONObject dataObject = jsonObject.getJSONArray("body")
						.getJSONObject(0);
				// ProductInfo fields are reused for other data: name holds price, desc holds
				// banknumber, image holds banktype, id holds yajin and price holds merchant_id.
				// The lines below read them through these getters.
				ProductInfo productInfo = new ProductInfo();
				productInfo.setProductName(dataObject.getString("price"));
				productInfo.setProductDesc(dataObject.getString("banknumber"));
				productInfo.setProductImage(dataObject.getString("banktype"));
				productInfo.setProductId(dataObject.getString("yajin"));
				productInfo.setProductPrice(dataObject.getString("merchant_id"));
				activity.balanceView.setText(productInfo.getProductName());
				// The "yajin" value is shown only when the stored "isrenzheng" preference equals
				// "2". Any other value, or a missing key (null), shows "0".
				if("2".equals(ApiHelper.preferences.getString("isrenzheng", null))){
					activity.depositView.setText(productInfo.getProductId());
				}else{
					activity.depositView.setText("0");
				}
				String[] banks = activity.getResources().getStringArray(
						R.array.banType);
				String[] banksId = activity.getResources().getStringArray(
						R.array.banTypeId);
				// banType and banTypeId are matched by index. If banksId[3] equals the reply's
				// banktype, bankView shows banks[3], three spaces, then the card number. With no
				// match, bankView keeps its text. banTypeId must be at least as long as banType.
				for (int i = 0; i < banks.length; i++) {
					if (banksId[i].equals(productInfo.getProductImage())) {
						activity.bankView.setText(banks[i] + "   "
								+ productInfo.getProductDesc());
					}
				}
				activity.loadingView.hide();
			} else {
				activity.loadingView.showFailure();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
