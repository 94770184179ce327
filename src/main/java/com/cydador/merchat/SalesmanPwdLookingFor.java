/*
 * Resets a salesman's withdrawal password from a form of account name, new password and ID card
 * number. submit checks the form in a fixed order: all fields filled, then a valid ID card, then a
 * six-character password. It shows a toast for the first problem it finds. Only when every check
 * passes does it POST to backTypwdUrl, with a SalesmanPwdLookingForCallback that holds this
 * activity. The password is sent as VerifyCodeHelper.hashHex of the typed text, not as entered.
 */
package com.cydador.merchat;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.huanxing.ActivityManager;
import com.cydador.model.ApiConstants;
import com.cydador.util.ApiRequests;
import com.cydador.util.IdCardValidator;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

//找回业务员二级密码
public class SalesmanPwdLookingFor extends FragmentActivity implements View.OnClickListener{

    private EditText usernameInput, pwdInput, cardInput;
    private ImageButton backButton;
    private Button submitButton;

    private void initViews(){
        usernameInput = (EditText)findViewById(R.id.salesman_username);
        pwdInput = (EditText)findViewById(R.id.salesman_pwd);
        cardInput = (EditText)findViewById(R.id.salesman_usercard);
        backButton = (ImageButton)findViewById(R.id.salesmanpaypwd_back_bt);
        submitButton = (Button)findViewById(R.id.salesman_submit);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void submit(){
        String userName =usernameInput.getText().toString();
        // The hash is computed before any check runs, while the checks below read the raw text
        // from pwdInput again.
        String pwd = VerifyCodeHelper.hashHex(pwdInput.getText().toString());
        String card = cardInput.getText().toString();
        // When a field is empty, the else-if chain below reports only the first empty one, in the
        // order account, password, ID card.
        if(!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwdInput.getText().toString()) && !TextUtils.isEmpty(card)){
            if (IdCardValidator.validate(card)){
                // The length is tested on the raw typed text, so for example 123456 is sent and
                // 12345 produces the toast.
                if(pwdInput.getText().toString().length()==6)
                {
                    RequestParams params = new RequestParams();
                    // The body from ApiRequests.recoverWithdrawPassword travels as the data query
                    // parameter, and the reply is handled asynchronously in the callback.
                    String str = ApiRequests.recoverWithdrawPassword(userName, pwd, card);
                    params.addQueryStringParameter("data", str);

                    HttpUtils utils = new HttpUtils();
                    String url = ApiConstants.backTypwdUrl;
                    utils.send(HttpRequest.HttpMethod.POST, url, params, new SalesmanPwdLookingForCallback(this));
                }else
                {
                    VerifyCodeHelper.showToast(this,"你输入的新密码不正确(密码只能为6位的数字)");
                }
            }else {
                VerifyCodeHelper.showToast(this, "输入的身份证号错误");
            }
            }else if(TextUtils.isEmpty(userName)){
            VerifyCodeHelper.showToast(this, "请输入账号");
        }else if(TextUtils.isEmpty(pwdInput.getText().toString())){
            VerifyCodeHelper.showToast(this, "请输入密码");
        }else {
            VerifyCodeHelper.showToast(this, "请输入身份证号");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.salesmanpaypwd_back_bt:
                finish();
                break;
            case R.id.salesman_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salesmanpassword_lookfor);
        initViews();
    }

    /**
     * The activity leaves the shared ActivityManager here and rejoins it on each onResume.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ActivityManager) ActivityManager.getInstance()).removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((ActivityManager) ActivityManager.getInstance()).addActivity(this);
    }
}
