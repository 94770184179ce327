/*
 * Fills the area spinner from the server's reply to the area request sent after a city is picked.
 * It decrypts and parses the response, then appends one Option per area to the fragment's
 * areaList. RegionSpinnerListener has already cleared that list and seeded it with a placeholder
 * row, so the areas land after the placeholder. A fresh adapter over the list is then set on the
 * area spinner, but only while the fragment is attached.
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

class AreaListCallback extends RequestCallBack {
    final RegionSpinnerListener owner;

    AreaListCallback(RegionSpinnerListener regionSpinnerListener) {
        owner = regionSpinnerListener;
    }

    /**
     * A failed request is ignored, so the area spinner keeps only its placeholder row.
     */
    @Override
    public void onFailure(HttpException error, String msg) {

    }

    @Override
    public void onSuccess(ResponseInfo response) {
        try {
            JSONObject json = new JSONObject(ApiHelper.decryptData((String) response.result));
            JSONArray array = json.getJSONArray("body");
            JSONObject o = array.getJSONObject(0);
            String carprice = o.getString("carprice");
            String suvprice = o.getString("suvprice");
            // Areas sit under the list key of the first body element. A missing key or an empty
            // body throws JSONException, which leaves only the placeholder.
            array = o.getJSONArray("list");

            for (int i = 0; i < array.length(); i++) {
                o = array.getJSONObject(i);
                Option option = new Option();
                option.setLabel(o.getString("areaid"));
                option.setValue(o.getString("areaname"));
                owner.fragment.areaList.add(option);

            }

            AppLog.logError("ssss" + owner.fragment.cityList.size());
            if (owner.fragment.getActivity() != null) {
                owner.fragment.areaAdapter = new SpinnerAdapter2(owner.fragment.areaList, owner.fragment.getActivity());
                owner.fragment.areaSpinner.setAdapter(owner.fragment.areaAdapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
