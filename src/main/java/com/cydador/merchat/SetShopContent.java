/*
 * Edits the shop introduction through one text field. Once the text is non-empty and
 * VerifyCodeHelper.isShopContentValid accepts it, the text is posted to the intro modify endpoint,
 * and SetShopContentCallback handles the reply asynchronously.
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
import com.cydador.huanxing.AppManager;
import com.cydador.model.ApiConstants;
import com.cydador.util.ApiRequests;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class SetShopContent extends FragmentActivity implements View.OnClickListener {

	private ImageButton backButton;
	private EditText contentInput;
	private Button confirmButton;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.set_shopinfo_back_bt);
		confirmButton = (Button) findViewById(R.id.set_shopinfo_bt);
		contentInput = (EditText) findViewById(R.id.set_shopinfo_content);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}
	
	private void submitContent(){
		RequestParams params = new RequestParams();
		// The field text is wrapped by ApiRequests.updateIntroduction and sent as the body
		// parameter data.
		params.addBodyParameter("data", ApiRequests.updateIntroduction(contentInput.getText().toString()));
		HttpUtils http = new HttpUtils();
		String url = ApiConstants.modifyIntroUrl;
		http.send(HttpMethod.POST, url, params, new SetShopContentCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_shopinfo_back_bt:
			// Back leaves without sending.
			finish();
			break;
		case R.id.set_shopinfo_bt:
			// Empty text is rejected first, so isShopContentValid only ever receives non-empty
			// input from here.
			if (!TextUtils.isEmpty(contentInput.getText().toString())){
				if (VerifyCodeHelper.isShopContentValid(contentInput.getText().toString())){
					submitContent();
				} else {
					 // Any text that isShopContentValid rejects gets this single message.
					 VerifyCodeHelper.showToast(this, "内容超过150个字");
				}
			} else {
				VerifyCodeHelper.showToast(this, "请填写商店简介");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before initViews, because its findViewById lookups would
		// otherwise return null and the setOnClickListener calls would throw.
		setContentView(R.layout.setshopinfo);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().removeActivity(this);
	}
}
