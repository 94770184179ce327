/*
 * Changes a salesman's withdrawal password. The user enters the old and new passwords and presses
 * submit. submit checks that both are filled and that the new one is exactly six characters,
 * showing a toast for the first problem. It then sends both passwords hashed with
 * VerifyCodeHelper.hashHex, in a POST to updateYwyPwdUrl handled by a SalesmanUpdatePwdCallback
 * that holds this activity.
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

//业务员修改密码的界面
public class SalesmanUpdatePWDActivity extends FragmentActivity implements View.OnClickListener{


    private EditText oldPwdInput, newPwdInput;
    private Button submitButton;
    private ImageButton backButton;

    private void initViews(){
        oldPwdInput = (EditText)findViewById(R.id.salesman_update_oldpwd);
        newPwdInput = (EditText)findViewById(R.id.salesman_update_newpwd);
        submitButton = (Button)findViewById(R.id.salesman_update_sumbit);
        backButton = (ImageButton)findViewById(R.id.salesman_pwd_back_bt);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    //点击修改密码按钮后调用方法
    private void submit(){
        String oldPwd = oldPwdInput.getText().toString();//得到用户原密码
        String newPwd = newPwdInput.getText().toString();//得到用户新密码
        // Both fields must be non-empty before the length check runs; otherwise the chain below
        // reports the old password first.
        if(!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd)){
            // Only the new password's length is tested, so for example 654321 is sent and 65432
            // produces the toast.
            if(newPwd.length()==6)
            {
                RequestParams params = new RequestParams();
                // Both values are hashed before the body is built, and the body travels as the
                // data query parameter; the reply arrives asynchronously in the callback.
                String str = ApiRequests.changeWithdrawPassword(VerifyCodeHelper.hashHex(oldPwd), VerifyCodeHelper.hashHex(newPwd));
                params.addQueryStringParameter("data", str);

                String url = ApiConstants.updateYwyPwdUrl;

                HttpUtils utils = new HttpUtils();
                utils.send(HttpRequest.HttpMethod.POST, url, params, new SalesmanUpdatePwdCallback(this));
            }else
            {
                VerifyCodeHelper.showToast(this,"你输入的密码不正确(密码只能为6位的数字)");
            }

        }else if(TextUtils.isEmpty(oldPwd)){
            VerifyCodeHelper.showToast(this, "请输入旧密码");
        }else{
            VerifyCodeHelper.showToast(this, "请输入新密码");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.salesman_pwd_back_bt:
                finish();
                break;
            case R.id.salesman_update_sumbit:
                submit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salesmanpaypwd_update);
        initViews();
    }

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
