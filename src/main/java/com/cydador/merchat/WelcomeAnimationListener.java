/*
 * Moves from the welcome screen to the login screen when the welcome animation ends. Finishing the
 * welcome activity keeps the back key from returning to it. Start and repeat events are ignored.
 */
package com.cydador.merchat;

import android.content.Intent;
import android.view.animation.Animation;

class WelcomeAnimationListener implements Animation.AnimationListener {

	final WelcomeActivity activity;
	
	WelcomeAnimationListener(final WelcomeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		Intent i = new Intent(activity, LoginActivity.class);
		activity.startActivity(i);
		activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
}
