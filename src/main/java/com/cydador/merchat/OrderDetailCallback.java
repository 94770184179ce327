/*
 * Fills the order-detail screen from the server's order query. For a decrypted reply with error
 * code 0, the first "body" element is copied into a new WashOrder stored on the activity, and the
 * screen's text fields and layouts are then set from that object. On any other code, or on a
 * network failure, the loading view shows its failure state.
 */
package com.cydador.merchat;

import android.view.View;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.model.WashOrder;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <ul>
 * <li><strong>Description</strong></li>
 * <p>
 * 订单详情回调
 * </p>
 * </ul>
 */
class OrderDetailCallback extends RequestCallBack {

	final OrderDtail orderDtail;

	OrderDetailCallback(OrderDtail orderDtail) {
		this.orderDtail = orderDtail;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		orderDtail.loading.showFailure();
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		try {
			AppLog.logError(ApiHelper
					.decryptData((String) responseInfo.result));
			JSONObject json = new JSONObject(
					ApiHelper.decryptData((String) responseInfo.result));
			if ("0".equals(String.valueOf(ApiHelper.getErrorCode(json)))) {
				// Only element 0 is read. An empty array throws JSONException, which is printed
				// and leaves the loading view as it was.
				JSONArray jsonArray = json.getJSONArray("body");
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				orderDtail.orderInfo = new WashOrder();
				// The setters are filled from differently named keys, for example "address" into
				// plateNumber, "isgo" into contactAddress and "phone" into appointmentDate. The
				// display code below reads these same getters, so any change to one mapping must
				// be matched there.
				orderDtail.orderInfo.setPlateNumber(jsonObject.getString("address"));
				orderDtail.orderInfo.setContactAddress(jsonObject.getString("isgo"));
				orderDtail.orderInfo.setCarBrand(jsonObject.getString("merchant_id"));
				orderDtail.orderInfo.setWashType(jsonObject.getString("usernumber"));
				orderDtail.orderInfo.setAppointmentDate(jsonObject.getString("phone"));
				orderDtail.orderInfo.setRemark(jsonObject.getString("state"));
				orderDtail.orderInfo.setAppointmentTime(jsonObject.getString("time"));
				orderDtail.orderInfo.setContactPhone(jsonObject.getString("type"));
				orderDtail.orderInfo.setCarModel(jsonObject.getString("user_id"));
				orderDtail.orderInfo.setCouponCode(jsonObject.getString("district"));
				orderDtail.orderInfo.setStatus(jsonObject.getString("carcolor"));
				orderDtail.orderInfo.setPayType(jsonObject.getString("carbrand"));
				orderDtail.orderInfo.setOrderNo(jsonObject.getString("carnumber"));
				orderDtail.orderInfo.setDiscount(jsonObject.getString("carproduct"));
				orderDtail.orderInfo.setPrice(jsonObject.getString("username"));
				orderDtail.phoneText.setText(orderDtail.orderInfo.getAppointmentDate());
				orderDtail.timeText.setText(orderDtail.orderInfo.getAppointmentTime());
				orderDtail.userNameText.setText(orderDtail.orderInfo.getPrice());
				// contactAddress holds the "isgo" flag. A value of "1" shows the car block and
				// labels the order a home-visit wash; any other value hides the car and address
				// layouts and labels it a store wash.
				if ("1".equals(orderDtail.orderInfo.getContactAddress())) {
					orderDtail.carInfoLayout.setVisibility(View.VISIBLE);
					orderDtail.addressText.setText(orderDtail.orderInfo.getPlateNumber());
					orderDtail.carNameText.setText(orderDtail.orderInfo.getPayType());
					orderDtail.carColorText.setText(orderDtail.orderInfo.getStatus());
					orderDtail.carTypeNameText.setText(orderDtail.orderInfo.getDiscount());
					// Joins the "district" and "carnumber" values with a space to form the plate
					// text.
					orderDtail.carNumberText.setText(orderDtail.orderInfo
							.getCouponCode()
							+ " "
							+ orderDtail.orderInfo.getOrderNo());
					orderDtail.serviceTypeText.setText("上门洗车");
					orderDtail.carTypeLayout.setVisibility(View.GONE);
				} else {
					orderDtail.carInfoLayout.setVisibility(View.GONE);
					orderDtail.addressLayout.setVisibility(View.GONE);
					orderDtail.serviceTypeText.setText("门店洗车");
				}
				// contactPhone holds the "type" value: "0" means sedan and anything else SUV.
				if ("0".equals(orderDtail.orderInfo.getContactPhone())) {
					orderDtail.carTypeText.setText("轿车");
				} else {
					orderDtail.carTypeText.setText("SUV");
				}
				// remark holds the "state" value. State "0" shows the order info block, state "4"
				// hides it and the payment block and shows the cancel block, and other states
				// leave the layouts as they were.
				if ("0".equals(orderDtail.orderInfo.getRemark())) {
					orderDtail.orderInfoLayout.setVisibility(View.VISIBLE);
					orderDtail.paymentLayout.setVisibility(View.GONE);
				}
				if ("4".equals(orderDtail.orderInfo.getRemark())) {
					orderDtail.orderInfoLayout.setVisibility(View.GONE);
					orderDtail.paymentLayout.setVisibility(View.GONE);
					orderDtail.cancelLayout.setVisibility(View.VISIBLE);
				}
				orderDtail.loading.hide();
			} else {
				orderDtail.loading.showFailure();
				VerifyCodeHelper.showToast(orderDtail,
						ApiHelper.getErrorMsg(json));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
