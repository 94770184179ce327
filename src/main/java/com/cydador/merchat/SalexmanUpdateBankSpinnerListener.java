/*
 * Stores the chosen bank type on the bank update activity each time a spinner item is selected.
 */
package com.cydador.merchat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SalexmanUpdateBankSpinnerListener implements
	AdapterView.OnItemSelectedListener {
    final SalexmanUpdateBankActivity activity;
    private String label = null;
    private String value = null;
    private int position;

    public SalexmanUpdateBankSpinnerListener(
	    SalexmanUpdateBankActivity activity, String value) {
	this.activity = activity;
	this.value = value;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
	// Selecting position 0 recolors the spinner_name text in the spinner's first child view with
	// view_bg.
	if (pos == 0) {
	    TextView tv = (TextView) parent.getChildAt(0).findViewById(
		    R.id.spinner_name);
	    tv.setTextColor(activity.getResources().getColor(R.color.view_bg));
	}

	// pos indexes bankTypes directly, so that list must be in the same order as the spinner items.
	// The label is what becomes bankTypeId.
	activity.bankTypeId = activity.bankTypes.get(pos).getLabel();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
