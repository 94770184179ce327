/*
 * Settings menu for a salesman. Three rows open the password change, password recovery and bank
 * card update screens, and the back button closes this screen. Each row starts its target activity
 * with an Intent that carries no extras, and this screen stays underneath in the back stack so the
 * user returns to it.
 */
package com.cydador.merchat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.cydador.huanxing.ActivityManager;

//业务员设置界面
public class SalesmanSetActivity extends FragmentActivity implements View.OnClickListener{

    private RelativeLayout updatePwdItem, lookForPwdItem, updateBankItem;//修改密码按钮和忘记密码按钮，修改银行卡按钮
    private ImageButton backButton;//返回上一页按钮


    private void initViews(){
        updatePwdItem = (RelativeLayout)findViewById(R.id.salesman_updatepassword);
        lookForPwdItem = (RelativeLayout)findViewById(R.id.salesman_lookfor_password);
        backButton = (ImageButton)findViewById(R.id.salesmanpaypwd_set_back_bt);
        updateBankItem = (RelativeLayout)findViewById(R.id.salesman_update_bank);
        backButton.setOnClickListener(this);
        updateBankItem.setOnClickListener(this);
        updatePwdItem.setOnClickListener(this);
        lookForPwdItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One Intent variable serves every branch, and it is created only in the branches that
        // navigate.
        Intent intent ;
        switch (view.getId()){
            case R.id.salesmanpaypwd_set_back_bt:
                finish();
                break;
            case R.id.salesman_updatepassword://修改密码
                intent = new Intent(this, SalesmanUpdatePWDActivity.class);
                startActivity(intent);
                break;
            case R.id.salesman_lookfor_password://忘记密码
                intent = new Intent(this, SalesmanPwdLookingFor.class);
                startActivity(intent);
                break;
            // This row opens the bank card update screen the same way as the two password rows,
            // with no extras.
            case R.id.salesman_update_bank:
                intent = new Intent(this, SalexmanUpdateBankActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salesman_set);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ActivityManager) ActivityManager.getInstance()).removeActivity(this);
    }

    /**
     * Like the other salesman screens, this one adds itself to the shared ActivityManager on every
     * resume and removes itself only in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((ActivityManager) ActivityManager.getInstance()).addActivity(this);
    }


}
