/*
 * PIN-pad dialog for confirming a withdrawal. The ten digit buttons call showDigit, which stores
 * the digit in the slot that count names and shows that slot's dot. The back button lowers count,
 * and hideDigit blanks that slot. Filling the sixth slot enables the complete button, whose submit
 * hashes the six digits, sends them with the amount through ApiRequests and posts them.
 * WithdrawCallback then sets success and dismisses the dialog once the server accepts. Tapping the
 * password row shows the keypad, and key_complete hides it.
 */
package com.cydador.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.merchat.R;
import com.cydador.model.ApiConstants;
import com.cydador.util.ApiRequests;
import com.cydador.util.AppLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class WithdrawPasswordDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private Button twoButton;
	private Button sevenButton;
	private Button fiveButton;
	private Button threeButton;
	private Button eightButton;
	private Button oneButton;
	private Button nineButton;
	private Button sixButton;
	private Button zeroButton;
	private Button fourButton;
	private Button keyCompleteButton;
	private ImageButton backButton;
	private Button pwdCancelButton;
	private Button pwdCompleteButton;
	private LinearLayout pwdLayout;
	private LinearLayout keyLayout;
	private ImageView onePwdView;
	private ImageView twoPwdView;
	private ImageView threePwdView;
	private ImageView fourPwdView;
	private ImageView fivePwdView;
	private ImageView sixPwdView;
	/**
	 * Shown with "元" and sent with the request. setMoney must run before the first show, or the
	 * view reads "null元".
	 */
	private String money;
	private TextView moneyView;
	/**
	 * Package-visible so WithdrawCallback can set it; callers read it through isSuccess.
	 */
	boolean success = false;
	/**
	 * The next slot to fill, from 1 to 6; 7 means all six are filled. onClick never lets it stay
	 * below 1 when a key arrives.
	 */
	private int count = 1;
	/**
	 * The digit that showDigit writes or hideDigit blanks; the back button sets it to "".
	 */
	private String currentDigit;
	/**
	 * digit1 to digit6 hold the entered digits in order, and submit joins them.
	 */
	private String digit1;
	private String digit2;
	private String digit3;
	private String digit4;
	private String digit5;
	private String digit6;

	public WithdrawPasswordDialog(Context context) {
		super(context, R.style.Dialog_boc);
		this.context = context;
	}

	private void initViews() {
		oneButton = (Button) findViewById(R.id.one);
		twoButton = (Button) findViewById(R.id.two);
		threeButton = (Button) findViewById(R.id.three);
		fourButton = (Button) findViewById(R.id.four);
		fiveButton = (Button) findViewById(R.id.five);
		sixButton = (Button) findViewById(R.id.six);
		sevenButton = (Button) findViewById(R.id.seven);
		eightButton = (Button) findViewById(R.id.eight);
		nineButton = (Button) findViewById(R.id.nine);
		zeroButton = (Button) findViewById(R.id.zero);
		backButton = (ImageButton) findViewById(R.id.back);
		onePwdView = (ImageView) findViewById(R.id.onepwd);
		twoPwdView = (ImageView) findViewById(R.id.twopwd);
		threePwdView = (ImageView) findViewById(R.id.threepwd);
		fourPwdView = (ImageView) findViewById(R.id.fourpwd);
		fivePwdView = (ImageView) findViewById(R.id.fivepwd);
		sixPwdView = (ImageView) findViewById(R.id.sixpwd);
		pwdLayout = (LinearLayout) findViewById(R.id.salesman_pwd);
		keyLayout = (LinearLayout) findViewById(R.id.salesman_key);
		pwdCancelButton = (Button) findViewById(R.id.salesman_pwd_cancel);
		pwdCompleteButton = (Button) findViewById(R.id.salesman_pwd_complete);
		keyCompleteButton = (Button) findViewById(R.id.key_complete);
		moneyView = (TextView) findViewById(R.id.tixian_money);
		oneButton.setOnClickListener(this);
		twoButton.setOnClickListener(this);
		threeButton.setOnClickListener(this);
		fourButton.setOnClickListener(this);
		fiveButton.setOnClickListener(this);
		sixButton.setOnClickListener(this);
		sevenButton.setOnClickListener(this);
		eightButton.setOnClickListener(this);
		nineButton.setOnClickListener(this);
		zeroButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		pwdLayout.setOnClickListener(this);
		keyLayout.setOnClickListener(this);
		pwdCancelButton.setOnClickListener(this);
		pwdCompleteButton.setOnClickListener(this);
		keyCompleteButton.setOnClickListener(this);
		// money is read once here, so later setMoney calls do not update the text.
		moneyView.setText(money + "元");
		pwdCompleteButton.setEnabled(false);// 初始化前六位完成键状态为false
	}
	
	private void submit() {
		RequestParams params = new RequestParams();
		// For example, the keys 1, 2, 3, 4, 5 and 6 give "123456", which hashHex hashes before
		// anything leaves the dialog.
		String password = VerifyCodeHelper.hashHex(digit1 + digit2 + digit3 + digit4 + digit5 + digit6);
		String data = ApiRequests.withdraw(password,money);
		params.addQueryStringParameter("data", data);
		HttpUtils http = new HttpUtils();
		String url = ApiConstants.payPriceUrl;
		// The dialog stays open until the callback handles the reply.
		http.send(HttpMethod.POST, url, params,new WithdrawCallback(this));
	}

	private void showDigit() {
		// count is the slot about to be filled, and onClick increments it afterwards. Any count
		// above 6 falls to default, so extra key presses change nothing on screen.
		switch (count) {
		case 1:
			onePwdView.setVisibility(View.VISIBLE);
			digit1 = currentDigit;
			break;
		case 2:
			twoPwdView.setVisibility(View.VISIBLE);
			digit2 = currentDigit;
			break;
		case 3:
			threePwdView.setVisibility(View.VISIBLE);
			digit3 = currentDigit;
			break;
		case 4:
			fourPwdView.setVisibility(View.VISIBLE);
			digit4 = currentDigit;
			break;
		case 5:
			fivePwdView.setVisibility(View.VISIBLE);
			digit5 = currentDigit;
			break;
		case 6:
			sixPwdView.setVisibility(View.VISIBLE);
			digit6 = currentDigit;
			// This is the only place that enables submit: when the last slot fills.
			pwdCompleteButton.setEnabled(true);
			break;
		default:
			break;
		}
	}

	private void hideDigit() {
		// onClick has already decremented count, so here count names the slot being erased.
		switch (count) {
		case 1:
			onePwdView.setVisibility(View.INVISIBLE);
			digit1 = currentDigit;
			break;
		case 2:
			twoPwdView.setVisibility(View.INVISIBLE);
			digit2 = currentDigit;
			break;
		case 3:
			threePwdView.setVisibility(View.INVISIBLE);
			digit3 = currentDigit;
			break;
		case 4:
			fourPwdView.setVisibility(View.INVISIBLE);
			digit4 = currentDigit;
			break;
		case 5:
			fivePwdView.setVisibility(View.INVISIBLE);
			digit5 = currentDigit;
			break;
		case 6:
			sixPwdView.setVisibility(View.INVISIBLE);
			digit6 = currentDigit;
			// Erasing the sixth digit disables submit again.
			pwdCompleteButton.setEnabled(false);
			break;
		default:
			break;
		}
	}

	public void setMoney(String money) {
		this.money = money;
	}
	
	public boolean isSuccess(){
		return success;
	}

	@Override
	public void onClick(View v) {
		// A back press at count 1 drops it to 0, and this restores 1 before the next key so that
		// the first slot is written.
		if (count < 1) {
			count = 1;
		}
		switch (v.getId()) {
		case R.id.back:
			// Presses past the sixth push count to 8 or more. Clamping to 7 lets one back press
			// erase slot 6. For example, seven presses leave count at 8; back clamps it to 7,
			// lowers it to 6 and clears the sixth dot.
			if (count > 7) {
				count = 7;
			}
			count--;
			currentDigit = "";
			hideDigit();
			break;
		case R.id.salesman_pwd:
			// Tapping the password row shows the keypad; key_complete hides it with GONE.
			keyLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.salesman_pwd_cancel:
			dismiss();
			break;
		case R.id.salesman_pwd_complete:
			submit();
			break;
		case R.id.key_complete:
			keyLayout.setVisibility(View.GONE);
			break;
		case R.id.one:
			currentDigit = "1";
			// Trace: on a fresh dialog, the keys 4 and 2 fill slots 1 and 2 and leave count at 3.
			// Back then lowers count to 2 and blanks slot 2.
			showDigit();
			count++;
			break;
		case R.id.two:
			currentDigit = "2";
			showDigit();
			count++;
			break;
		case R.id.three:
			currentDigit = "3";
			showDigit();
			count++;
			break;
		case R.id.four:
			currentDigit = "4";
			showDigit();
			count++;
			break;
		case R.id.five:
			currentDigit = "5";
			showDigit();
			count++;
			break;
		case R.id.six:
			currentDigit = "6";
			showDigit();
			count++;
			break;
		case R.id.seven:
			currentDigit = "7";
			showDigit();
			count++;
			break;
		case R.id.eight:
			currentDigit = "8";
			showDigit();
			count++;
			break;
		case R.id.nine:
			currentDigit = "9";
			showDigit();
			count++;
			break;
		case R.id.zero:
			currentDigit = "0";
			showDigit();
			count++;
			break;
		}
		AppLog.logError("count = " + count);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up only after this layout is set, so setMoney has to come before the
		// first show.
		setContentView(R.layout.salseman_pwd_code);
		initViews();
	}

}
