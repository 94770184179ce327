/*
 * Shows the wash price for a chosen area. It decrypts and parses the reply and reads the car and
 * SUV prices from the first body element. It then makes the fragment's price label visible with
 * both values; the listener hides that label again on any province or city change.
 */
package com.cydador.certification;

import android.view.View;

import com.cydador.util.ApiHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WashPriceCallback extends RequestCallBack {
    final RegionSpinnerListener owner;

    WashPriceCallback(RegionSpinnerListener regionSpinnerListener) {
        owner = regionSpinnerListener;
    }

    /**
     * A failed request leaves the price label as it was.
     */
    @Override
    public void onFailure(HttpException error, String msg) {

    }

    @Override
    public void onSuccess(ResponseInfo response) {
        try {
            JSONObject json = new JSONObject(ApiHelper.decryptData((String) response.result));
            JSONArray array = json.getJSONArray("body");
            JSONObject jsonItem = array.getJSONObject(0);
            String carWash = jsonItem.getString("carprice");
            String suvWash = jsonItem.getString("suvprice");
            owner.fragment.washPriceText.setVisibility(View.VISIBLE);
            owner.fragment.washPriceText.setText("您所在的区的洗车价格为：轿车  " + carWash + "" + suvWash);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
