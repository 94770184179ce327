/*
 * Applies the merchant home-screen response to MainFragment. On success it fills the shop and
 * account models, saves three flags to shared preferences, writes counters and names into views,
 * offers an app update when the server's version is higher, redraws the rating stars and sets the
 * certification row. An error code of -3 clears the stored login and sends the user to
 * LoginActivity, while other codes show the server's message. A network failure shows the refresh
 * prompt and a toast. Interaction is switched through the fragment's initialized flag, which a
 * success sets to false.
 */
package com.cydador.certification;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.merchat.LoginActivity;
import com.cydador.merchat.R;
import com.cydador.model.OrderInfo;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.cydador.util.AppUpdater;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MerchantInfoCallback extends RequestCallBack {
    final MainFragment fragment;


    MerchantInfoCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        // The refresh prompt is shown on any network failure, but interaction is disabled only
        // while initialized is set.
        this.fragment.refreshText.setVisibility(View.VISIBLE);
        if (this.fragment.initialized) {
            this.fragment.disableInteraction();
        }

        if (this.fragment.getActivity() != null) {
            VerifyCodeHelper.showToast(this.fragment.getActivity(), "网络链接异常,请检查网络");
        }

    }

    @Override
    public void onSuccess(ResponseInfo info) {
        try {
            // The result string goes through ApiHelper.decryptData before parsing. A body that is
            // not JSON throws JSONException, and the whole update is skipped.
            JSONObject response = new JSONObject(ApiHelper.decryptData((String)info.result));
            AppLog.logError(ApiHelper.decryptData((String)info.result));
            if ("0".equals(String.valueOf(ApiHelper.getErrorCode(response)))) {
                // With initialized cleared, later failures skip disableInteraction until the
                // fragment sets the flag again.
                this.fragment.initialized = false;
                this.fragment.enableInteraction();
                this.fragment.refreshText.setVisibility(View.GONE);
                JSONArray body = response.getJSONArray("body");
                // Only the first element of body is used. A missing merchantInfo object or key
                // throws JSONException and skips the remaining updates, leaving fields already
                // written in place.
                JSONObject data = body.getJSONObject(0);
                JSONObject merchantInfo = data.getJSONObject("merchantInfo");
                this.fragment.shopInfo.setId(merchantInfo.getString("id"));
                this.fragment.shopInfo.setIsRenzheng(merchantInfo.getString("isrenzheng"));
                this.fragment.shopInfo.setIsYewuyuan(merchantInfo.getString("isyewuyuan"));
                this.fragment.shopInfo.setMerchantNumber(merchantInfo.getString("merchantnumber"));
                this.fragment.shopInfo.setMerchantPrice(merchantInfo.getString("merchantprice"));
                this.fragment.shopInfo.setPingjia(merchantInfo.getString("pingjia"));
                this.fragment.shopInfo.setYewuyuanPrice(merchantInfo.getString("yewuyuanprice"));
                this.fragment.shopInfo.setName(merchantInfo.getString("name"));
                // accountInfo is a fresh OrderInfo on each success, while shopInfo is updated in
                // place.
                this.fragment.accountInfo = new OrderInfo();
                this.fragment.accountInfo.setTodayPrice(data.getString("todayprice"));
                this.fragment.accountInfo.setTodayWashCount(data.getString("todaywashcarsum"));
                this.fragment.accountInfo.setVersion(data.getString("version"));
                // These three values persist in ApiHelper.preferences, and commit writes them
                // synchronously.
                SharedPreferences.Editor editor = ApiHelper.preferences.edit();
                editor.putString("isyewuyuan", merchantInfo.getString("isyewuyuan"));
                editor.putString("headimagUrl", merchantInfo.getString("headimg"));
                editor.putString("isrenzheng", merchantInfo.getString("isrenzheng"));
                editor.commit();
                this.fragment.merchantCount.setText(this.fragment.shopInfo.getMerchantCount());
                this.fragment.salesmanCount.setText(this.fragment.shopInfo.getSalesmanCount());
                this.fragment.washCarCount.setText(this.fragment.accountInfo.getTodayWashCount());
                this.fragment.earningCount.setText(this.fragment.accountInfo.getTodayPrice());
                this.fragment.shopName.setText(this.fragment.shopInfo.getShopName());
                this.fragment.phone.setText(this.fragment.shopInfo.getPhone());

                try {
                    // server reports a newer version than the installed one: offer the update once
                    if (!(Float.valueOf(this.fragment.accountInfo.getVersion()) <= Float.valueOf(this.fragment.getVersionName())) && !this.fragment.loading) {
                        AppUpdater updater = new AppUpdater(this.fragment.getActivity());
                        updater.checkUpdate();
                        this.fragment.loading = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An isyewuyuan of "1" shows the icon, and any other value hides it.
                if ("1".equals(this.fragment.shopInfo.getIsYewuyuan())) {
                    this.fragment.certificationIcon.setVisibility(View.VISIBLE);
                } else {
                    this.fragment.certificationIcon.setVisibility(View.GONE);
                }

                // One star view is inflated per unit of getPingjia(). Old stars are removed first so
                // that repeated refreshes do not stack.
                int starCount = Integer.parseInt(this.fragment.shopInfo.getPingjia());
                this.fragment.starLayout.removeAllViews();

                for(int i = 0; i < starCount; ++i) {
                    // Stars are inflated only while attached, since inflation needs the activity.
                    if (this.fragment.getActivity() != null) {
                        View star = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.comment_start_layout, null);
                        this.fragment.starLayout.addView(star);
                    }
                }

                // States "1" and "2" disable the certification row so its clicks are not
                // delivered. Any other value enables it.
                if ("1".equals(this.fragment.shopInfo.getCertificationState())) {
                    this.fragment.certificationContent.setText("认证中");
                    this.fragment.certificationLayout.setEnabled(false);
                } else if ("2".equals(this.fragment.shopInfo.getCertificationState())) {
                    this.fragment.certificationContent.setText("已认证");
                    this.fragment.certificationLayout.setEnabled(false);
                } else {
                    this.fragment.certificationContent.setText("未认证");
                    this.fragment.certificationLayout.setEnabled(true);
                }
            } else {
                if (this.fragment.initialized) {
                    this.fragment.disableInteraction();
                }

                // For -3 with an attached activity, the saved number and password are cleared
                // (putString with null removes the key). LoginActivity is then started and
                // finish() closes this screen.
                if ("-3".equals(String.valueOf(ApiHelper.getErrorCode(response))) && this.fragment.getActivity() != null) {
                    SharedPreferences.Editor editor = ApiHelper.preferences.edit();
                    editor.putString("number", null);
                    editor.putString("password", null);
                    editor.commit();
                    Intent intent = new Intent(this.fragment.getActivity(), LoginActivity.class);
                    this.fragment.startActivity(intent);
                    this.fragment.getActivity().finish();
                } else {
                    // Other codes toast the server's error message.
                    VerifyCodeHelper.showToast(this.fragment.getActivity(), ApiHelper.getErrorMsg(response));
                }
            }
        } catch (JSONException e) {
            // A JSONException is only logged, so the views keep their previous content.
            e.printStackTrace();
        }

    }
}
