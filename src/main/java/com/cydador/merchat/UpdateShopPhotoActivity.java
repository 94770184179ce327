/*
 * Lets a merchant pick a shop photo and upload it. The add and image views open a full-width
 * PhotoPickDialog backed by the shared ImagePicker, whose result is drawn into certificationImage
 * in onActivityResult. The confirm button then posts the saved file, with the stored phone number
 * and hashed password, to the upload URL, and UpdateShopPhotoCallback handles the reply. The
 * screen registers with ActivityManager on resume and unregisters on destroy.
 */
package com.cydador.merchat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.huanxing.ActivityManager;
import com.cydador.model.ApiConstants;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.cydador.util.ImagePicker;
import com.cydador.widget.PhotoPickDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

/**
 * 
 * <ul>
 * <li><strong>Description</strong></li>
 * <p>
 * 上传商户图片
 * </p>
 * </ul>
 */
public class UpdateShopPhotoActivity extends FragmentActivity implements View.OnClickListener {

	private Button nextButton;
	private ImageButton backButton;
	private ImageView getImageView;
	public ImageView certificationImage;

	/**
	 * Set to 2 in onCreate, so the confirm button sends upload type "3".
	 */
	private int photoType;
	private LinearLayout addImageLayout;
	private int stepIndex = 1;
	private int retryCount = 0;
	/**
	 * Rebuilt on every upload as the app's private files directory plus "image". The picked file
	 * is looked up there under photoPicker.getFileName().
	 */
	String imageDir;
	public ImagePicker photoPicker;

	/**
	 * 
	 * <ul>
	 * <li><strong>Description</strong></li>
	 * <p>
	 * 初始化界面组件
	 * </p>
	 * </ul>
	 */
	private void initViews() {
		nextButton = (Button) findViewById(R.id.next);
		getImageView = (ImageView) findViewById(R.id.getimage);
		certificationImage = (ImageView) findViewById(R.id.certification_image);
		backButton = (ImageButton) findViewById(R.id.updateshop_back_bt);
		addImageLayout = (LinearLayout) findViewById(R.id.add_imv);
		nextButton.setText("确定");
		certificationImage.setImageResource(R.drawable.mentouzhao);
		nextButton.setOnClickListener(this);
		getImageView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		addImageLayout.setOnClickListener(this);

	}

	/**
	 * 
	 * <ul>
	 * <li><strong>Description</strong></li>
	 * <p>
	 * 上传图片到服务器
	 * </p>
	 * </ul>
	 */
	public void uploadShopPhoto(String type) {
		RequestParams params = new RequestParams();
		imageDir = getApplicationContext().getFilesDir().getAbsolutePath()
				+ File.separator + "image";
		File file = new File(imageDir, photoPicker.getFileName());
		// Sending happens only if that file exists, so pressing confirm before choosing a picture
		// just toasts a prompt.
		if (file.exists()) {
			params.addBodyParameter("number",
					ApiHelper.preferences.getString("number", null));
			params.addBodyParameter("password",
					ApiHelper.preferences.getString("password", null));
			params.addBodyParameter("type", type);
			params.addBodyParameter("img", file);
			HttpUtils httpUtils = new HttpUtils();
			String uploadUrl = ApiConstants.uploadUrl;
			AppLog.logError(params.toString());
			httpUtils.send(HttpMethod.POST, uploadUrl, params,
					new UpdateShopPhotoCallback(this));
		} else {
			VerifyCodeHelper.showToast(this, "请选择图片");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is handed to the picker together with certificationImage and the
		// fixed values 480 and 180; no requestCode check is made here.
		photoPicker.onImageViewActivityResult(requestCode, resultCode, data,
				certificationImage, 480, 180);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.next:
			uploadShopPhoto(String.valueOf(photoType + 1));
			break;
		case R.id.add_imv:
		case R.id.getimage:
			PhotoPickDialog dialog = new PhotoPickDialog(this, photoPicker, this);
			dialog.show();
			// The dialog is stretched to the screen width only after show, by rewriting its
			// window's layout attributes.
			Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
			android.view.WindowManager.LayoutParams p = dialog.getWindow()
					.getAttributes(); // 获取对话框当前的参数值
			p.width = display.getWidth(); // 宽度设置为屏幕宽度
			dialog.getWindow().setAttributes(p); // 设置生效
			break;
		case R.id.updateshop_back_bt:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((ActivityManager) ActivityManager.getInstance()).popActivity(this);

	}

	@Override
	protected void onResume() {
		// pushActivity runs on every resume, not once per instance, while popActivity runs once on
		// destroy.
		super.onResume();
		((ActivityManager) ActivityManager.getInstance()).pushActivity(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updateshophead_layout);
		// The picker must exist before initViews wires the click handlers, because the dialog
		// opened from them is given photoPicker.
		photoPicker = new ImagePicker("shopbusiness");
		photoPicker.setActivity(this);
		photoType = 2;
		initViews();
	}
}
