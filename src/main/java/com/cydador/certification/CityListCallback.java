/*
 * Fills the city spinner from the server's reply to the city request sent when a province is
 * picked. It decrypts and parses the response, then appends one Option per body element to the
 * fragment's cityList, with the id as label and the name as value. The listener has just cleared
 * that list and seeded it with a placeholder. A fresh adapter over the grown list is then set on
 * the city spinner.
 */
package com.cydador.certification;

import com.cydador.adapter.SpinnerAdapter2;
import com.cydador.model.Option;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CityListCallback extends RequestCallBack {
    final RegionSpinnerListener owner;

    CityListCallback(RegionSpinnerListener regionSpinnerListener) {
        owner = regionSpinnerListener;
    }

    /**
     * A failed request is ignored, leaving only the placeholder city.
     */
    @Override
    public void onFailure(HttpException error, String msg) {

    }

    @Override
    public void onSuccess(ResponseInfo response) {
        try {
            JSONObject json = new JSONObject(ApiHelper.decryptData((String) response.result));
            JSONArray array = json.getJSONArray("body");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Option option = new Option();
                option.setLabel(o.getString("cityid"));
                option.setValue(o.getString("cityname"));
                owner.fragment.cityList.add(option);
            }

            AppLog.logError("ssss" + owner.fragment.cityList.size());
            if (owner.fragment.getActivity() != null) {
                owner.fragment.cityAdapter = new SpinnerAdapter2(owner.fragment.cityList, owner.fragment.getActivity());
            }
            // setAdapter runs even when the fragment is detached; in that case it re-sets
            // whichever adapter cityAdapter already held.
            owner.fragment.citySpinner.setAdapter(owner.fragment.cityAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
