/*
 * Reacts to selections on the form's spinners, with one instance per spinner and the behaviour
 * chosen by spinnerType. A province pick empties the city and area lists down to a placeholder and
 * requests cities, and a city pick does the same for areas. An area pick requests the wash price,
 * and a bank-type pick stores its id. CityListCallback, AreaListCallback and WashPriceCallback
 * deliver the fetched data and reach the fragment through this listener's fragment field.
 */
package com.cydador.certification;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cydador.merchat.R;
import com.cydador.model.ApiConstants;
import com.cydador.model.Option;
import com.cydador.util.ApiRequests;
import com.cydador.util.AppLog;
import com.cydador.adapter.SpinnerAdapter2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

class RegionSpinnerListener implements AdapterView.OnItemSelectedListener {
    final CertificationOneFragment fragment;
    /**
     * Holds the id from the latest selection; loadWashPrice reads it, so it must be set before
     * that call.
     */
    private String selectedId;

    private int spinnerType;
    private String hint;

    public RegionSpinnerListener(CertificationOneFragment fragment, String hint, int spinnerType) {
        super();
        this.fragment = fragment;
        selectedId = null;
        this.hint = hint;
        this.spinnerType = spinnerType;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        // the first entry is a placeholder and is shown in the hint colour (once the spinner has
        // laid out its row: a restored selection arrives before that)
        if (position == 0 && parent.getChildAt(0) != null) {
            ((TextView) parent.getChildAt(0).findViewById(
                    R.id.spinner_name)).setTextColor(parent.getResources().getColor(R.color.view_bg));
        }
        // Cases 1 and 2 hide any price shown for an earlier area.
        switch (spinnerType) {
            case 1:
                fragment.washPriceText.setVisibility(View.GONE);
                selectProvince(position);
                break;
            case 2:
                fragment.washPriceText.setVisibility(View.GONE);
                selectCity(position);
                break;
            case 3:
                
                // A row without an id still overwrites areaId and areaName, so picking it clears
                // the previous area; only the price request is skipped.
                selectedId = ((Option) fragment.areaList.get(position)).getLabel();
                fragment.areaName = ((Option) fragment.areaList.get(position)).getValue();
                fragment.areaId = selectedId;
                if (!TextUtils.isEmpty(selectedId)) {
                    loadWashPrice();
                }
                break;
            case 4:
                fragment.bankTypeId = ((Option) fragment.bankTypeList.get(position)).getLabel();
                break;
            default:
                break;
        }
        // Any change brings back the location step on the next Next press, since validateAndSubmit
        // skips that step only while submitted is true.
        fragment.submitted = false;
    }

    /**
     * Posts the selected area id to the wash-price URL; WashPriceCallback shows the result.
     */
    private void loadWashPrice() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("data", ApiRequests.getWashPrice(selectedId));

        String url = ApiConstants.washCarPriceUrl;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.POST, url, params, new WashPriceCallback(this));

    }

    /**
     * Stores the chosen province's id and name; for a row with an id, it also empties both
     * dependent lists in place, reseeds them and requests that province's cities. For example,
     * position 3 reads provinceList[3], whose label came from index 2 of the id array.
     */
    private void selectProvince(int position) {
        selectedId = ((Option) fragment.provinceList.get(position)).getLabel();
        fragment.provinceId = selectedId;
        fragment.provinceName = ((Option) fragment.provinceList.get(position)).getValue();
        if (!TextUtils.isEmpty(selectedId)) {
            fragment.cityList.removeAll(fragment.cityList);
            fragment.areaList.removeAll(fragment.areaList);
            resetCityList();
            resetAreaList();
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("data", ApiRequests.getCitiesByProvince(selectedId));
            String url = ApiConstants.cityListUrl;
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpMethod.POST, url, params, new CityListCallback(this));
        }
    }

    /**
     * Adds the placeholder row and puts a new adapter over the list on the city spinner. The
     * spinner then shows only that row until CityListCallback appends the cities.
     */
    private void resetCityList() {
        Option o = new Option();
        o.setLabel("");
        o.setValue("");
        fragment.cityList.add(o);
        AppLog.logError("mCityList" + fragment.cityList.size());
        if (fragment.getActivity() != null) {
            fragment.cityAdapter = new SpinnerAdapter2(fragment.cityList, fragment.getActivity());
            fragment.citySpinner.setAdapter(fragment.cityAdapter);
        }
    }

    /**
     * Works like selectProvince one level down: it keeps the province's cities, empties and
     * reseeds the areas, then requests the areas of the chosen city.
     */
    private void selectCity(int position) {
        selectedId = ((Option) fragment.cityList.get(position)).getLabel();
        fragment.cityName = ((Option) fragment.cityList.get(position)).getValue();
        fragment.cityId = selectedId;
        if (!TextUtils.isEmpty(selectedId)) {
            fragment.areaList.removeAll(fragment.areaList);
            resetAreaList();
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("data", ApiRequests.getAreasByCity(selectedId));
            String url = ApiConstants.areaListUrl;
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpMethod.POST, url, params, new AreaListCallback(this));

        }
    }

    /**
     * Mirrors resetCityList for the area spinner; AreaListCallback later appends after this
     * placeholder.
     */
    private void resetAreaList() {
        Option o = new Option();
        o.setLabel("");
        o.setValue("");
        fragment.areaList.add(o);
        AppLog.logError("mAreaList" + fragment.areaList.size());
        if (fragment.getActivity() != null) {
            fragment.areaAdapter = new SpinnerAdapter2(fragment.areaList, fragment.getActivity());
            fragment.areaSpinner.setAdapter(fragment.areaAdapter);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
