/*
 * Runs the first merchant certification form from input to submission. bindViews fills the
 * province and bank-type spinners from resource arrays and gives every spinner a
 * RegionSpinnerListener. That listener writes the chosen ids and names back into this fragment's
 * package fields and reloads the city and area lists from the server. Pressing Next runs
 * validateAndSubmit, which checks the fields and, until a submit succeeds, opens LocationActivity
 * first; its result code 3 leads to submitCertification, whose reply ProvinceSubmitCallback
 * handles. The locate button fills the address through LocationCallback.
 */
package com.cydador.certification;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.cydador.adapter.SpinnerAdapter2;
import com.cydador.common.VerifyCodeHelper;
import com.cydador.merchat.LocationActivity;
import com.cydador.merchat.R;
import com.cydador.model.ApiConstants;
import com.cydador.model.Option;
import com.cydador.util.ApiHelper;
import com.cydador.util.ApiRequests;
import com.cydador.util.AppLog;
import com.cydador.widget.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

public class CertificationOneFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private Button nextButton, phonesBookButton;
    private SpinnerAdapter2 provinceAdapter;
    private Spinner provinceSpinner;
    Spinner areaSpinner;
    /**
     * RegionSpinnerListener switches on the literals 1 to 4, so these four values must keep
     * matching those cases.
     */
    public static int provinceType = 1;
    public static int cityType = 2;
    public static int areaType = 3;
    public static int bankType = 4;
    Spinner citySpinner;
    private SpinnerAdapter bankTypeAdapter;
    private Spinner bankTypeSpinner;
    EditText addressEdit;
    private EditText bankEdit,introductionEdit, phoneEdit, refereeEdit;
    private RadioGroup washCarGroup;
    private String phone, carWashType = "", referee, bankCardNumber,introduction;
    RadioButton yesRadio, noRadio;
    private String address;
    SpinnerAdapter cityAdapter, areaAdapter;
    String provinceId, cityId, areaId;
    LoadingDialog loadingDialog;
    /**
     * These are the backing lists for the spinners. RegionSpinnerListener and the list callbacks
     * clear and refill these same objects and then rebuild the adapters around them, so a row's
     * index in a list equals its spinner position.
     */
    List provinceList, cityList, areaList;
    RadioGroup washCarChoices;
    /**
     * ProvinceSubmitCallback sets this after any successful HTTP reply, and every spinner
     * selection clears it. While it is true, Next submits directly instead of opening
     * LocationActivity first.
     */
    boolean submitted = false;
    TextView washPriceText;
    private ImageView locateIcon;
    String bankTypeId;
    List bankTypeList;
    /**
     * A new client is created on each locate tap; LocationCallback stops it after the first fix.
     */
    LocationClient locationClient;
    String provinceName;
    String cityName;
    String areaName;

    public CertificationOneFragment() {
    }

    /**
     * Only this constructor supplies washCarChoices, which ProvinceSubmitCallback reads after a
     * successful submit.
     */
    public CertificationOneFragment(RadioGroup washCarChoices) {
        super();
        this.washCarChoices = washCarChoices;
    }

    /**
     * Looks up every view, builds the four spinners with their backing lists and listeners, and
     * wires the click and check handlers. It needs the fragment's activity for resources and
     * adapter contexts.
     */
    public void bindViews(View view) {
        nextButton = (Button) view.findViewById(R.id.next);
        phonesBookButton = (Button) view.findViewById(R.id.phones_book);
        provinceSpinner = (Spinner) view
                .findViewById(R.id.certification_one_provinces);

        citySpinner = (Spinner) view
                .findViewById(R.id.certification_one_city);
        bankTypeSpinner = (Spinner) view.findViewById(R.id.certification_one_bank_type);
        areaSpinner = (Spinner) view
                .findViewById(R.id.certification_one_area);
        addressEdit = (EditText) view.findViewById(R.id.certification_one_address);
        phoneEdit = (EditText) view.findViewById(R.id.certification_one_phone);
        bankEdit = (EditText) view.findViewById(R.id.certification_one_bank);
        refereeEdit = (EditText) view.findViewById(R.id.certification_one_referees);
        introductionEdit = (EditText) view
                .findViewById(R.id.certification_one_introduction);
        washCarGroup = (RadioGroup) view.findViewById(R.id.certification_one_washcar);
        washPriceText = (TextView) view.findViewById(R.id.washercar_price);
        yesRadio = (RadioButton) view.findViewById(R.id.certification_one_yes);
        noRadio = (RadioButton) view.findViewById(R.id.certification_one_no);
        locateIcon = (ImageView) view.findViewById(R.id.get_address);
        addressEdit.setHint("请输入详细地址");

        provinceList = new ArrayList();
        // provinceList is filled before the adapter below is built over it, so the spinner opens
        // with the placeholder plus every province.
        loadProvinces();
        provinceAdapter = new SpinnerAdapter2(provinceList,
                getActivity());
        provinceSpinner.setAdapter(provinceAdapter);
        provinceSpinner
                .setOnItemSelectedListener(new RegionSpinnerListener(this, "",
                        provinceType));
        cityList = new ArrayList();

        Option cityOption = new Option();
        cityOption.setLabel("");
        cityOption.setValue("");
        // City and area hold a single placeholder row until a province, then a city, is picked and
        // their lists are reloaded from the server.
        cityList.add(cityOption);
        cityAdapter = new SpinnerAdapter2(cityList, getActivity());
        citySpinner.setAdapter(cityAdapter);
        citySpinner
                .setOnItemSelectedListener(new RegionSpinnerListener(this, "",
                        cityType));
        areaList = new ArrayList();

        Option areaOption = new Option();
        areaOption.setLabel("");
        areaOption.setValue("");
        areaList.add(areaOption);
        areaAdapter = new SpinnerAdapter2(areaList, getActivity());
        areaSpinner.setAdapter(areaAdapter);
        areaSpinner
                .setOnItemSelectedListener(new RegionSpinnerListener(this, "",
                        areaType));

        bankTypeList = new ArrayList();
        Option bankOption = new Option();
        bankOption.setLabel("");
        bankOption.setValue("请选择银行卡类型");
        bankTypeList.add(bankOption);
        // The names and ids arrays are paired by index, so the id array must be at least as long
        // as the names array. With the prompt at row 0, spinner position 2 maps to
        // bankTypeIdArray[1].
        String[] bankTypeArray = getResources().getStringArray(
                R.array.banType);
        String[] bankTypeIdArray = getResources().getStringArray(
                R.array.banTypeId);
        for (int i = 0; i < bankTypeArray.length; i++) {
            Option option = new Option();
            option.setLabel(bankTypeIdArray[i]);
            option.setValue(bankTypeArray[i]);
            bankTypeList.add(option);
        }
        bankTypeAdapter = new SpinnerAdapter2(bankTypeList, getActivity());
        bankTypeSpinner.setAdapter(bankTypeAdapter);
        bankTypeSpinner.setOnItemSelectedListener(new RegionSpinnerListener(this, "请选择银行卡类型",
                bankType));

        nextButton.setOnClickListener(this);
        phonesBookButton.setOnClickListener(this);
        washCarGroup.setOnCheckedChangeListener(this);
        locateIcon.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A contact picked through the phone-book button fills the referee field; an empty result
        // leaves the field unchanged.
        String contactPhone = VerifyCodeHelper.getContactPhone(requestCode,
                resultCode, data, getActivity());
        if (!TextUtils.isEmpty(contactPhone)) {
            refereeEdit.setText(contactPhone);
        }
        AppLog.logError(resultCode + "");
        // A result code of 3 from any activity started here triggers the submit, and other codes
        // only log. The request code is not checked, although validateAndSubmit starts
        // LocationActivity with request code 0.
        switch (resultCode) {
            case 3:
                submitCertification();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The choice updates the address hint and stores a flag in the shared preferences: false
        // for yes, true for no. The commit still runs for any other id, with nothing written.
        SharedPreferences.Editor editor = ApiHelper.preferences.edit();
        switch (checkedId) {
            case R.id.certification_one_yes:
                carWashType = "";
                addressEdit.setEnabled(true);
                addressEdit.setHint("请输入详细地址");
                editor.putBoolean("", false);
                break;
            case R.id.certification_one_no:
                carWashType = "";
                addressEdit.setEnabled(true);
                addressEdit.setHint("请输入服务中心");
                editor.putBoolean("", true);
                break;
        }
        editor.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                validateAndSubmit();
                break;
            case R.id.phones_book:
                VerifyCodeHelper.pickContact(this);
                break;
            // Each tap creates and starts a new client in high-accuracy mode with GPS on.
            // LocationCallback writes the resolved address into the address field and stops this
            // client.
            case R.id.get_address: {
                locationClient = new LocationClient(
                        getActivity().getApplicationContext()); // 声明LocationClient类
                LocationClientOption option = new LocationClientOption();
                option.setAddrType("all");   //返回的定位结果包含地址信息    
                option.setLocationMode(LocationMode.Hight_Accuracy);
                option.setOpenGps(true);   // 打开gps    
                locationClient.setLocOption(option);
                locationClient.registerLocationListener(new LocationCallback(this)); // 注册监听函数    
                locationClient.start();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.certification_one_layout, null);
        // Views are bound only while the fragment is attached, since bindViews needs resources and
        // a context for the adapters.
        if (getActivity() != null) {
            bindViews(view);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This closes a submit dialog that is still showing if the fragment is destroyed before
        // the request's callback dismisses it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds provinceList as a placeholder row followed by one Option per province, with the label
     * holding the id and the value holding the name. The two resource arrays are matched by index,
     * so spinner position 5 comes from index 4 of each.
     */
    private void loadProvinces() {
        String[] provinces = getResources().getStringArray(
                R.array.provenceList);
        String[] provincesId = getResources().getStringArray(
                R.array.provenceListId);
        Option option = new Option();
        option.setLabel("");
        option.setValue("");
        provinceList.add(option);
        for (int i = 0; i < provinces.length; i++) {
            Option o = new Option();
            o.setLabel(provincesId[i]);
            o.setValue(provinces[i]);
            provinceList.add(o);
        }
        provinceSpinner.setAdapter(provinceAdapter);
    }

    /**
     * Reads all text fields and requires every one except the referee. It then checks address,
     * phone, introduction length and bank card in that order, and shows the message for the first
     * that fails. When all pass, it opens LocationActivity with the province, the city and the
     * area joined to the address text. If a submit has already succeeded with no later spinner
     * change, it submits again directly instead.
     */
    private void validateAndSubmit() {
        address = addressEdit.getText().toString();
        bankCardNumber = bankEdit.getText().toString();
        introduction = introductionEdit.getText().toString();
        phone = phoneEdit.getText().toString();
        referee = refereeEdit.getText().toString();

        if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId) || TextUtils.isEmpty(areaId)
                || TextUtils.isEmpty(address)
                || TextUtils.isEmpty(bankCardNumber)
                || TextUtils.isEmpty(bankTypeId)
                || TextUtils.isEmpty(introduction)
                || TextUtils.isEmpty(phone)) {

            // The nested toasts run only while every earlier field is also empty. If only the
            // phone is empty, none of them fire, and only the toast after the nest is shown.
            if (TextUtils.isEmpty(provinceId)) {
                if (getActivity() != null) {
                    VerifyCodeHelper.showToast(getActivity(),
                            "");
                }
                if (TextUtils.isEmpty(cityId)) {
                    if (getActivity() != null) {
                        VerifyCodeHelper.showToast(getActivity(),
                                "");
                    }
                    if (TextUtils.isEmpty(areaId)) {
                        if (getActivity() != null) {
                            VerifyCodeHelper.showToast(getActivity(),
                                    "");
                        }
                        if (TextUtils.isEmpty(address)) {
                            if (getActivity() != null) {
                                VerifyCodeHelper.showToast(getActivity(),
                                        "");
                            }
                            if (TextUtils.isEmpty(bankTypeId)) {
                                if (getActivity() != null) {
                                    VerifyCodeHelper.showToast(getActivity(),
                                            "请选择银行卡类型");
                                }
                                if (TextUtils.isEmpty(bankCardNumber)) {
                                    if (getActivity() != null) {
                                        VerifyCodeHelper.showToast(getActivity(),
                                                "请选择银行卡号");
                                    }
                                    if (TextUtils.isEmpty(introduction)) {
                                        if (getActivity() != null) {
                                            VerifyCodeHelper.showToast(getActivity(),
                                                    "");
                                        }
                                        if (TextUtils.isEmpty(phone)) {
                                            if (getActivity() != null) {
                                                VerifyCodeHelper.showToast(getActivity(),
                                                        "");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (getActivity() != null) {
                VerifyCodeHelper.showToast(getActivity(), "");
            }

        } else {
            if (VerifyCodeHelper.isValidAddress(address)) {

                if (VerifyCodeHelper.isPhoneNumber(phone)
                        || VerifyCodeHelper.hasMatch(phone)) {

                    // The limit counts Java chars: 255 passes, and 256 shows the too-long message.
                    if (introduction.length() <= 255) {
                        if (VerifyCodeHelper.isValidBankCard(bankCardNumber)) {
                            // The location step runs first; if that activity returns result code
                            // 3, onActivityResult calls submitCertification.
                            if (!submitted) {
                                Intent intent = new Intent(getActivity(),
                                        LocationActivity.class);
                                intent.putExtra("province", provinceName);
                                intent.putExtra("city", cityName);
                                intent.putExtra("location", areaName + address);
                                startActivityForResult(intent, 0);
                            } else {
                                submitCertification();
                            }
                        } else {
                            if (getActivity() != null) {
                                VerifyCodeHelper.showToast(getActivity(), "银行卡号错误");
                            }
                        }
                    } else {
                        VerifyCodeHelper.showToast(getActivity(), "简介过长,最多不能超过255字");
                    }

                } else {
                    VerifyCodeHelper.showToast(getActivity(), "营业电话不正确");
                }

            } else {
                VerifyCodeHelper.showToast(getActivity(), "");
            }
        }
    }

    /**
     * Shows a loading dialog and posts every collected field to the certification URL, packed by
     * ApiRequests into one data query parameter. ProvinceSubmitCallback dismisses the dialog on
     * both success and failure. Each call creates a new dialog and replaces the reference held in
     * loadingDialog.
     */
    private void submitCertification() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("data", ApiRequests.saveShopProfile(provinceId, cityId, areaId, address, phone, bankTypeId, bankCardNumber, carWashType, referee, introduction));

        String url = ApiConstants.certificationUrl;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.POST, url, params, new ProvinceSubmitCallback(this));
    }
}
