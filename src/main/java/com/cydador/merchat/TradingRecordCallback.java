/*
 * Appends one page of trade records to the activity's records list. The first body element of the
 * decrypted reply gives paging info and a merchantTradeList array, and each entry becomes an
 * Order. The first successful reply creates the adapter and sets up pull-to-refresh; later ones
 * only notify it. Every outcome ends the refresh animation.
 */
package com.cydador.merchat;

import com.cydador.adapter.TradingListAdapter;
import com.cydador.model.KeyValue;
import com.cydador.model.Order;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TradingRecordCallback extends RequestCallBack {
	final TradingRecodeActivity activity;
	TradingRecordCallback(final TradingRecodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.loadingView.showFailure();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		try {
			AppLog.logError(ApiHelper.decryptData((String) responseInfo.result));
			JSONObject dataJson = new JSONObject(ApiHelper.decryptData((String) responseInfo.result));
			int errorCode = ApiHelper.getErrorCode(dataJson);
			if ("0".equals(String.valueOf(errorCode))) {
				dataJson = dataJson.getJSONArray("body").getJSONObject(0);
				// pageInfo keeps size as its value and count as its key, both as raw strings.
				activity.pageInfo = new KeyValue();
				activity.pageInfo.setValue(dataJson.getString("size"));
				activity.pageInfo.setKey(dataJson.getString("count"));
				JSONArray array = dataJson.getJSONArray("merchantTradeList");
				for (int i = 0; i < array.length(); i++){
					dataJson = array.getJSONObject(i);
					// Keys fill Order slots by position, not by name: user_headimg to status,
					// price to createTime, starttime to payTime, state to shopName, user_id to
					// price and user_number to quantity. watercode goes to title, isgo to buyer,
					// isvip to note, type to seller and id to total. A missing key drops the rest
					// of the page.
					Order order =new Order();
					order.setStatus(dataJson.getString("user_headimg"));
					order.setCreateTime(dataJson.getString("price"));
					order.setPayTime(dataJson.getString("starttime"));
					order.setShopName(dataJson.getString("state"));
					order.setPrice(dataJson.getString("user_id"));
					order.setQuantity(dataJson.getString("user_number"));
					order.setTitle(dataJson.getString("watercode"));
					order.setBuyer(dataJson.getString("isgo"));
					order.setNote(dataJson.getString("isvip"));
					order.setSeller(dataJson.getString("type"));
					order.setTotal(dataJson.getString("id"));
					activity.records.add(order);
				}
				// A null recordAdapter marks the first load, so setupPullToRefresh runs only once.
				if(activity.recordAdapter==null){
					activity.recordAdapter = new TradingListAdapter(activity.records, activity);
					activity.listView.setAdapter(activity.recordAdapter);
					activity.setupPullToRefresh();
				}else{
					activity.recordAdapter.notifyDataSetChanged();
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
