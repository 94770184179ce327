/*
 * Shows Option items in a spinner, each as the spinner layout with one text view holding getValue.
 * The view is inflated once and its text view kept in a SpinnerHolder on the view tag. Through
 * getView, the same row serves both the closed spinner and its drop-down.
 */
package com.cydador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydador.merchat.R;
import com.cydador.model.Option;

import java.util.List;

public class SpinnerAdapter2 extends BaseListAdapter {

	public SpinnerAdapter2(List items, Context context) {
		super(items, context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		SpinnerHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.spinner,
					null);
			holder = new SpinnerHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.spinner_name);
			convertView.setTag(holder);
		}else{
			holder = (SpinnerHolder) convertView.getTag();
		}
		
		Option option = (Option) items.get(position);
		holder.nameText.setText(option.getValue());
		return convertView;
	}
}
