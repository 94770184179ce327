/*
 * Caches the five text views of one sales row so SalesmanSaleAdapter looks them up only once per
 * inflated view.
 */
package com.cydador.adapter;

import android.widget.TextView;

public class SalesmanSaleHolder {
	final SalesmanSaleAdapter adapter ;
	
	public SalesmanSaleHolder(SalesmanSaleAdapter adapter) {
		this.adapter = adapter;
	}

	TextView nameText ;
	
	TextView roleText ;
	
	TextView codeText ;
	
	TextView timeText ;
	
	TextView amountText ;
	 
}
