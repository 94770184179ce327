/*
 * Login screen that skips itself when credentials are saved. onCreate checks the stored "number"
 * and "password" preferences; if either is non-empty it loads chat conversations, opens
 * MainActivity and finishes. Otherwise it creates a ReceiverRegistrar and sets up the form. login
 * checks that both inputs are non-empty, shows a loading dialog, hashes the password and posts the
 * phone and hash to the login endpoint. LoginCallback handles the reply. The registrar is
 * registered for "finish" on each resume and unregistered on destroy.
 */
package com.cydador.merchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cydador.broadcastreceiver.ReceiverRegistrar;
import com.cydador.common.VerifyCodeHelper;
import com.cydador.model.ApiConstants;
import com.cydador.util.ApiHelper;
import com.cydador.util.ApiRequests;
import com.cydador.widget.LoadingDialog;
import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 登录
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    private EditText usernameInput;
    private EditText passwordInput;
    private Button loginButton;
    private Button registerButton;
    private TextView forgotPasswordView;
    private ReceiverRegistrar finishReceiver;
    /**
     * True only on the form path; on the auto-login path finishReceiver is null, and this flag
     * keeps onResume and onDestroy from touching it.
     */
    private boolean receiverRegistered = false;
    /**
     * The phone and raw password are kept in package-visible fields after login reads them,
     * although only the hash is sent.
     */
    String phone;
    String password;
    List<String> accounts;
    LoadingDialog loadingDialog;
    Handler handler = new LoginHandler(this);

    /**
     * 
     * 初始化界面
     */
    private void initViews() {
        usernameInput = (EditText) findViewById(R.id.login_username);
        passwordInput = (EditText) findViewById(R.id.login_password);
        loginButton = (Button) findViewById(R.id.login_bt);
        registerButton = (Button) findViewById(R.id.login_register);
        forgotPasswordView = (TextView)findViewById(R.id.login_lookingfor_password);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);
    }

    private void login() {
    	phone = usernameInput.getText().toString();
    	password = passwordInput.getText().toString();
        // Either input empty gives a toast and no request; nothing is trimmed, so whitespace
        // counts as input.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
        	loadingDialog = new LoadingDialog(LoginActivity.this);
    		loadingDialog.show();
    		// Only the hex digest from VerifyCodeHelper.hashHex goes into the request, never the
    		// typed password.
    		String pas = VerifyCodeHelper.hashHex(password);
    		RequestParams params = new RequestParams();
    		params.addQueryStringParameter("data", ApiRequests.login(phone, pas));
    		HttpUtils hu = new HttpUtils();
    		String url = ApiConstants.loginUrl;
    		hu.send(HttpRequest.HttpMethod.POST, url, params, new LoginCallback(this)); 
        }else {
        	VerifyCodeHelper.showToast(LoginActivity.this, "请输入用户名和密码");
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_bt:
            	login();
                break;
            case R.id.login_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.login_lookingfor_password:
            	startActivity(new Intent(this, ResetPasswordActivity.class));
            	break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        String number = ApiHelper.preferences.getString("number", null);
        String psd = ApiHelper.preferences.getString("password", null);
        // Either saved value is enough. A stored number with no stored password still skips the
        // form.
        if (!TextUtils.isEmpty(number) || !TextUtils.isEmpty(psd)) {
        	EMChatManager.getInstance().loadAllConversations();
        	// Finishing right after starting MainActivity keeps the login screen off the back
        	// stack.
        	startActivity(new Intent(LoginActivity.this, MainActivity.class));
        	finish();
        }else {
        	finishReceiver = new ReceiverRegistrar(this,this);
        	receiverRegistered = true;
        	initViews();
        }
    }
    

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregister is called only when the receiver was created, which pairs with the guarded
        // register in onResume.
        if (receiverRegistered) {
        	finishReceiver.unregister();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (receiverRegistered) {
            finishReceiver.register("finish");
        }
    }
}
