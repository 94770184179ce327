/*
 * Chooser dialog for getting an image, with camera, album and cancel buttons. The constructors
 * pass the given Activity, and optionally a Fragment, to the shared ImagePicker. onClick forwards
 * the choice to that picker and then closes the dialog.
 */
package com.cydador.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.cydador.merchat.R;
import com.cydador.util.ImagePicker;

public class PhotoPickDialog extends Dialog implements View.OnClickListener{

	private Button cameraButton;
	private Button albumButton;
	private Button cancelButton;
	private ImagePicker picker;
	
	public PhotoPickDialog(Context context,ImagePicker picker,Activity activity) {
		super(context,R.style.Dialog_boc);
		this.picker = picker;
		picker.setActivity(activity);
	}
	
	/**
	 * Same as the other constructor, but it also hands the fragment to the picker.
	 */
	public PhotoPickDialog(Context context,ImagePicker picker,Activity activity,Fragment fragment) {
		super(context,R.style.Dialog_boc);
		this.picker = picker;
		picker.setActivity(activity);
		picker.setFragment(fragment);
	}
	
	private void initViews() {
		albumButton = (Button) findViewById(R.id.album);
		cameraButton = (Button) findViewById(R.id.camera);
		cancelButton = (Button) findViewById(R.id.cancel);
		albumButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The cancel button has no case of its own and only reaches the dismiss below.
		switch(v.getId()){
		case R.id.camera :picker.takePhoto();break;
		case R.id.album :picker.pickImage();break;
		}
		// Runs for every button, so each click closes the dialog after any picker call.
		dismiss();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content must be set before initViews, because its findViewById lookups need the
		// inflated layout.
		setContentView(R.layout.certification_dialog_layout);
		initViews();
		
	}


}
