/*
 * Binds Coupon records to order rows. Each row shows the title and end time as text, an image
 * whose source is getCode (loaded through xUtils BitmapUtils), an arrow whose visibility follows
 * getAmount, and a status label chosen from getStatus. Row views are cached in an OrderHolder
 * stored as the view tag.
 */
package com.cydador.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.merchat.R;
import com.cydador.model.Coupon;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

public class OrderAdapter extends BaseListAdapter {

	public OrderAdapter(List items, Context context) {
		super(items, context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		OrderHolder holder = null ;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.order_list_layout, null);
			holder = new OrderHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.order_name);
			holder.timeText = (TextView) convertView.findViewById(R.id.order_time);
			holder.stateText = (TextView) convertView.findViewById(R.id.order_state);
			holder.goImage =  (ImageView) convertView.findViewById(R.id.order_isgo);
			holder.headImage = (ImageView) convertView.findViewById(R.id.order_headimage);
			convertView.setTag(holder);
		}else{
			holder = (OrderHolder) convertView.getTag();
		}
		
		Coupon coupon = (Coupon) items.get(position);
		holder.nameText.setText(coupon.getTitle());
		holder.timeText.setText(coupon.getEndTime());
		// An empty or null code skips loading and clears the image, so a recycled row does not
		// keep another order's picture.
		if(!TextUtils.isEmpty(coupon.getCode())){
			BitmapUtils bit = new BitmapUtils(context);
			BitmapDisplayConfig config  =new BitmapDisplayConfig();
			Drawable drawable=context.getResources().getDrawable(R.drawable.ic_loding_xiao);
			Drawable drawable1 =context.getResources().getDrawable(R.drawable.ic_error_xiao);
			config.setLoadingDrawable(drawable);
			config.setLoadFailedDrawable(drawable1);
			bit.display(holder.headImage, coupon.getCode(),config);
		} else {
			holder.headImage.setImageDrawable(null);
		}
		
		// Only an amount of exactly "0" hides the arrow; null, or any other text such as "0.00",
		// shows it.
		if("0".equals(coupon.getAmount())){
			holder.goImage.setVisibility(View.GONE);
		}else {
			holder.goImage.setVisibility(View.VISIBLE);
		}

		// Statuses "0", "1" and "4" each set their own label. The three checks are independent,
		// and at most one of them can match.
		if("0".equals(coupon.getStatus())){
			holder.stateText.setText("未确认");
		}
		if("1".equals(coupon.getStatus())){
			holder.stateText.setText("已确认");
		}
		if("4".equals(coupon.getStatus())){
			holder.stateText.setText("已取消");
		}
		
		return convertView;
	}

	 
}
