/*
 * Handles one page of the merchant order list. It parses the decrypted JSON, records size and
 * count for paging and appends each order to the fragment's orders list. It then rebuilds the
 * adapter and selects the fragment's scrollPosition, so a newly loaded page starts in view. Orders
 * are only ever appended here; the pull-down listeners clear the list before page 1 is requested.
 */
package com.cydador.certification;


import com.cydador.adapter.OrderAdapter;
import com.cydador.model.Coupon;
import com.cydador.model.KeyValue;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderListCallback extends RequestCallBack {
    final OrderListFragment fragment;


    OrderListCallback(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        this.fragment.loading.showFailure();
        // This stops the refresh spinner and shows the failure state that
        // OrderListFragment.onClick checks before retrying.
        this.fragment.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        try {
            AppLog.logError(ApiHelper.decryptData((String)info.result));
            JSONObject response = new JSONObject(ApiHelper.decryptData((String)info.result));
            if ("0".equals(String.valueOf(ApiHelper.getErrorCode(response)))) {
                JSONArray body = response.getJSONArray("body");
                JSONObject data = body.getJSONObject(0);
                // count goes into key and size into value, and updateRefreshMode parses them as
                // totalCount and pageSize.
                this.fragment.pageInfo = new KeyValue();
                this.fragment.pageInfo.setValue(data.getString("size"));
                this.fragment.pageInfo.setKey(data.getString("count"));
                // listKey is fixed to "merchantOrderList" whatever the order type.
                this.fragment.listKey = "merchantOrderList";
                JSONArray orderArray = data.getJSONArray(this.fragment.listKey);

                for(int i = 0; i < orderArray.length(); ++i) {
                    JSONObject item = orderArray.getJSONObject(i);
                    // Coupon carries the order, with the order id stored as startTime.
                    // OrderListFragment.onItemClick reads that back as the detail id.
                    Coupon order = new Coupon();
                    order.setCode(item.getString("headimg"));
                    order.setAmount(item.getString("isgo"));
                    order.setTitle(item.getString("name"));
                    order.setStatus(item.getString("state"));
                    order.setEndTime(item.getString("time"));
                    order.setStartTime(item.getString("id"));
                    this.fragment.orders.add(order);
                }

                if (this.fragment.getActivity() != null) {
                    // A new OrderAdapter over the shared orders list is set on every page load.
                    this.fragment.adapter = new OrderAdapter(this.fragment.orders, this.fragment.getActivity());
                    this.fragment.listView.setAdapter(this.fragment.adapter);
                }

                this.fragment.updateRefreshMode();
                // scrollPosition is the first row of the requested page as set by
                // OrderListPullListener; for example, page 3 at size 10 selects row 20. On the
                // first load it is still 0.
                this.fragment.listView.getRefreshableView().setSelection(this.fragment.scrollPosition);
                this.fragment.listView.onRefreshComplete();
                this.fragment.loading.hide();
            } else {
                this.fragment.listView.onRefreshComplete();
                this.fragment.loading.showFailure();
            }
        } catch (JSONException e) {
            this.fragment.listView.onRefreshComplete();
            this.fragment.loading.showFailure();
            e.printStackTrace();
        }

    }
}
