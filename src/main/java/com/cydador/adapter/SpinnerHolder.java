/*
 * Holds the single text view of a spinner row so SpinnerAdapter2 can reuse it.
 */
package com.cydador.adapter;

import android.widget.TextView;

public class SpinnerHolder {
	final SpinnerAdapter2 adapter;
	
	public SpinnerHolder(SpinnerAdapter2 adapter) {
		this.adapter = adapter;
	}

	public TextView nameText;
}
