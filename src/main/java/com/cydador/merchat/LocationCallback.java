/*
 * Handles the shop location reply. On error code 0 it reads the first body element's weidu as
 * latitude and jingdu as longitude. It then builds a map view centred there and has the activity
 * add a marker at that point. Failures and non-zero codes leave the screen unchanged.
 */
package com.cydador.merchat;

import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class LocationCallback extends RequestCallBack {
	final LocationActivity activity;

	LocationCallback(final LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		try {
			JSONObject dataJson = new JSONObject(ApiHelper.decryptData((String) responseInfo.result));
			int errorCode = ApiHelper.getErrorCode(dataJson);
			if ("0".equals(String.valueOf(errorCode))) {
				dataJson = dataJson.getJSONArray("body").getJSONObject(0);
				AppLog.logError("jingdu" + (String) dataJson.get("jingdu"));
				AppLog.logError("weidu" + (String) dataJson.get("weidu"));
				// The casts require both values to be JSON strings; Double.valueOf then parses
				// them, so "39.9" gives 39.9.
				double shopLatitude = Double.valueOf((String) dataJson.get("weidu")); 
				double shopLongitude = Double.valueOf((String) dataJson.get("jingdu")); 
				LatLng mLatLng = new LatLng(shopLatitude,shopLongitude);
				// mapView is replaced by a new view whose first camera target is the shop point.
				activity.mapView = new MapView(activity, new BaiduMapOptions().mapStatus(
						new MapStatus.Builder().target(mLatLng).build()));
				activity.addMarker(shopLatitude, shopLongitude);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
