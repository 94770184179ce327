/*
 * Certification step in which the user picks a handheld ID photo and uploads it. onCreateView sets
 * up an ImagePicker using the "shopcard" name, and picker results are shown in certificationImage.
 * The next button first uploads with stored credentials. ImageUploadCallback then checks the
 * step's radio button and sets uploaded, and the next click checks that button again and resets
 * the flag.
 */
package com.cydador.certification;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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

public class CertificationFragment extends BaseFragment implements
		OnClickListener {
	private Button nextButton;
	public ImagePicker imageSource;
	private ImageView pickImageView;
	public ImageView certificationImage;
	/**
	 * Path "<files dir>/image", built identically in onCreateView and upload. ImageUploadCallback
	 * reads it to delete the uploaded file.
	 */
	String imageDir;
	private TextView contentText;
	private LinearLayout addImageLayout;
	private int mode = 1;
	private int flag = 0;
	/**
	 * Created anew for each upload and dismissed by ImageUploadCallback or onDestroy.
	 */
	LoadingDialog loadingDialog;
	/**
	 * Set to true only by ImageUploadCallback on success; it switches the next button from
	 * uploading to advancing.
	 */
	boolean uploaded = false;
	RadioGroup radioGroup;
	/**
	 * Position of this step's button in radioGroup. The upload type is radioIndex + 1, so index 1
	 * sends "2".
	 */
	int radioIndex;

	/**
	 * Leaves radioGroup null and radioIndex 0; the two-argument constructor supplies the step's
	 * radio group and index.
	 */
	public CertificationFragment() {
	}

	public CertificationFragment(RadioGroup radioGroup, int radioIndex) {
		this.radioGroup = radioGroup;
		this.radioIndex = radioIndex;
	}

	/**
	 * Returns early when detached, then shows the loading dialog before any check so the user sees
	 * progress. If the picked file is missing, the dialog is dismissed again and a toast asks for
	 * an image.
	 */
	public void upload(String type) {
		if (null == this.getActivity()) {
			return;
		}
		// show progress dialog
		loadingDialog = new LoadingDialog(this.getActivity());
		loadingDialog.show();
		RequestParams params = new RequestParams();
		imageDir = this.getActivity().getApplicationContext().getFilesDir()
				.getAbsolutePath()
				+ File.separator + "image";
		AppLog.logError(imageDir);
		File imageFile = new File(imageDir, imageSource.getFileName());
		// Only an image the picker already saved under imageDir with its file name can be sent.
		if (imageFile.exists()) {
			params.addBodyParameter("number", ApiHelper.preferences.getString("number", null));
            params.addBodyParameter("password", ApiHelper.preferences.getString("password", null));
			params.addBodyParameter("type", type);
			params.addBodyParameter("img", imageFile);
			HttpUtils httpUtils = new HttpUtils();
			String url = ApiConstants.uploadUrl;
			AppLog.logError(params.toString());
			httpUtils.send(HttpMethod.POST, url, params,
					new ImageUploadCallback(this));
		} else {
			loadingDialog.dismiss();
			VerifyCodeHelper.showToast(this.getActivity(), "请选图片");
		}
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ImagePicker decodes the returned image into certificationImage; 240 and 480 are passed
		// through unchanged.
		imageSource.onActivityResult(requestCode, resultCode, data,
				certificationImage, 240, 480);
	}

	@Override
	public void onClick(View v) {
		if (null == this.getActivity()) {
			return;
		}
		switch (v.getId()) {
		case R.id.getimage:
		case R.id.add_imv:
			// select image source
			PhotoPickDialog dialog = new PhotoPickDialog(this.getActivity(),
					this.imageSource, this.getActivity(), this);
			dialog.show();
			// After show(), the dialog window is stretched to the full display width.
			Display d = this.getActivity().getWindowManager()
					.getDefaultDisplay();
			WindowManager.LayoutParams params = dialog.getWindow()
					.getAttributes();
			params.width = d.getWidth();
			dialog.getWindow().setAttributes(params);
			break;
		case R.id.next:
			// The first click uploads. After a successful upload the callback has already checked
			// the radio button, so this click checks it again and clears uploaded so a later click
			// uploads anew.
			if(!uploaded){
				this.upload(String.valueOf(radioIndex + 1));
			}else{
				
				RadioButton radioButton=(RadioButton) radioGroup.getChildAt(radioIndex);
				radioButton.setChecked(true);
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
		View view = inflater.inflate(R.layout.certification_two_layout, null);
		nextButton = (Button) view.findViewById(R.id.next);
		pickImageView = (ImageView) view.findViewById(R.id.getimage);
		certificationImage = (ImageView) view
				.findViewById(R.id.certification_image);
		contentText = (TextView) view.findViewById(R.id.addContent);
		addImageLayout = (LinearLayout) view.findViewById(R.id.add_imv);
		contentText.setText("添加手持身份证照");

		// Both blocks need an attached activity; the directory must match upload's so the
		// existence check looks at the same file.
		if (null != this.getActivity()) {
			imageSource = new ImagePicker("shopcard");
			imageSource.setActivity(this.getActivity());
			imageSource.setFragment(this);
		}

		if (null != this.getActivity()) {
			imageDir = this.getActivity().getApplicationContext()
					.getFilesDir().getAbsolutePath()
					+ File.separator + "image";

			File imageFile = new File(imageDir, imageSource.getFileName());

			// When a saved file exists, the layout's own image is left in place; the rz08
			// placeholder is set only when nothing was saved.
			if(!imageFile.exists()){
				
				certificationImage.setImageResource(R.drawable.rz08);

			
		}
		}
		// set listener
		nextButton.setOnClickListener(this);
		pickImageView.setOnClickListener(this);
		addImageLayout.setOnClickListener(this);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A dialog still showing is dismissed so it does not outlive the fragment.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

}
