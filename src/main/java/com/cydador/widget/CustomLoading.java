/*
 * Compound view, inflated from custom_loading, that shows an animated loading image and swaps in a
 * failure image when asked. The constructors inflate the layout and start the animation at once.
 * showFailure and showLoading swap the two images and set the failed flag that isFailed reports.
 * hide makes the whole view gone. Request callbacks call showFailure or hide when a request ends.
 */
package com.cydador.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydador.merchat.R;

public class CustomLoading extends LinearLayout {
	private ImageView loadingView, failureView; // 加载动画和失败提示图
	private AnimationDrawable animation; // 加载动画
	private boolean failed = false; // 是否加载失败
	View rootView = null;

	public CustomLoading(Context context) {
		super(context);
		initView(context);
	}

	public CustomLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	// 初始化布局并开始加载动画
	private void initView(Context context) {
		// inflate with this as root attaches the layout to this LinearLayout and returns this, so
		// rootView is the CustomLoading itself and hide() makes this whole view gone.
		rootView = LayoutInflater.from(context).inflate(R.layout.custom_loading, this);
		loadingView = (ImageView) rootView.findViewById(R.id.iv_loading);
		failureView = (ImageView) rootView.findViewById(R.id.iv_failure);
		loadingView.setImageResource(R.drawable.animationforloading);
		// The cast needs animationforloading to be an animation-list drawable, or it throws
		// ClassCastException.
		animation = (AnimationDrawable) loadingView.getDrawable();
		animation.start();
	}

	public boolean isFailed() {
		return failed;
	}

	public void showFailure() {
		failed = true;
		loadingView.setVisibility(View.GONE);
		failureView.setVisibility(View.VISIBLE);
		animation.stop();
	}

	/**
	 * hide leaves failed unchanged, and showLoading does not make rootView visible again.
	 */
	public void hide() {
		rootView.setVisibility(View.GONE);
		animation.stop();
	}

	public void showLoading() {
		failed = false;
		loadingView.setVisibility(View.VISIBLE);
		failureView.setVisibility(View.GONE);
		animation.start();
	}

}
