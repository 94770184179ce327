/*
 * Callback from StepController with the checked radio button id and its child index in the group.
 */
package com.cydador.util;

import android.widget.RadioGroup;

public interface RadioGroupListener {

	void onGroupChecked(RadioGroup group, int checkedId,int index);
}
