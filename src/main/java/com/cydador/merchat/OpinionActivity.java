/*
 * Collects user feedback on the shared set-shop-info layout, which is retitled and re-hinted in
 * code. The submit button rejects empty text, then checks the text with isShopContentValid. Valid
 * text is posted as a body parameter to opinionUrl, and OpinionCallback handles the reply.
 */
package com.cydador.merchat;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.huanxing.ActivityManager;
import com.cydador.model.ApiConstants;
import com.cydador.util.ApiRequests;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * 意见反馈
 *
 */
public class OpinionActivity extends FragmentActivity implements View.OnClickListener {


    private ImageButton backButton;
    private EditText contentInput;
    private Button submitButton;
    private TextView titleView;

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.set_shopinfo_back_bt);
        submitButton = (Button) findViewById(R.id.set_shopinfo_bt);
        contentInput = (EditText) findViewById(R.id.set_shopinfo_content);
        titleView = (TextView) findViewById(R.id.Opinion_title);
        // The layout is shared with another screen, so the hint and title text are set here.
        contentInput.setHint("请填写你的意见");
        titleView.setText("意见反馈");
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void submitOpinion() {
        RequestParams params = new RequestParams();
        // Unlike the other screens' query parameters, the feedback goes in the request body under
        // "data".
        params.addBodyParameter("data", ApiRequests.sendFeedback(contentInput.getText().toString()));
        HttpUtils http = new HttpUtils();

        http.send(HttpMethod.POST, ApiConstants.opinionUrl, params, new OpinionCallback(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setshopinfo);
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
            case R.id.set_shopinfo_back_bt:
                finish();
                break;
            case R.id.set_shopinfo_bt:
                // Empty text is caught first. Any text that isShopContentValid rejects gets the
                // 150-character message, whatever the actual reason.
                if (TextUtils.isEmpty(contentInput.getText().toString())) {
                    VerifyCodeHelper.showToast(this, "意见内容不能为空");

                } else if (VerifyCodeHelper.isShopContentValid(contentInput.getText().toString())){
                    submitOpinion();
                } else {
                    VerifyCodeHelper.showToast(this, "意见内容不能超过150字");
                }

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
}
