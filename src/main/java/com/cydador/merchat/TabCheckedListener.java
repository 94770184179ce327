/*
 * Handles MainActivity's bottom tab RadioGroup. On each change it stores under "isTalk" whether
 * the talk tab is checked, then moves viewPager to page 0, 1 or 2 for the work, talk or settings
 * tab.
 */
package com.cydador.merchat;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.cydador.util.ApiHelper;

class TabCheckedListener implements
		android.widget.RadioGroup.OnCheckedChangeListener {
	final MainActivity activity;

	TabCheckedListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		SharedPreferences.Editor editor = ApiHelper.preferences.edit();
		if (activity.talkTab.isChecked()) {
			editor.putBoolean("isTalk", true);
		} else {
			editor.putBoolean("isTalk", false);
		}
		editor.commit();
		switch (checkedId) {
		case R.id.main_work:
			activity.viewPager.setCurrentItem(0);
			break;
		case R.id.main_talk:
			// Choosing the talk tab also sets exitHintShown and resets the tab icon to
			// talk_selector before switching pages.
			activity.exitHintShown = true;
			activity.talkTab.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.talk_selector, 0, 0);
			activity.viewPager.setCurrentItem(1);
			break;
		case R.id.main_seting:
			activity.viewPager.setCurrentItem(2);
			break;
		}
	}
}
