/*
 * Loads the salesman's balance and bank account onto the salesman screen. For a decrypted reply
 * with error code 0, the first "body" element is copied into the activity's existing salesmanInfo,
 * the bank name is looked up from resource arrays, and the balance is parsed and shown. Other
 * codes, network failures and JSON errors switch the loading view to its failure state.
 */
package com.cydador.merchat;

import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <ul>
 * <li><strong>Description</strong></li>
 * <p>
 * 业务员回调
 * </p>
 * </ul>
 */
class SalesmanCallback extends RequestCallBack {

	final SalesmanActivity salesmanActivity;

	SalesmanCallback(SalesmanActivity salesmanActivity) {
		this.salesmanActivity = salesmanActivity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		salesmanActivity.loading.showFailure();
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		try {
			AppLog.logError(ApiHelper
					.decryptData((String) responseInfo.result));
			JSONObject json = new JSONObject(
					ApiHelper.decryptData((String) responseInfo.result));
			if ("0".equals(String.valueOf(ApiHelper.getErrorCode(json)))) {
				JSONArray jsonArray = json.getJSONArray("body");
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				// Each key feeds two setters: "price" goes to discount and carBrand, "banknumber"
				// to orderNo and status, and "banktype" to couponCode and payType. Below, only
				// payType, status and discount are read.
				salesmanActivity.salesmanInfo.setDiscount(jsonObject
						.getString("price"));
				salesmanActivity.salesmanInfo.setOrderNo(jsonObject
						.getString("banknumber"));
				salesmanActivity.salesmanInfo.setCouponCode(jsonObject
						.getString("banktype"));
				salesmanActivity.salesmanInfo.setPayType(jsonObject
						.getString("banktype"));
				salesmanActivity.salesmanInfo.setStatus(jsonObject
						.getString("banknumber"));
				salesmanActivity.salesmanInfo.setCarBrand(jsonObject
						.getString("price"));
				salesmanActivity.salesmanInfo.setPrice(jsonObject
						.getString("id"));
				String[] banks = salesmanActivity.getResources()
						.getStringArray(R.array.banType);
				String[] bankIds = salesmanActivity.getResources()
						.getStringArray(R.array.banTypeId);
				// banTypeId is indexed in step with banType, so it needs at least as many entries.
				// A match on bankIds[i] sets the label to banks[i], three spaces and the account
				// number; the last match wins, and with no match the label is left unchanged.
				for (int i = 0; i < banks.length; i++) {
					if (bankIds[i].equals(salesmanActivity.salesmanInfo
							.getPayType())) {
						salesmanActivity.bankText.setText(banks[i] + "   "
								+ salesmanActivity.salesmanInfo.getStatus());
					}
				}
				// The "price" text must parse as a number. For example, "100" is shown as 100.0
				// through String.valueOf.
				salesmanActivity.balance = Double
						.parseDouble(salesmanActivity.salesmanInfo
								.getDiscount());
				salesmanActivity.priceText.setText(String
						.valueOf(salesmanActivity.balance));
				salesmanActivity.loading.hide();
			} else {
				salesmanActivity.loading.showFailure();
			}
		} catch (JSONException e) {
			salesmanActivity.loading.showFailure();
			e.printStackTrace();
		}
	}
}
