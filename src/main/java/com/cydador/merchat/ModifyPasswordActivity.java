/*
 * Changes the merchant's login password. Both fields must be filled and pass isValidPassword; both
 * values are then hashed with hashHex and posted to modifyPasswordUrl, and ModifyPasswordCallback
 * handles the reply. The activity is also the dismiss listener for dialogs. onDismiss wipes the
 * stored login and profile, logs out of chat and the app session, stops push, opens login,
 * broadcasts "finish" for MainActivity's receiver, and then closes this screen.
 */
package com.cydador.merchat;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.cydador.applications.MyApplication;
import com.cydador.common.VerifyCodeHelper;
import com.cydador.huanxing.ActivityManager;
import com.cydador.model.ApiConstants;
import com.cydador.util.ApiHelper;
import com.cydador.util.ApiRequests;
import com.cydador.widget.SuccessDialogAlt;
import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * 修改密码
 *
 */
public class ModifyPasswordActivity extends FragmentActivity implements DialogInterface.OnDismissListener, View.OnClickListener {

	private ImageButton backButton;
	private EditText oldPasswordInput, newPasswordInput;
	private Button submitButton;
	private LinearLayout successLayout;
    SuccessDialogAlt loadingDialog;

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.modifypassword_back_bt);
        oldPasswordInput = (EditText) findViewById(R.id.oldnumer);
        newPasswordInput = (EditText) findViewById(R.id.newnumer);
        submitButton = (Button) findViewById(R.id.modify_sumbit);
        successLayout = (LinearLayout) findViewById(R.id.isSuccess);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Emptiness is checked before validity. When both fields are empty, only the old-password
     * prompt appears, because the else-if stops at the first empty field.
     */
    private void submitPasswordChange() {
        String oldPassword = oldPasswordInput.getText().toString();
        String newPassword = newPasswordInput.getText().toString();
        if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword)) {
            // Both passwords must pass isValidPassword. Any failure shows the single 6–18
            // character hint, whichever field is at fault.
            if (VerifyCodeHelper.isValidPassword(newPassword)&&VerifyCodeHelper.isValidPassword(oldPassword)) {
                RequestParams params = new RequestParams();
                // Only the hashHex forms of the two passwords go into the "data" query parameter
                // built by ApiRequests.changePassword.
                params.addQueryStringParameter("data", ApiRequests.changePassword(VerifyCodeHelper.hashHex(oldPassword), VerifyCodeHelper
                        .hashHex(newPassword)));
                HttpUtils http = new HttpUtils();
                http.send(HttpMethod.POST, ApiConstants.modifyPasswordUrl, params, new ModifyPasswordCallback(this));
            } else {
                VerifyCodeHelper.showToast(this, "输入的密码有误,密码长度为6-18位");
            }
        } else {
            if (TextUtils.isEmpty(oldPassword)) {
                VerifyCodeHelper.showToast(this, "请填写原密码");
            }else if(TextUtils.isEmpty(newPassword)){
                VerifyCodeHelper.showToast(this, "请填写新密码");
            }
        }
    }

    /**
     * The action string must match the "finish" action MainActivity hands to its receiver helper
     * on resume.
     */
    private void sendFinishBroadcast() {
        Intent intent = new Intent();
        intent.setAction("finish");
        sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modifypassword_layout);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ActivityManager) ActivityManager.getInstance()).popActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modifypassword_back_bt:
                finish();
                break;
            case R.id.modify_sumbit:
                submitPasswordChange();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((ActivityManager) ActivityManager.getInstance()).pushActivity(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the same login, profile and count keys that MainActivity.logout clears, so every
        // later screen sees a signed-out state.
        SharedPreferences.Editor editor = ApiHelper.preferences.edit();
        editor.putString("number", null);
        editor.putString("password", null);
        editor.putString("id", null);
        editor.putInt("ordercount", 0);
        editor.putInt("tradingcount", 0);
        editor.putString("headimagUrl", null);
        editor.putString("nickname", null);
        // Chat and app sessions are ended before commit. All three logouts finish before the login
        // screen is started.
        EMChatManager.getInstance().logout();
        ((MyApplication)getApplication()).logout(null);
        editor.commit();
        JPushInterface.stopPush(getApplicationContext());
        startActivity(new Intent(this, LoginActivity.class));
        // The broadcast goes out after login is started, so main screens listening for "finish"
        // can close while login stays.
        sendFinishBroadcast();
        finish();

    }
}
