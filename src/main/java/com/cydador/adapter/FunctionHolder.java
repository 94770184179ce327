/*
 * Caches the root layout, name, icon and count badge of one function cell so FunctionAdapter can
 * reuse them when views are recycled.
 */
package com.cydador.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FunctionHolder {
	final FunctionAdapter adapter;
	
	public FunctionHolder(FunctionAdapter adapter) {
		this.adapter = adapter;
	}

	public RelativeLayout rootLayout;
	public TextView nameText;
	public ImageView iconImage;
	
	public TextView countText;
}
