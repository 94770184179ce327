/*
 * Binds SortableLabel items to the shop function grid, one cell per label showing its name, icon
 * and background colour. It also overlays a count badge, read from stored preferences, on two
 * fixed positions. Cells are inflated once and their views cached in a FunctionHolder on the view
 * tag.
 */
package com.cydador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydador.merchat.R;
import com.cydador.model.SortableLabel;
import com.cydador.util.ApiHelper;

import java.util.List;

/**
 * Grid of shop functions from SortableLabel. getIcon is the icon drawable id and getColor
 * the background colour.
 */
public class FunctionAdapter extends BaseListAdapter {

	public FunctionAdapter(List items, Context context) {
		super(items, context);
	}

	 
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		FunctionHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate( R.layout.shop_functions_layout, null);
			holder = new FunctionHolder(this);
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.function_rl);
			holder.nameText = (TextView) convertView.findViewById(R.id.function_name);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.function_image);
			holder.countText = (TextView) convertView.findViewById(R.id.orderwashercar_count);
			convertView.setTag(holder);
		}else{
			holder = (FunctionHolder) convertView.getTag();
		}
		
		SortableLabel label = (SortableLabel) items.get(position);
		holder.nameText.setText(label.getLabel());
		holder.iconImage.setImageResource(label.getIcon());
		holder.rootLayout.setBackgroundColor(label.getColor());
		// The badge is hidden on every bind so a recycled cell never keeps a count from another
		// position. Only the two checks below can show it again.
		holder.countText.setVisibility(View.GONE);
		
		// Each count defaults to 0 when its key is missing, which keeps the badge hidden. An
		// ordercount of 3 shows "3" on the cell at position 5, and tradingcount goes to position 2
		// the same way.
		int ordercount = ApiHelper.preferences.getInt("ordercount", 0);
		// 设置订单数量
		if(ordercount > 0 && position == 5){
			holder.countText.setVisibility(View.VISIBLE);
			holder.countText.setText(String.valueOf(ordercount));
		}
		
		int tradingcount = ApiHelper.preferences.getInt("tradingcount", 0);
		// 设置交易数量
		if(tradingcount > 0 && position == 2){
			holder.countText.setVisibility(View.VISIBLE);
			holder.countText.setText(String.valueOf(tradingcount));
		}
		
		return convertView;
	}
	 
}
