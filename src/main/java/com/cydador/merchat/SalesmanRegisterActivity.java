/*
 * Collects a salesman's real name, ID card number, bank card number and card type, and sends them
 * to register the salesman. initViews shows the username passed in the Intent extra name. It fills
 * the card-type Spinner from two parallel resource arrays behind a prompt entry and hands
 * selections to SalesmanRegisterSpinnerListener, which receives this activity and the prompt text.
 * submitRegister validates the form and POSTs to openYewuyuanUrl with a SalesmanRegisterCallback.
 * While dialogShowing is true, any touch that reaches the activity dismisses loadingDialog and
 * closes the screen.
 */
package com.cydador.merchat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydador.adapter.SpinnerAdapter2;
import com.cydador.common.VerifyCodeHelper;
import com.cydador.huanxing.ActivityManager;
import com.cydador.model.ApiConstants;
import com.cydador.model.Option;
import com.cydador.util.ApiRequests;
import com.cydador.util.IdCardValidator;
import com.cydador.widget.SuccessDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

//业务员注册
public class SalesmanRegisterActivity extends FragmentActivity implements View.OnClickListener {

    private EditText nameInput, cardInput, bankCardInput;
    private Spinner bankTypeSpinner;
    private CheckBox agreeCheckBox;
    private LinearLayout agreementLayout;
    private Button registerButton;
    private ImageButton backButton;
    private TextView usernameView;
    /**
     * Each Option stores the bank-type id in its label and the displayed bank name in its value.
     */
    ArrayList<Option> bankTypes;
    private SpinnerAdapter2 bankTypeAdapter;
    /**
     * submitRegister only reads bankTypeId, and registration goes ahead only when it is non-empty.
     */
    String bankTypeId;
    SuccessDialog loadingDialog;
    /**
     * This flag gates onTouchEvent, which dismisses loadingDialog only while the flag is true.
     */
    boolean dialogShowing = false;


    private void initViews() {
        nameInput = (EditText) findViewById(R.id.salesregister_name);
        cardInput = (EditText) findViewById(R.id.salesregister_card);
        bankCardInput = (EditText) findViewById(R.id.salesregister_one_bank);
        bankTypeSpinner = (Spinner) findViewById(R.id.salesregister_bank_type);
        agreeCheckBox = (CheckBox) findViewById(R.id.salesregister_agree);
        agreementLayout = (LinearLayout) findViewById(R.id.salesregister_agreement);
        registerButton = (Button) findViewById(R.id.salesregister_submit);
        backButton = (ImageButton) findViewById(R.id.salesregister_back_bt);
        usernameView = (TextView) findViewById(R.id.salesregister_username);
        Intent intent = getIntent();
        usernameView.setText(intent.getStringExtra("name"));//得到上一页面传递来的用户名

        bankTypes = new ArrayList();//银行卡类型
        // The first option is the prompt, with an empty label, so it sits at position 0 ahead of
        // the real bank types.
        Option option1, option2;//选项1和选项2
        option1 = new Option();
        option1.setLabel("");
        option1.setValue("请选择银行卡类型");
        bankTypes.add(option1);

        // 银行卡
        String[] label = this.getResources().getStringArray(R.array.banType);//银行卡类型选择器里的数组资源
        String[] value = this.getResources().getStringArray(R.array.banTypeId);//银行卡类型id数组资源
        // Entries pair by index: entry i takes its id from banTypeId[i] and its text from
        // banType[i]. The loop runs over banType, so banTypeId needs at least as many entries.
        for (int i = 0; i < label.length; i++) {
            option2 = new Option();
            option2.setLabel(value[i]);
            option2.setValue(label[i]);
            bankTypes.add(option2);
        }
        bankTypeAdapter = new SpinnerAdapter2(bankTypes, this);//银行种类适配器
        bankTypeSpinner.setAdapter(bankTypeAdapter);
        // The listener receives the same prompt text used for option1, which lets it tell the
        // prompt apart from a real choice.
        bankTypeSpinner.setOnItemSelectedListener(new SalesmanRegisterSpinnerListener(this, "请选择银行卡类型"));//添加事件监听

        backButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
    }

    //点击注册事件，通过网络请求发起业务员注册
    private void submitRegister() {
        String userName = nameInput.getText().toString();
        String cardNo = cardInput.getText().toString();
        String bankCardNo = bankCardInput.getText().toString();

        //注册事件：检验，调用后台业务员注册接口
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(cardNo) && !TextUtils.isEmpty(bankCardNo) && agreeCheckBox.isChecked() && !TextUtils.isEmpty(bankTypeId)) {

            // Format checks run in the order name, ID card, bank card, and only the first failure
            // is reported.
            if (VerifyCodeHelper.isValidRealName(userName)) {
                if (IdCardValidator.validate(cardNo)) {
                    if (VerifyCodeHelper.isValidBankCard(bankCardNo)) {

                        RequestParams params = new RequestParams();
                        // ApiRequests.bindBankCard builds the body from the four values, and it
                        // travels as the data query parameter.
                        String str = ApiRequests.bindBankCard(userName, cardNo, bankCardNo, bankTypeId);
                        params.addQueryStringParameter("data", str);

                        HttpUtils utils = new HttpUtils();
                        String url = ApiConstants.openYewuyuanUrl;
                        utils.send(HttpRequest.HttpMethod.POST, url, params, new SalesmanRegisterCallback(this));
                    } else {
                        VerifyCodeHelper.showToast(this, "银行卡号错误");
                    }
                } else {
                    VerifyCodeHelper.showToast(this, "身份证号码错误");
                }
            } else {
                VerifyCodeHelper.showToast(this, "用户名错误或过长");
            }


        } else if (TextUtils.isEmpty(userName)) {
            VerifyCodeHelper.showToast(this, "请输入用户名");
        } else if (TextUtils.isEmpty(cardNo)) {
            VerifyCodeHelper.showToast(this, "请输入身份证号码");
        } else if (TextUtils.isEmpty(bankTypeId)) {
            VerifyCodeHelper.showToast(this, "请选择银行卡类型");
        } else if (TextUtils.isEmpty(bankCardNo)) {
            VerifyCodeHelper.showToast(this, "请输入银行卡号");
        } else if (!agreeCheckBox.isChecked()) {
            VerifyCodeHelper.showToast(this, "你还没同意相关规定");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.salesregister_back_bt:
                finish();
                break;
            case R.id.salesregister_agreement:
                // The agreement screen opens with type 3 and a title extra; UserAgreementActivity
                // decides what type selects.
                Intent intent = new Intent(this, UserAgreementActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("title", "示例业务员服务协议");
                startActivity(intent);
                break;
            case R.id.salesregister_submit:
                submitRegister();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salesman_register_layout);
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

    /**
     * The super result is still returned, so default touch handling runs even after finish has
     * been requested.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dialogShowing) {
            loadingDialog.dismiss();
            finish();
        }
        return super.onTouchEvent(event);
    }
}
