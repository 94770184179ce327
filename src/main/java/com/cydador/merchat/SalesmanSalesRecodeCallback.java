/*
 * Fills the salesman sales record list from one page of server results. On error code 0 it stores
 * page info and maps each entry of tuijianuserList onto a Vendor. Each Vendor is appended to the
 * activity's shared items list. It then creates the SalesmanSaleAdapter on the first successful
 * load, or refreshes it after that. Every outcome ends the pull-to-refresh state, and every
 * failure switches the loading view to its failure display.
 */
package com.cydador.merchat;

import com.cydador.adapter.SalesmanSaleAdapter;
import com.cydador.model.KeyValue;
import com.cydador.model.Vendor;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SalesmanSalesRecodeCallback extends RequestCallBack<String> {
	final SalesmanSalesRecodeActivity activity;

	SalesmanSalesRecodeCallback(SalesmanSalesRecodeActivity activity) {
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
				JSONArray arr = jo.getJSONArray("tuijianuserList");
				for (int i = 0; i < arr.length(); i++) {
					jo = arr.getJSONObject(i);
					Vendor item = new Vendor();
					// JSON fields go into Vendor setters with unrelated names; for example, price
					// becomes contact and watercode becomes email. The adapter must read them back
					// with the same mapping.
					item.setVendorName(jo.getString("usernumber"));
					item.setNotes(jo.getString("type"));
					item.setContact(jo.getString("price"));
					item.setWebsite(jo.getString("starttime"));
					item.setEmail(jo.getString("watercode"));
					item.setVendorId(jo.getString("id"));
					// Items are only appended, so the refresh listeners clear the list before
					// asking for page 1 again.
					activity.items.add(item);
				}
				// The adapter and setupRefresh are set up only on the first successful load. Later
				// pages just notify the existing adapter.
				if (activity.adapter == null) {
					activity.adapter = new SalesmanSaleAdapter(
							activity.items, activity);
					activity.listView.setAdapter(activity.adapter);
					activity.setupRefresh();
				} else {
					activity.adapter.notifyDataSetChanged();
				}
				activity.listView.onRefreshComplete();
				activity.loading.hide();
			} else {
				// A nonzero error code shows the failure view without the server's message.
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
