/*
 * Edits the shop name on the same single-field settings layout that SetPhone uses, setting its own
 * title and hint there. A confirm click sends the name only when it is non-empty and
 * VerifyCodeHelper.isValidName accepts it. The modify-name request is posted asynchronously and
 * SetShopNameCallback handles the reply.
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
import com.cydador.huanxing.AppManager;
import com.cydador.model.ApiConstants;
import com.cydador.util.ApiRequests;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class SetShopName extends FragmentActivity implements View.OnClickListener {
	
	private TextView titleText;
	private ImageButton backButton;
	EditText nameInput;
	private Button confirmButton;

	private void initViews(){
		// These ids come from setinfo_shopname_layout and are the same ones SetPhone looks up, so
		// both screens depend on those view ids staying in that layout.
		titleText = (TextView)findViewById(R.id.settitle);
		backButton = (ImageButton)findViewById(R.id.set_back_bt);
		nameInput = (EditText)findViewById(R.id.setcontent);
		confirmButton = (Button)findViewById(R.id.seted);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
		titleText.setText("商店名");
		nameInput.setHint("请输入新的商店名");
	}
	
	private void submitShopName(){
		RequestParams params = new RequestParams();
		// The name is wrapped by ApiRequests.modifyName and sent as the body parameter data.
		params.addBodyParameter("data", ApiRequests.modifyName(nameInput.getText().toString()));
		HttpUtils http = new HttpUtils();
		String url = ApiConstants.modifyNameUrl;
		http.send(HttpMethod.POST, url, params, new SetShopNameCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.set_back_bt:
			// Back closes the screen without sending.
			finish();
			break;
		case R.id.seted:
			if (!TextUtils.isEmpty(nameInput.getText().toString())){
				// Every name that isValidName rejects gets the same too-long message.
				if (VerifyCodeHelper.isValidName(nameInput.getText().toString())){
					submitShopName();
				} else {
					 VerifyCodeHelper.showToast(this, "商店名过长");
				}
			} else {
				 VerifyCodeHelper.showToast(this, "请输入商店名");
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because the lookups there depend on it.
		setContentView(R.layout.setinfo_shopname_layout);	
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
