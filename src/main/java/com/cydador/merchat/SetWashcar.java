/*
 * Sets a yes/no car-wash setting through a two-button radio group. Checking a button stores a
 * string in washcarValue through onCheckedChanged. The confirm click posts that value to the is-go
 * modify endpoint, and SetWashcarCallback handles the reply asynchronously.
 */
package com.cydador.merchat;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.cydador.huanxing.AppManager;
import com.cydador.model.ApiConstants;
import com.cydador.util.ApiRequests;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class SetWashcar extends FragmentActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	private ImageButton backButton;
	private RadioGroup washcarGroup;
	private Button confirmButton;
	/**
	 * Null until one of the two buttons is checked; any other checked id leaves the value
	 * unchanged.
	 */
	private String washcarValue;

	private void initViews(){
		washcarGroup = (RadioGroup)findViewById(R.id.set_washcar);
		backButton = (ImageButton)findViewById(R.id.set_washcar_back_bt);
		// This confirm id has the same name as the one SetShopContent uses, but here it is looked
		// up in setshopwashercar_layout.
		confirmButton = (Button)findViewById(R.id.set_shopinfo_bt);
		
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		washcarGroup.setOnCheckedChangeListener(this);
	}
	
	private void submitWashcar(){
		RequestParams params = new RequestParams();
		// No selection check comes before this call, so washcarValue is passed as it stands, and
		// it is null if nothing has been checked.
		params.addBodyParameter("data", ApiRequests.modifyIsGo(washcarValue));
		HttpUtils http = new HttpUtils();
		String url = ApiConstants.modifyIsgoUrl;
		http.send(HttpMethod.POST, url, params, new SetWashcarCallback(this));
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// set_washcar_yes maps to "1" and set_washcar_no maps to "0".
		switch (checkedId){
		case R.id.set_washcar_yes:
			washcarValue = "1";
			break;
		case R.id.set_washcar_no:
			washcarValue = "0";
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.set_shopinfo_bt:
			submitWashcar();
			break;
		case R.id.set_washcar_back_bt:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setshopwashercar_layout);	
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
