/*
 * Runs a five-step certification flow. initViews fills the header from intent extras and builds
 * the five step fragments, four of them sharing the step radio group. It hands them to a
 * StepController, which places them in the frame layout. The back button and the hardware back key
 * both read currentStep. At step 0 they finish, and at step 4 they may first show an add-salesman
 * dialog. At any other step they move back by checking the previous step's radio button.
 */
package com.cydador.merchat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydador.certification.BusinessLicenseFragment;
import com.cydador.certification.CertificationFiveFragment;
import com.cydador.certification.CertificationFragment;
import com.cydador.certification.CertificationOneFragment;
import com.cydador.certification.ShopHeadCertFragment;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.cydador.util.StepController;
import com.cydador.widget.AddSalesmanDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

@ContentView(R.layout.certification_layout)
public class CertificationActivtity extends FragmentActivity 
	implements  View.OnClickListener {

	@ViewInject(R.id.certification_shop_name)
	private TextView shopNameView;
	@ViewInject(R.id.certification_phone) 
	private TextView phoneView;
	@ViewInject(R.id.certification_radiogroup)
	private RadioGroup stepRadioGroup;
	@ViewInject(R.id.moneny_iscertification) 
	private ImageView certifiedIcon;
	@ViewInject(R.id.certifications_back_bt)
	private ImageView backButton;
	int currentStep;
	/**
	 * Raw list of step fragments whose position is the step number, 0 to 4.
	 */
	private ArrayList steps = new ArrayList();
	private FragmentManager fragmentManager ;
	private AddSalesmanDialog exitDialog;
	private StepController stepController ;
	
	
	private void initViews() {
		certifiedIcon.setVisibility(View.GONE);
		Intent intent = getIntent();
		shopNameView.setText(intent.getStringExtra("shopname"));
		phoneView.setText(intent.getStringExtra("shopnumber"));
		// The certified icon stays hidden unless the extra equals "1"; a missing extra keeps it
		// hidden.
		if("1".equals(intent.getStringExtra("isSalesman"))) {
			certifiedIcon.setVisibility(View.VISIBLE);
		}
		// Every fragment except the last gets the radio group, and those after the first also get
		// their 1-based step number (2, 3, 4).
		steps.add(new CertificationOneFragment(stepRadioGroup));
		steps.add(new ShopHeadCertFragment(stepRadioGroup,2));
		steps.add(new BusinessLicenseFragment(stepRadioGroup,3));
		steps.add(new CertificationFragment(stepRadioGroup, 4));
		steps.add(new CertificationFiveFragment());

		fragmentManager = getSupportFragmentManager();
		stepController = new StepController(fragmentManager, steps,R.id.certufication_framelayout, stepRadioGroup, true);
		backButton.setOnClickListener(this);
		stepController.setListener(new CertificationRadioListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		AppLog.logError("ssss" + currentStep);
		// Step 0 and step 4 leave the flow. At step 4, if the stored isSalesman flag is false, a
		// dialog is shown and its dismiss listener takes over instead of finishing at once.
		if(currentStep == 0 || currentStep == 4 ) {
			if(currentStep == 4 && !ApiHelper.preferences.getBoolean("isSalesman",false)) {
				AddSalesmanDialog dialog = new AddSalesmanDialog(this);
				dialog.setOnDismissListener(new CertificationDismissListener(this));
				dialog.show();
			}else {
				finish();
			}
			if(currentStep == 0) {
				finish();
			}
		}else {
			// Going back works by checking an earlier radio button. With the stored isgo flag set,
			// step 3 goes to child 0 instead of child 2, skipping two steps.
			if(ApiHelper.preferences.getBoolean("isgo", false) && currentStep == 3) {
				((RadioButton )stepRadioGroup.getChildAt(currentStep-3)).setChecked(true);
			}else {
				((RadioButton )stepRadioGroup.getChildAt(currentStep-1)).setChecked(true);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certification_layout);
		ViewUtils.inject(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setResult(RESULT_OK);
		// Dismisses the dialog from the back-key path so it does not outlive the activity's
		// window.
		if(exitDialog != null)
			exitDialog.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key at step 4 shows the dialog only when isSalesman is false and the stored
		// isyewuyuan value is exactly "0". A missing isyewuyuan value never matches.
		if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
			if(currentStep == 0 || currentStep == 4 ) {
				if(currentStep != 0 && currentStep != 4 ) {
					finish();
				}else if(currentStep == 4 && !ApiHelper.preferences.getBoolean("isSalesman",false) && "0".equals(ApiHelper.preferences.getString("isyewuyuan",null))) {
					exitDialog = new AddSalesmanDialog(this);
					exitDialog.setOnDismissListener(new CertificationDismissListener2(this));
					exitDialog.show();
				}
				if(currentStep == 0) {
					finish();
				}
			}else {
				((RadioButton )stepRadioGroup.getChildAt(currentStep-1)).setChecked(true);
			}
        }
        // The key event is still passed to the superclass after the step handling above.
        return super.onKeyDown(keyCode, event);
    }
	
}
