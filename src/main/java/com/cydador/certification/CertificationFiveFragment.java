/*
 * Inflates certification_five_layout without a parent container and adds no listeners or state.
 */
package com.cydador.certification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydador.merchat.R;

public class CertificationFiveFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.certification_five_layout, null);
		return view;
	}

}
