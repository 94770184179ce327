/*
 * Shows the launch screen for one second and reports pause and resume of this screen to JPush. The
 * AlphaAnimation runs from 1.0 to 1.0, so the layout stays fully opaque. The animation serves only
 * as a 1000 ms timer, and WelcomeAnimationListener handles its end.
 */
package com.cydador.merchat;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

/**
 * 
 * <ul>
 * <li><strong>Description</strong></li>
 * 欢迎界面
 * </ul>
 */
public class WelcomeActivity extends Activity {

	private LinearLayout welcomeLayout;

	/**
	 * 
	 * <ul>
	 * <li><strong>Description</strong></li>
	 * <p>
	 * 设置启动动画
	 * </p>
	 * </ul>
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_layout);
		welcomeLayout = (LinearLayout) findViewById(R.id.welcome);
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 1.0f);
		alpha.setDuration(1000);
		// fillAfter keeps the animation's final state once the run ends.
		alpha.setFillAfter(true);
		alpha.setAnimationListener(new WelcomeAnimationListener(this));
		welcomeLayout.startAnimation(alpha);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
}
