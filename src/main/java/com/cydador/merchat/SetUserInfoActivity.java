/*
 * A settings menu that sends taps on its rows to the edit screens for shop name, phone,
 * introduction, photo and the car-wash option; the back button closes it. Each row starts its
 * target activity with no extras and expects no result. Each edit screen therefore submits on its
 * own, and nothing here changes after one returns.
 */
package com.cydador.merchat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.cydador.huanxing.AppManager;

public class SetUserInfoActivity extends FragmentActivity implements View.OnClickListener {

	private ImageButton backButton;	
	private RelativeLayout shopNameLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout shopContentLayout;
	private RelativeLayout shopPhotoLayout;
	
	private void initViews(){
		backButton = (ImageButton)findViewById(R.id.setinfo_back_bt);
		shopNameLayout = (RelativeLayout)findViewById(R.id.setinfo_shopname);
		phoneLayout = (RelativeLayout)findViewById(R.id.setinfo_phone);
		shopContentLayout = (RelativeLayout)findViewById(R.id.setinfo_shopcontent);
		shopPhotoLayout = (RelativeLayout)findViewById(R.id.setinfo_shopPhoto);
		
		backButton.setOnClickListener(this);
		shopContentLayout.setOnClickListener(this);
		shopNameLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);		
		shopPhotoLayout.setOnClickListener(this);
		// The car-wash row is wired up without a field, since nothing else in this class refers to
		// it.
		findViewById(R.id.setinfo_washcar).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Rows are matched by view id, so adding a row takes both a listener in initViews and a
		// case here.
		switch (v.getId()){
		case R.id.setinfo_back_bt:
			finish();
			break;
		case R.id.setinfo_shopname:
			startActivity(new Intent(this, SetShopName.class));
			break;
		case R.id.setinfo_phone:
			startActivity(new Intent(this, SetPhone.class));
			break;
		case R.id.setinfo_shopcontent:
			startActivity(new Intent(this, SetShopContent.class));
			break;
		case R.id.setinfo_shopPhoto:
			startActivity(new Intent(this, UpdateShopPhotoActivity.class));
			break;
		case R.id.setinfo_washcar:
			startActivity(new Intent(this, SetWashcar.class));
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be in place before initViews looks up its rows.
		setContentView(R.layout.setuserinfo_layout);	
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
