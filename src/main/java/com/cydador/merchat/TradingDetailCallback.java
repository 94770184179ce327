/*
 * Fills the trade detail screen from one server reply. The first body element is copied into a
 * UserProfile, whose getters then drive the text views, the status image and label, and the head
 * image. While the activity's isTrading flag is set, the trade status is also saved to preferences
 * under tradingsucess. Failures, non-zero codes and parse errors show the loading view's failure
 * state.
 */
package com.cydador.merchat;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.model.UserProfile;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class TradingDetailCallback extends RequestCallBack {
	final TradingDetailActivity activity;
	/**
	 * Editor for ApiHelper.preferences, taken anew on each reply; a parse error before commit
	 * drops its pending edits.
	 */
	private SharedPreferences.Editor editor; 
	TradingDetailCallback(final TradingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.loadingView.showFailure();
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		try {
			editor = ApiHelper.preferences.edit();
			AppLog.logError(ApiHelper.decryptData((String) responseInfo.result));
			// Any JSONException, including a missing key below, drops the whole response and
			// shows the failure view.
			JSONObject dataJson = new JSONObject(ApiHelper.decryptData((String) responseInfo.result));
			int errorCode = ApiHelper.getErrorCode(dataJson);
			if ("0".equals(String.valueOf(errorCode))) {
				dataJson = dataJson.getJSONArray("body").getJSONObject(0);
				activity.tradingDetail = new UserProfile();
				// Keys fill UserProfile slots unrelated to their names: isgo into remark, state
				// into avatar, type into email, starttime into city and price into address.
				// user_number goes into phone, watercode into token and user_headimg into name,
				// and the getters below read them back from those slots.
				activity.tradingDetail.setRemark(dataJson.getString("isgo"));
				activity.tradingDetail.setAvatar(dataJson.getString("state"));
				activity.tradingDetail.setEmail(dataJson.getString("type"));
				activity.tradingDetail.setUserId(dataJson.getString("user_id"));
				activity.tradingDetail.setCity(dataJson.getString("starttime"));
				activity.tradingDetail.setAddress(dataJson.getString("price"));				

				activity.tradingDetail.setPhone(dataJson.getString("user_number"));
				activity.tradingDetail.setToken(dataJson.getString("watercode"));
				activity.tradingDetail.setName(dataJson.getString("user_headimg"));
				
				activity.nameText.setText(activity.tradingDetail.getPhone());
				activity.priceText.setText(activity.tradingDetail.getAddress());
				activity.timeText.setText(activity.tradingDetail.getCity());
				activity.numberText.setText(activity.tradingDetail.getToken());
				// isgo "1" picks the first service label; any other value picks the second.
				if("1".equals(activity.tradingDetail.getRemark())){
					activity.serviceTypeText.setText("上门洗车");
				}else{
					activity.serviceTypeText.setText("门店洗车");
				}
				// type "0" picks the first car label; any other value picks the second.
				if("0".equals(activity.tradingDetail.getEmail())){
					activity.carTypeText.setText("轿车");
				}else{
					activity.carTypeText.setText("SUV");
				}
				// The four status checks are separate ifs on state 0 to 3. A state outside that
				// range leaves the status views and the saved flag untouched. State 0 hides the
				// image, 1 shows it enabled, and 2 and 3 show it disabled.
				if("0".equals(activity.tradingDetail.getAvatar())){
					activity.successImage.setVisibility(View.GONE);
					activity.successContentText.setText("交易中");
					// The flag is written only while isTrading is set: state 1 writes true, and
					// states 0, 2 and 3 write false.
					if(activity.isTrading)
					editor.putBoolean("tradingsucess", false);
				}

				if("2".equals(activity.tradingDetail.getAvatar())){
					activity.successImage.setVisibility(View.VISIBLE);
					activity.successImage.setEnabled(false);
					activity.successContentText.setText("交易失败");
					if(activity.isTrading)
					editor.putBoolean("tradingsucess", false);
				}

				if("3".equals(activity.tradingDetail.getAvatar())){
					activity.successImage.setVisibility(View.VISIBLE);
					activity.successImage.setEnabled(false);
					activity.successContentText.setText("交易超时");
					if(activity.isTrading)
					editor.putBoolean("tradingsucess", false);
				}
				
				if("1".equals(activity.tradingDetail.getAvatar())){
					activity.successImage.setVisibility(View.VISIBLE);
					activity.successImage.setEnabled(true);
					activity.successContentText.setText("交易成功");
					if(activity.isTrading)
					editor.putBoolean("tradingsucess", true);
				}
				
				// The commit runs even when no state matched; in that case no new value is
				// written.
				editor.commit();
				// The head image loads from the user_headimg URL, and jl_01 is shown while it
				// loads and if loading fails.
				if (!TextUtils.isEmpty(activity.tradingDetail.getName())) {
					BitmapUtils bitmapUtils = new BitmapUtils(activity);
					BitmapDisplayConfig config = new BitmapDisplayConfig();
					Drawable defaultImage = activity.getResources()
							.getDrawable(R.drawable.jl_01);
					config.setLoadingDrawable(defaultImage);
					config.setLoadFailedDrawable(defaultImage);
					bitmapUtils.display(activity.headImage, activity.tradingDetail.getName(), config);
				}
				activity.loadingView.hide();
			} else {
				activity.loadingView.showFailure();
				VerifyCodeHelper.showToast(activity, ApiHelper.getErrorMsg(dataJson));
			}
		} catch (JSONException e) {
			activity.loadingView.showFailure();
			e.printStackTrace();
		}
	}
}
