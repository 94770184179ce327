/*
 * Switches fragments in one container in step with a RadioGroup, where the child at position i of
 * the group selects fragments.get(i). The constructor adds the first fragment and registers itself
 * as the group's listener. On each check change it adds the chosen fragment if needed, hides every
 * other fragment, records currentIndex and then notifies the optional RadioGroupListener. The
 * fragments list must therefore follow the group's child order and be at least as long.
 */
package com.cydador.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

public class StepController implements RadioGroup.OnCheckedChangeListener {

	private List fragments;
	private RadioGroup radioGroup;
	private FragmentManager fragmentManager;
	private int currentIndex;
	private int containerId;
	private boolean addToBackStack;
	private RadioGroupListener listener;
	
	public StepController(FragmentManager fragmentManager,List fragments,int containerId,RadioGroup group,boolean addToBackStack)
	{
		super();
		this.fragments = fragments;
		this.radioGroup = group;
		this.fragmentManager = fragmentManager;
		this.containerId = containerId;
		this.addToBackStack = addToBackStack;
		
		// Add the first fragment to the container
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// fragments must not be empty; index 0 is shown first, matching currentIndex's initial
		// value of 0.
		ft.add(this.containerId, (Fragment) this.fragments.get(0));
		if (addToBackStack)
		{
			ft.addToBackStack(this.fragments.get(0).getClass().getName());
		}
		ft.commit();
		group.setOnCheckedChangeListener(this);
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		onSelectionChanged(checkedId);
		for (int i=0;i<this.radioGroup.getChildCount();i++)
		{
			if (this.radioGroup.getChildAt(i).getId() == checkedId)
			{
				Fragment currentFragment = (Fragment) this.fragments.get(i);
				FragmentTransaction ft2 = beginTransaction(i);
				// getCurrentFragment still returns the previous selection here, because
				// currentIndex changes only inside updateVisibility.
				getCurrentFragment().onPause();
				getCurrentFragment().onStop();
				// A fragment that is already added is not added again; its lifecycle callbacks are
				// called directly instead.
				if (currentFragment.isAdded()) {
					currentFragment.onStart();
					currentFragment.onResume();
				}else{
					if (addToBackStack) {
						ft2.addToBackStack(currentFragment.getClass().getName());
					}
					ft2.add(this.containerId,currentFragment);
				}
				updateVisibility(i);
				ft2.commit();
				if (listener!=null) {
					listener.onGroupChecked(group, checkedId,i);
				}
				
			}
		}
		
	}
	
	private void updateVisibility(int selectedIndex)
	{
		for (int i = 0; i<fragments.size(); i++){
			Fragment fragment = (Fragment) fragments.get(i);
			
			// Each fragment gets its own transaction, so showing one and hiding the others are
			// committed separately.
			FragmentTransaction ft = beginTransaction(selectedIndex);
			if (selectedIndex == i) {
				ft.show(fragment);
			}else{
				ft.hide(fragment);
			}
			ft.commit();
		}
		this.currentIndex = selectedIndex;
		
	}
	
	private void onSelectionChanged(int currentIndex)
	{
		
	}
	
	private FragmentTransaction beginTransaction(int selectedIndex)
	{
		FragmentTransaction ft = fragmentManager.beginTransaction();
		return ft;
	}
	
	public Fragment getCurrentFragment()
	{
		return (Fragment) this.fragments.get(this.currentIndex);
	}
	
	public void setListener(RadioGroupListener listener)
	{
		this.listener = listener;
	}

}
