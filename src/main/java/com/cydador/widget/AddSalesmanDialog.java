/*
 * Pop-up that offers to register a salesman: onCreate inflates the layout and wires the close and
 * add buttons, and a tap on either one ends the dialog. The add button first starts
 * SalesmanRegisterActivity from the context given to the constructor, then dismisses.
 */
package com.cydador.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cydador.merchat.R;
import com.cydador.merchat.SalesmanRegisterActivity;

public class AddSalesmanDialog extends Dialog implements View.OnClickListener{

	private ImageView addSalesmanButton;
	private ImageView closeButton;
	/**
	 * Kept because onClick needs a Context to build the Intent and call startActivity.
	 */
	private Context context;
	
	public AddSalesmanDialog(Context context) {
		super(context,R.style.Dialog_bocop);
		this.context = context;
		
	}
	
	/**
	 * Must run after setContentView in onCreate, because the findViewById lookups need the
	 * inflated layout.
	 */
	private void initViews() {
		closeButton = (ImageView) findViewById(R.id.close);
		addSalesmanButton = (ImageView) findViewById(R.id.add_salesman);
		closeButton.setOnClickListener(this);
		addSalesmanButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case  R.id.close :dismiss();break;
		case R.id.add_salesman: Intent intent = new Intent(context,SalesmanRegisterActivity.class);
										context.startActivity(intent);dismiss();break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salesemanadvertisting_layout);
		initViews();
	}


}
