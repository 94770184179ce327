/*
 * Message dialog showing a text and an icon whose enabled state follows a flag. setContent and
 * setIconEnabled only store values, and initViews copies them into the views once, in onCreate.
 * Both must therefore be called before the dialog is first shown; later calls do not change what
 * is on screen.
 */
package com.cydador.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.merchat.R;

public class SuccessDialog extends Dialog {
	
	private ImageView successIcon;
	private TextView contentText;
	private String content;
	private boolean iconEnabled;
	private boolean cancelable = false;

	public SuccessDialog(Context context) {
		super(context,R.style.Dialog_boc);
	}

	private void initViews() {
		successIcon = (ImageView) findViewById(R.id.dialog_sucess);
		contentText = (TextView) findViewById(R.id.dialog_content);
		contentText.setText(content);
		// If iconEnabled is left at its default of false, the icon is disabled.
		if(!iconEnabled){
			successIcon.setEnabled(false);
		}else{
			successIcon.setEnabled(true);
		}
	}
	
	public void setContent(String content){
		this.content = content;
	}
	
	public void setIconEnabled(boolean iconEnabled){
		this.iconEnabled = iconEnabled;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_custom_loding_layout);
		initViews();
	}
	
	@Override
	public void setCancelable(boolean flag) {
		// Stored next to the framework flag; the framework call still decides whether back or
		// outside touches close the dialog.
		this.cancelable = flag;
		super.setCancelable(flag);
	}
}
