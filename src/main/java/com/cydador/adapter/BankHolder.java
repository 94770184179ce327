/*
 * Caches the six views of one bank row so BankAdapter finds them once per inflated view and reuses
 * them through the view tag.
 */
package com.cydador.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class BankHolder {
	final BankAdapter adapter ;
	public BankHolder(BankAdapter adapter) {
		this.adapter = adapter;
	}
	//银行LOGO
	ImageView logoImage ;
	//银行名称
	TextView bankNameText ;
	//银行卡号
	TextView bankNumberText ;
	//操作编号
	TextView codeText ;
	//操作时间
	TextView timeText ;
	//充值金额
	TextView priceText ;
}
