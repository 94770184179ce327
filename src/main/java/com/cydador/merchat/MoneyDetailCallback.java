/*
 * Fills MoneyDetailActivity's paged list from a server reply. The reply is decrypted and parsed.
 * On error code 0, the first element of "body" supplies the paging values and a
 * "merchantPayDetailList" array, and each entry becomes a ServiceItem appended to dataList. The
 * first successful reply creates the BankAdapter; later replies only notify it. Every path ends
 * pull-to-refresh with onRefreshComplete. The loading view is hidden on success and shows its
 * failure image otherwise.
 */
package com.cydador.merchat;

import com.cydador.adapter.BankAdapter;
import com.cydador.model.KeyValue;
import com.cydador.model.ServiceItem;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MoneyDetailCallback extends RequestCallBack<Object> {
	final MoneyDetailActivity activity;

	MoneyDetailCallback(MoneyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.loadingView.showFailure();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		try {
			AppLog.logError(ApiHelper.decryptData((String) responseInfo.result));
			JSONObject jsonObject = new JSONObject(
					ApiHelper.decryptData((String) responseInfo.result));
			if ("0".equals(String.valueOf(ApiHelper.getErrorCode(jsonObject)))) {
				JSONObject dataObj = jsonObject.getJSONArray("body")
						.getJSONObject(0);
				// Replaces any earlier pageInfo, storing "size" as the value and "count" as the
				// key.
				activity.pageInfo = new KeyValue();
				activity.pageInfo.setValue(dataObj.getString("size"));
				activity.pageInfo.setKey(dataObj.getString("count"));
				JSONArray jsonArray = dataObj
						.getJSONArray("merchantPayDetailList");
				// Items are appended and dataList is not cleared here, so entries from earlier
				// pages stay in the list.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject tempJsonObject = jsonArray.getJSONObject(i);
					// getString throws JSONException when a key is missing. Items added before
					// that point stay in dataList, and the catch branch then shows the failure
					// image.
					ServiceItem serviceItem = new ServiceItem();
					serviceItem.setItemDesc(tempJsonObject
							.getString("banknumber"));
					serviceItem.setItemImage(tempJsonObject
							.getString("banktype"));
					serviceItem.setItemName(tempJsonObject.getString("price"));
					serviceItem.setItemPrice(tempJsonObject
							.getString("starttime"));
					serviceItem.setItemUnit(tempJsonObject.getString("watercode"));
					serviceItem.setItemCode(tempJsonObject.getString("id"));
					serviceItem.setItemRemark(tempJsonObject.getString("state"));
					activity.dataList.add(serviceItem);
				}
				// updateRefreshMode runs only when the adapter is first created, not on later
				// pages.
				if (activity.listAdapter == null) {
					activity.listAdapter = new BankAdapter(activity.dataList,
							activity);
					activity.listView.setAdapter(activity.listAdapter);
					activity.updateRefreshMode();
				} else {
					activity.listAdapter.notifyDataSetChanged();
				}
				activity.listView.onRefreshComplete();
				activity.loadingView.hide();
			} else {
				activity.loadingView.showFailure();
				activity.listView.onRefreshComplete();
			}
		} catch (JSONException e) {
			activity.loadingView.showFailure();
			activity.listView.onRefreshComplete();
			e.printStackTrace();
		}
	}

}
