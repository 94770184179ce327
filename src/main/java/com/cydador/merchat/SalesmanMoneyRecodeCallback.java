/*
 * Fills the salesman payout record list from one page of server results. On error code 0 it stores
 * page info and maps each entry of yewuyuanPayDetailList onto a ServiceItem. Each item is appended
 * to the activity's shared items list. It then creates the BankAdapter on the first successful
 * load, or refreshes the existing adapter after that. Every outcome ends the pull-to-refresh
 * state, and every failure switches the loading view to its failure display.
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

class SalesmanMoneyRecodeCallback extends RequestCallBack<String> {
	final SalesmanMoneyRecodeActivity activity;

	SalesmanMoneyRecodeCallback(SalesmanMoneyRecodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.loading.showFailure();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			AppLog.logError(ApiHelper.decryptData(responseInfo.result));
			JSONObject jo = new JSONObject(ApiHelper.decryptData(responseInfo.result));
			if ("0".equals(String.valueOf(ApiHelper.getErrorCode(jo)))) {
				jo = jo.getJSONArray("body").getJSONObject(0);
				// The key receives count and the value receives size.
				activity.pageInfo = new KeyValue();
				activity.pageInfo.setValue(jo.getString("size"));
				activity.pageInfo.setKey(jo.getString("count"));
				JSONArray arr = jo.getJSONArray("yewuyuanPayDetailList");
				for (int i = 0; i < arr.length(); i++) {
					jo = arr.getJSONObject(i);
					ServiceItem item = new ServiceItem();
					// JSON fields land in setters with unrelated names; for example, price goes to
					// itemName and starttime to itemPrice. The adapter has to read them back with
					// the same mapping.
					item.setItemDesc(jo.getString("banknumber"));
					item.setItemImage(jo.getString("banktype"));
					item.setItemName(jo.getString("price"));
					item.setItemPrice(jo.getString("starttime"));
					item.setItemUnit(jo.getString("watercode"));
					item.setItemCode(jo.getString("id"));
					item.setItemRemark(jo.getString("state"));
					// Items are only appended here, so a refresh must clear the list before
					// reloading page 1, which the refresh listeners do.
					activity.items.add(item);
				}
				// The adapter and setupRefresh run only once, on the first successful load. Later
				// pages just notify the existing adapter.
				if (activity.adapter == null) {
					activity.adapter = new BankAdapter(activity.items,
							activity);
					activity.listView.setAdapter(activity.adapter);
					activity.setupRefresh();
				} else {
					activity.adapter.notifyDataSetChanged();
				}
				activity.listView.onRefreshComplete();
				activity.loading.hide();
			} else {
				// A nonzero error code shows the failure view without any server message.
				activity.loading.showFailure();
				activity.listView.onRefreshComplete();
			}
		} catch (JSONException e) {
			activity.loading.showFailure();
			activity.listView.onRefreshComplete();
			e.printStackTrace();
		}
	}

}
