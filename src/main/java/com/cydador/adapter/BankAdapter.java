/*
 * Binds a list of ServiceItem records to bank deposit rows. Each row view is inflated from the
 * moneydeposit layout, and its views are cached in a BankHolder stored as the view tag, then
 * refilled on every bind. getItemImage picks both the logo, through getBankIconRes, and the bank
 * name, through two parallel string arrays, while the other fields are copied in as text.
 */
package com.cydador.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.merchat.R;
import com.cydador.model.ServiceItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankAdapter extends BaseListAdapter {

	public BankAdapter(List items, Context context) {
		super(items, context);
	}

	 
	/**
	 * The id-to-drawable map is rebuilt on every call. An id that is absent, or null, falls back
	 * to the generic bank_logo: "102" gives bank_102, while "999" gives bank_logo.
	 */
	public int getBankIconRes(String bankId ){
		Map<String,Integer> bankIconMap = new HashMap<String,Integer>();
		bankIconMap.put("101",R.drawable.bank_101);
		bankIconMap.put("102",R.drawable.bank_102);
		bankIconMap.put("103",R.drawable.bank_103);
		bankIconMap.put("104",R.drawable.bank_104);
		bankIconMap.put("105",R.drawable.bank_105);
		bankIconMap.put("111",R.drawable.bank_111);
		bankIconMap.put("106",R.drawable.bank_106);
		bankIconMap.put("107",R.drawable.bank_107);
		bankIconMap.put("108",R.drawable.bank_108);
		bankIconMap.put("110",R.drawable.bank_110);
		bankIconMap.put("112",R.drawable.bank_112);
		bankIconMap.put("113",R.drawable.bank_113);
		bankIconMap.put("121",R.drawable.bank_121);
		bankIconMap.put("129",R.drawable.bank_129);
	 
		if(null != bankIconMap.get(bankId)){
			return bankIconMap.get(bankId);
		}
		return R.drawable.bank_logo;
	}
	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		BankHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.moneydeposit, null);
			holder = new BankHolder(this);
			holder.bankNameText = (TextView) convertView.findViewById(R.id.moneydeposit_bankName);
			holder.bankNumberText = (TextView) convertView
					.findViewById(R.id.moneydeposit_banknumber);
			holder.codeText = (TextView) convertView.findViewById(R.id.moneydeposit_code);
			holder.timeText = (TextView) convertView.findViewById(R.id.moneydeposit_time);
			holder.priceText = (TextView) convertView.findViewById(R.id.moneydeposit_price);
			holder.logoImage = (ImageView) convertView.findViewById(R.id.bank_logo);
			convertView.setTag(holder);
		}else{
			holder = (BankHolder) convertView.getTag();
		}
		
		ServiceItem serviceItem = (ServiceItem) items.get(position);  
		// types and typeids are read as parallel arrays, so the name at index i belongs to the id
		// at the same index. banTypeId must therefore have at least as many entries as banType.
		String[] types = context.getResources().getStringArray(R.array.banType);
		String[] typeids = context.getResources().getStringArray(R.array.banTypeId);
		int resId = getBankIconRes(serviceItem.getItemImage());
		holder.logoImage.setBackgroundResource(resId);
		// Cleared first because a recycled row still shows its previous name. If no id matches,
		// the name stays blank; if several match, the last one wins.
		holder.bankNameText.setText("");
		for (int i = 0; i < types.length; i++) {
			if (typeids[i].equals(serviceItem.getItemImage())) {
				holder.bankNameText.setText(types[i]);
			}
		}
		// Fields are mapped by position, not by name: getItemDesc fills the number, getItemUnit
		// the code, getItemName the amount with a "+ " prefix, and getItemPrice the time.
		holder.bankNumberText.setText(serviceItem.getItemDesc());
		holder.codeText.setText(serviceItem.getItemUnit());
		holder.priceText.setText("+ " + serviceItem.getItemName());
		holder.timeText.setText(serviceItem.getItemPrice());
		return convertView;
	}

}
