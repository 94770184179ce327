/*
 * Lets a user choose a bank card type from a spinner, type a card number and post both to the
 * bank-info modify endpoint. initViews fills the spinner with a prompt entry followed by one
 * Option per configured bank. The Next click checks, in order, the chosen type id, that a number
 * was entered and that the number passes the card check, and only then sends the request. The
 * request runs asynchronously and SalexmanUpdateBankCallback, which receives this activity,
 * handles the reply.
 */
package com.cydador.merchat;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.cydador.adapter.SpinnerAdapter2;
import com.cydador.common.VerifyCodeHelper;
import com.cydador.huanxing.AppManager;
import com.cydador.model.ApiConstants;
import com.cydador.model.Option;
import com.cydador.util.ApiRequests;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;

public class SalexmanUpdateBankActivity extends FragmentActivity implements
		View.OnClickListener {

	private ImageButton backButton;
	private Spinner bankTypeSpinner;
	private EditText bankNumberInput;
	private Button nextButton;
	private SpinnerAdapter2 bankTypeAdapter;
	ArrayList<Option> bankTypes;
	/**
	 * onClick reads this to decide whether a type has been chosen; nothing in this class assigns
	 * it, so it stays null here until it is set from outside the class.
	 */
	String bankTypeId;
	
	public static int defaultBankIndex = 4;
	
	private void initViews(){
		bankTypeSpinner = (Spinner)findViewById(R.id.certification_one_bank_type);
		bankNumberInput = (EditText)findViewById(R.id.certification_one_bank);
		nextButton = (Button)findViewById(R.id.next);
		backButton = (ImageButton)findViewById(R.id.salesman_update_bank_back);
		
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		bankTypes = new ArrayList();
		// The prompt entry takes spinner position 0, so bank_types[i] lands at position i + 1; for
		// example, the first configured bank is at position 1.
		Option empty = new Option();
		empty.setLabel("");
		empty.setValue("请选择银行卡类型");
		bankTypes.add(empty);
		String[] bank_types = this.getResources().getStringArray(R.array.banType);
		String[] bank_codes = this.getResources().getStringArray(R.array.banTypeId);
		// The two resource arrays are read in parallel, so banTypeId needs at least as many
		// entries as banType, or the loop throws ArrayIndexOutOfBoundsException.
		for(int i = 0; i < bank_types.length; i++){
			Option type = new Option();
			// Each Option keeps the bank code in its label and the bank name in its value, just as
			// the prompt entry keeps its text in value.
			type.setLabel(bank_codes[i]);
			type.setValue(bank_types[i]);
			bankTypes.add(type);
		}
		bankTypeAdapter = new SpinnerAdapter2(bankTypes,this);
		bankTypeSpinner.setAdapter(bankTypeAdapter);			
		bankTypeSpinner.setOnItemSelectedListener(new SalexmanUpdateBankSpinnerListener(this, "请选择银行卡类型"));	
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.next:
			// Checks stop at the first failure, and each failure shows its own toast.
			if (!TextUtils.isEmpty(bankTypeId)) {
				if (!TextUtils.isEmpty(bankNumberInput.getText().toString())) {
					if(VerifyCodeHelper.isValidBankCard(bankNumberInput.getText().toString())){
						// The encoded payload goes out as a query-string parameter named data even
						// though the method is POST, whereas the settings screens put data in the
						// body.
						RequestParams params = new RequestParams();
						params.addQueryStringParameter("data", ApiRequests
								.modifyBankInfo(bankTypeId,bankNumberInput.getText().toString()));
						String url = ApiConstants.modifyBankInfoUrl;
						HttpUtils http = new HttpUtils();
						http.send(HttpMethod.POST, url, params,
								new SalexmanUpdateBankCallback(
										this));						
					} else {
						VerifyCodeHelper.showToast(this, "银行卡号错误");
					}
				} else {
					VerifyCodeHelper.showToast(this, "请输入银行卡号");
				}
			} else {
				VerifyCodeHelper.showToast(this, "请选择银行卡类型");
			}
			break;
		case R.id.salesman_update_bank_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salesman_update_bank);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The activity is added to AppManager on every resume and removed once in onDestroy.
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().removeActivity(this);
	}	
}
