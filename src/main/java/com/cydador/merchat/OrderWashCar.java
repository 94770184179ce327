/*
 * Hosts the wash-order screen. Three fragments, a list built with 1, an expandable list and a list
 * built with 2, are handed in that order to StepController together with the order_fl container
 * and the order_rg radio group. The click handler finishes the activity whatever view was tapped,
 * since the back button is the only view registered.
 */
package com.cydador.merchat;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.cydador.certification.ExpandableOrderFragment;
import com.cydador.certification.OrderListFragment;
import com.cydador.util.StepController;

import java.util.ArrayList;
import java.util.List;

public class OrderWashCar extends FragmentActivity implements View.OnClickListener {
	private ImageButton backButton;
	private RadioGroup orderGroup;
	private List fragments;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.order_back_bt);
		orderGroup = (RadioGroup) findViewById(R.id.order_rg);

		fragments = new ArrayList();
		fragments.add(new OrderListFragment(1));
		fragments.add(new ExpandableOrderFragment());
		fragments.add(new OrderListFragment(2));
		new StepController(this.getSupportFragmentManager(), fragments, R.id.order_fl, orderGroup, false);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		this.finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_layout);
		initViews();
	}

}
