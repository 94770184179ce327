/*
 * Binds UserInfo records to comment rows, each made of a head image loaded through xUtils
 * BitmapUtils, three text fields and a row of five star views. Row views are inflated once and
 * cached in a CommentHolder on the view tag. Every view is then set again on each bind, so nothing
 * carries over from a recycled row.
 */
package com.cydador.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.merchat.R;
import com.cydador.model.UserInfo;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

public class CommentAdapter extends BaseListAdapter {

	public CommentAdapter(List items, Context context) {
		super(items, context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate( R.layout.comment_lv_layout,null);
			holder = new CommentHolder(this);
			holder.headImage = (ImageView) convertView.findViewById(R.id.comment_headimage);
			holder.contentText = (TextView) convertView.findViewById(R.id.comment_content);
			holder.timeText = (TextView) convertView.findViewById(R.id.comment_time);
			holder.usernameText = (TextView) convertView.findViewById(R.id.comment_username);
			holder.startLayout = (LinearLayout) convertView.findViewById(R.id.comment_start);
			convertView.setTag(holder);
		}else{
			holder = (CommentHolder) convertView.getTag();
		}
	 
		UserInfo userInfo = (UserInfo) items.get(position);
		// The nickname value is the image source given to BitmapUtils, with loading and failure
		// placeholders. An empty value skips loading and clears the image.
		if(!TextUtils.isEmpty(userInfo.getNickname())){
			// A new BitmapUtils and a new display config are built on every bind. The loading
			// drawable shows in the head image while the request runs, and the failure drawable
			// shows if it fails.
			BitmapUtils bit = new BitmapUtils(context);
			BitmapDisplayConfig config  =new BitmapDisplayConfig();
			Drawable drawable=context.getResources().getDrawable(R.drawable.ic_loding_xiao);
			Drawable drawable1 =context.getResources().getDrawable(R.drawable.ic_error_xiao);
			config.setLoadingDrawable(drawable);
			config.setLoadFailedDrawable(drawable1);
			bit.display(holder.headImage, userInfo.getNickname(),config);
		} else {
			holder.headImage.setImageDrawable(null);
		}
		// The text comes from fields whose names differ from their use: getPhone fills the
		// content, getAddress the time and getIntroduction the user name.
		holder.contentText.setText(userInfo.getPhone());
		holder.timeText.setText(userInfo.getAddress());
		holder.usernameText.setText(userInfo.getIntroduction());
		
		// getAvatarUrl must hold a decimal integer star count, or parseInt throws
		// NumberFormatException. The first count stars are enabled and the rest disabled: 3
		// enables start01 to start03 and disables start04 and start05. Zero or less disables all
		// five, and more than five enables all five.
		int count = Integer.parseInt(userInfo.getAvatarUrl());
		int [] ids = new int[]{R.id.start01,R.id.start02,R.id.start03,R.id.start04,R.id.start05};
		for(int i=0;i< ids.length ;i++){
			View view = holder.startLayout.findViewById(ids[i]);
			if(i<count){
				view.setEnabled(true);
			}else{
				view.setEnabled(false);
			}
		}
		return convertView;
	}
}
