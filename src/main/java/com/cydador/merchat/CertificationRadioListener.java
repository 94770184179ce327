/*
 * Copies the step number reported with each radio-group selection into the certification
 * activity's currentStep field, so the activity holds the last reported step.
 */
package com.cydador.merchat;

import android.widget.RadioGroup;

import com.cydador.util.RadioGroupListener;

class CertificationRadioListener implements RadioGroupListener {

	final CertificationActivtity certificationActivity;

	CertificationRadioListener(CertificationActivtity certificationActivity) {
		this.certificationActivity = certificationActivity;
	}

	@Override
	public void onGroupChecked(RadioGroup group, int checkedId,
			int currentStep) {
		certificationActivity.currentStep = currentStep;
	}
}
