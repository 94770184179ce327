/*
 * Binds Vendor records to sales rows in the salesman_sale_lv_content layout, whose views reuse the
 * moneydeposit ids. Each row shows a prefixed user name, a role badge and three text fields. Its
 * views are cached in a SalesmanSaleHolder on the view tag.
 */
package com.cydador.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydador.merchat.R;
import com.cydador.model.Vendor;

import java.util.List;

public class SalesmanSaleAdapter extends BaseListAdapter {

	public SalesmanSaleAdapter(List items, Context context) {
		super(items, context);
	}
	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		SalesmanSaleHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.salesman_sale_lv_content, null);
			holder = new SalesmanSaleHolder(this);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.moneydeposit_bankName);
			holder.roleText = (TextView) convertView.findViewById(R.id.moneydeposit_banknumber);
			holder.codeText = (TextView) convertView.findViewById(R.id.moneydeposit_code);

			holder.timeText = (TextView) convertView.findViewById(R.id.moneydeposit_time);
			holder.amountText = (TextView) convertView.findViewById(R.id.moneydeposit_price);
			 
			convertView.setTag(holder);
		} else {
			holder = (SalesmanSaleHolder) convertView.getTag();
		}
		
		Vendor vendor = (Vendor) items.get(position);
		// getEmail fills the code, getContact the amount with a "+ " prefix, and getWebsite the
		// time.
		holder.nameText.setText("用户名:   "+ vendor.getVendorName());
		 
		holder.codeText.setText(vendor.getEmail());
		holder.amountText.setText("+ "+vendor.getContact());
		holder.timeText.setText(vendor.getWebsite());
		
		// Notes equal to "0" give the user label and badge; anything else, null included, gives
		// the merchant label with its own background.
		if("0".equals(vendor.getNotes())){
			holder.roleText.setText("用户");
			holder.roleText.setBackgroundResource(R.drawable.tuiguang_user);
		}else{
			holder.roleText.setText("商户");
			holder.roleText.setBackgroundResource(R.drawable.tuiguang_merchat);
		}
			
		return convertView;
	}
}
