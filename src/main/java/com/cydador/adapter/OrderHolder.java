package com.cydador.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one order row's child views. It is kept as the row's tag.
 */
class OrderHolder {
	final OrderAdapter adapter;
	
	OrderHolder(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	//头像
	ImageView headImage ;
	//订单名称
	TextView nameText ;
	//订单状态
	TextView stateText ;
	//订单时间
	TextView timeText ;
	//是否 跳转 箭头
	ImageView goImage ;
}
