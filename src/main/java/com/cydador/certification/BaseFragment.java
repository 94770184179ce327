/*
 * Keeps the Activity passed to onAttach in activity so subclasses can use it.
 */
package com.cydador.certification;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
	protected Activity activity;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		
	}

}
