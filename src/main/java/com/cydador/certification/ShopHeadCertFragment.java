/*
 * Shows a placeholder shop-front image, lets the user pick a photo, and uploads it when the next
 * button is tapped. PhotoPickDialog and ImagePicker (named "shophead") supply the photo, which
 * onActivityResult shows at 480 by 180. uploadImage posts the file with type radioIndex + 1, and
 * ShopHeadUploadCallback handles the reply. On success the callback sets uploaded, deletes the
 * local copies and checks the radio button at radioIndex; the next tap then re-checks that button
 * and clears the flag. onCreateView must run first to set photoPicker and imageDir.
 */
package com.cydador.certification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.merchat.R;
import com.cydador.model.ApiConstants;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.cydador.util.ImagePicker;
import com.cydador.widget.LoadingDialog;
import com.cydador.widget.PhotoPickDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

public class ShopHeadCertFragment extends BaseFragment implements View.OnClickListener {

	public ImageView certificationImage;
	public ImagePicker photoPicker;
	private Button nextButton;
	private ImageView getImageView;
	private LinearLayout addImageLayout;
	/**
	 * Private files directory plus "image"; the picked file lives here under
	 * photoPicker.getFileName(), and the callback deletes it from the same path.
	 */
	String imageDir;
	/**
	 * A new dialog is created for each upload and dismissed from ShopHeadUploadCallback through
	 * this package-visible field.
	 */
	LoadingDialog loadingDialog;
	private int currentStep = 1;
	private int pendingCount = 0;
	
	//上传图片是否成功
	boolean uploaded=false;
	
	RadioGroup radioGroup;
	/**
	 * Index of the child RadioButton to check. Plus one, it is the upload type: index 0 sends "1".
	 */
	int radioIndex;
	
 public ShopHeadCertFragment() {
 }

 /**
  * Only this constructor sets radioGroup and radioIndex.
  */
 public ShopHeadCertFragment(RadioGroup radioGroup,int radioIndex ) {
	this.radioGroup=radioGroup;
	this.radioIndex=radioIndex;
}
	/**
	 * Shows the dialog before checking the file. A missing file dismisses it with a "please choose
	 * a picture" toast; otherwise the callback dismisses it when the request ends.
	 */
	public void uploadImage(String type) {
		
		
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.show();
		RequestParams params = new RequestParams();
		File file = new File(imageDir, photoPicker.getFileName());
		if (file.exists()) {
			params.addBodyParameter("number",
					ApiHelper.preferences.getString("number", null));
			params.addBodyParameter("password",
					ApiHelper.preferences.getString("password", null));
			params.addBodyParameter("type", type);
			params.addBodyParameter("img", file);
			HttpUtils httpUtils = new HttpUtils();
			String uploadUrl=ApiConstants.uploadUrl;
			httpUtils.send(HttpMethod.POST, uploadUrl, params,new ShopHeadUploadCallback(this));
		}else{
			loadingDialog.dismiss();
			VerifyCodeHelper.showToast(getActivity(), "请选择图片");
		}
		

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Unlike the licence screen, this uses onImageViewActivityResult with a 480 by 180 target.
		photoPicker.onImageViewActivityResult(requestCode, resultCode, data , certificationImage, 480, 180);
	}

	@Override
	public void onClick(View v) {
		// The dialog and the display lookups need the activity, so clicks after detach are
		// ignored.
		if (getActivity() ==null) return;
		switch (v.getId()) {
		case R.id.add_imv:
		case R.id.getimage:
			AppLog.logError("m = " + getActivity());
			// Passes the inherited activity field alongside getActivity() and this fragment.
			PhotoPickDialog pickDialog = new PhotoPickDialog(getActivity(),
					photoPicker, activity, this);

			pickDialog.show();
			Display display = getActivity().getWindowManager()
					.getDefaultDisplay();
			Window window = pickDialog.getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// Set after show() and written back so the dialog spans the display width.
			layoutParams.width = display.getWidth();
			pickDialog.getWindow().setAttributes(layoutParams);
			break;
		case R.id.next:
			// The first tap uploads. After a successful upload the flag is true, so the next tap
			// checks the same radio button again and resets uploaded.
			if (!uploaded) {
				uploadImage(String.valueOf(radioIndex + 1));

			} else {
				RadioButton next=(RadioButton) radioGroup.getChildAt(radioIndex);
				next.setChecked(true);
				uploaded=false;
			}
			break;

		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Reuses the same layout as the licence screen; only the picker name and placeholder
		// drawable differ.
		View view = inflater.inflate(R.layout.certification_two_layout,
				null);
		nextButton = (Button) view.findViewById(R.id.next);
		getImageView = (ImageView) view.findViewById(R.id.getimage);
		addImageLayout=(LinearLayout) view.findViewById(R.id.add_imv);
		certificationImage = (ImageView) view
				.findViewById(R.id.certification_image);

		if (getActivity() != null) {
			photoPicker = new ImagePicker("shophead");
			photoPicker.setActivity(getActivity());
			photoPicker.setFragment(this);
		}
		if (getActivity() != null) {
			imageDir = getActivity().getApplicationContext().getFilesDir()
					.getAbsolutePath()
					+ File.separator + "image";
			// If no earlier pick is on disk, the shop-front placeholder is shown; otherwise the
			// image view keeps whatever the layout defines.
			File file = new File(imageDir, photoPicker.getFileName());
			
			if (!file.exists()) {
				// 显示默认图片
				Log.e("aaa", "mentouzhao");
				certificationImage.setImageResource(R.drawable.mentouzhao);
			}
		}
		nextButton.setOnClickListener(this);
		getImageView.setOnClickListener(this);
		addImageLayout.setOnClickListener(this);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes a dialog still showing when the fragment is destroyed mid-upload.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
