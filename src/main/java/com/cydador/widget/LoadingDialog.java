/*
 * Modal loading indicator. The constructor inflates the content and looks up the icon straight
 * away, so show() can attach the loaded rotation animation to the icon and dismiss() can clear it
 * before the dialog closes.
 */
package com.cydador.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cydador.merchat.R;

public class LoadingDialog extends Dialog{
	
	private ImageView routeIcon;
	private Context context;
	private Animation rotateAnimation;
	public LoadingDialog(Context context) {
		super(context,R.style.Dialog_boc);
		this.context = context;
		// Views exist from construction on, so show() and dismiss() can use routeIcon even before
		// onCreate.
		initView();
	}
	
	private void initView(){
		View contentView = View.inflate(getContext(), R.layout.dialog_custom_layout, null);
		setContentView(contentView);
		contentView.setOnClickListener(new LoadingClickListener(this));
		routeIcon = (ImageView)findViewById(R.id.iv_route);
		startRotation();
	}
	
	private void startRotation(){
		rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_animation);
		rotateAnimation.start();
	}
	
	@Override
	public void dismiss() {
		// Cleared before super.dismiss() so the rotation does not keep running once the dialog is
		// gone.
		routeIcon.clearAnimation();
		super.dismiss();
	}
	
	@Override
	public void show() {
		// Attached before super.show(), so the icon is already rotating when the window appears.
		routeIcon.startAnimation(rotateAnimation);
		super.show();
	}

}
