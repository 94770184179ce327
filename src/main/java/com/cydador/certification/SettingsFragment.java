/*
 * Runs the account settings screen: onCreateView inflates the layout, and initViews wires seven
 * rows to one click handler, shows the app version and starts AvatarLoader when an avatar URL is
 * stored, else shows a default. Changing the avatar flows from a photo-pick dialog to
 * onActivityResult and then uploadHeadImage, which posts the picked file with the stored number
 * and password. Logging out clears the stored session, signs out of chat and push, opens login and
 * finishes the host activity. ApiHelper.preferences is the shared store read and written
 * throughout.
 */
package com.cydador.certification;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cydador.applications.MyApplication;
import com.cydador.merchat.LoginActivity;
import com.cydador.merchat.ModifyPasswordActivity;
import com.cydador.merchat.OpinionActivity;
import com.cydador.merchat.R;
import com.cydador.merchat.SetUserInfoActivity;
import com.cydador.merchat.UserAgreementActivity;
import com.cydador.model.ApiConstants;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppUpdater;
import com.cydador.util.ImagePicker;
import com.cydador.widget.CircleImageView;
import com.cydador.widget.PhotoPickDialog;
import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {
	private RelativeLayout updateHeadImageLayout;
	/** 修改修改密码 */
	private RelativeLayout updatePasswordLayout;
	/** 设置姓名等基本资料 */
	private RelativeLayout setInfoLayout;
	/** 升级 */
	private RelativeLayout updateAppLayout;
	/** 关于 */
	private RelativeLayout aboutLayout;
	private RelativeLayout agreeLayout;
	/** 退出登录 */
	private TextView exitLoginView;
	private View rootView;

	/**
	 * Created in initViews with the name "userhead"; its getFileName() names the avatar file that
	 * both onActivityResult and uploadHeadImage point to.
	 */
	private ImagePicker imagePicker;
	CircleImageView headImage;
	/**
	 * Reassigned on every upload.
	 */
	private File headFile;
	private TextView versionView;

	/**
	 * Needs rootView already inflated, so it runs from onCreateView; onActivityResult later relies
	 * on the imagePicker and headImage set here.
	 */
	private void initViews() {
		imagePicker = new ImagePicker("userhead");
		updateHeadImageLayout = (RelativeLayout) rootView.findViewById(R.id.updateheadimage);
		updatePasswordLayout = (RelativeLayout) rootView
				.findViewById(R.id.updatepassword);
		updateAppLayout = (RelativeLayout) rootView.findViewById(R.id.updateapp);
		setInfoLayout = (RelativeLayout) rootView.findViewById(R.id.setInfo);
		aboutLayout = (RelativeLayout) rootView.findViewById(R.id.about);
		exitLoginView = (TextView) rootView.findViewById(R.id.exit_login);
		headImage = (CircleImageView) rootView.findViewById(R.id.head_img);
		agreeLayout = (RelativeLayout) rootView.findViewById(R.id.agree);
		versionView = (TextView) rootView.findViewById(R.id.appVersion);
		
		AppUpdater updater = new AppUpdater(getActivity());
		versionView.setText("v" + updater.getCurrentVersion());
		
		// TextUtils.isEmpty treats null and "" alike, so a missing or blank stored URL shows the
		// bundled default instead of starting AvatarLoader.
		if(!TextUtils.isEmpty(ApiHelper.preferences.getString("headimagUrl", null))){
			new AvatarLoader(this).start();
		}else{
			headImage.setImageResource(R.drawable.home15);	
		}
	
				
		// All rows share this fragment as listener; onClick tells them apart by view id.
		updateHeadImageLayout.setOnClickListener(this);
		updateAppLayout.setOnClickListener(this);
		updatePasswordLayout.setOnClickListener(this);
		setInfoLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		exitLoginView.setOnClickListener(this);
		agreeLayout.setOnClickListener(this);
	}

	Handler avatarHandler = new AvatarHandler(this);
	
	/**
	 * Blocking GET with a 10 s connect timeout and a 5 s read timeout that decodes the body only
	 * on HTTP 200. It returns null on any other status, on any exception or on an undecodable
	 * body, and must run off the UI thread.
	 */
	public static Bitmap getBitmapFromUrl(String urlpath) { 
        Bitmap bitmap = null;  
        HttpURLConnection conn = null;
        InputStream inputStream = null;  
        try {  
            URL url = new URL(urlpath);  
            conn = (HttpURLConnection) url.openConnection();  
            conn.setRequestMethod("GET");  
            conn.setConnectTimeout(10 * 1000);  
            conn.setReadTimeout(5*1000);  
            conn.connect();    
            int responseCode = conn.getResponseCode();  
            if (responseCode == HttpURLConnection.HTTP_OK) {  
                inputStream = conn.getInputStream(); 
                bitmap = BitmapFactory.decodeStream(inputStream); 
            } else {  
                Log.i("sssss网络连接", "访问失败: responseCode = " + responseCode); 
            }      
        } catch (Exception e) {  
            e.printStackTrace();  
        } finally {  
            if (conn != null) { 
                conn.disconnect(); 
            }  
        } 
   
        return bitmap;  
    } 

	/**
	 * Posts the stored number and password, type "2" and the picked file as "img" to
	 * ApiConstants.uploadUrl; AvatarUploadCallback, bound to this fragment, gets the outcome. It
	 * dereferences getActivity(), so it needs an attached fragment.
	 */
	public void uploadHeadImage() {
		RequestParams params = new RequestParams();
		// 获取image文件夹的绝对路径
		String dir = getActivity().getApplicationContext().getFilesDir()
				.getAbsolutePath()
				+ File.separator + "image";

		// Same path onActivityResult builds: filesDir/image/ plus the picker's file name.
		headFile = new File(dir, imagePicker.getFileName());
		params.addBodyParameter("number", ApiHelper.preferences.getString("number", null));
		params.addBodyParameter("password",ApiHelper.preferences.getString("password", null));
		params.addBodyParameter("type", "2");
		params.addBodyParameter("img", headFile);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, ApiConstants.uploadUrl, params,
				new AvatarUploadCallback(this));
	}

	public void md5(String file) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Nothing further happens unless the picker returns true for this result.
		if (imagePicker.onCircleActivityResult(requestCode, resultCode, data,headImage, 100, 100)) {
			// 获取头像文件的绝对路径
			String dir = getActivity().getApplicationContext().getFilesDir().getAbsolutePath()
							+ File.separator + "image"+File.separator+imagePicker.getFileName();
			md5(dir);

			// Skipped once detached, since uploadHeadImage needs the activity.
			if(getActivity()!=null){
				uploadHeadImage();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every branch needs the host activity, so clicks arriving after detach are ignored.
		if (getActivity() == null) {
			return;
		}
		switch (v.getId()) {
		//头像
		case R.id.updateheadimage:
			final PhotoPickDialog pickPhotoDialog = new PhotoPickDialog(
					getActivity(), imagePicker, getActivity(), this);
			pickPhotoDialog.show();
			// After show(), the dialog window is widened to the full display width.
			Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
	        WindowManager.LayoutParams params1 = pickPhotoDialog.getWindow().getAttributes();
	        params1.width = defaultDisplay.getWidth();
	        pickPhotoDialog.getWindow().setAttributes(params1);
			break;
			
			//设置密码
		case R.id.updatepassword:
			Intent changePasswordIntent = new Intent(getActivity(),
					ModifyPasswordActivity.class);
			startActivity(changePasswordIntent);
			break;
		case R.id.setInfo:
			Intent setInfoIntent = new Intent(getActivity(),SetUserInfoActivity.class);
			startActivity(setInfoIntent);
			break;
		//更新
		case R.id.updateapp:
			new AppUpdater(getActivity()).checkUpdate();
			break;
			
			//关于我们
		case R.id.about:
			Intent intent = new Intent(getActivity(),UserAgreementActivity.class);
			intent.putExtra("type", 5);
			intent.putExtra("title", "关于我们");
			startActivity(intent);
			break;
			//意见反馈
		case R.id.agree:
			Intent myInfoIntent = new Intent(getActivity(),OpinionActivity.class);
			startActivity(myInfoIntent);
			break;
			
		// Clears the session keys (putString with null removes a key; counters go to 0) and logs
		// out of chat and the application. commit() writes synchronously before login starts, and
		// finish() drops the host activity so Back does not return here.
		case R.id.exit_login:
			Intent loginIntent = new Intent(getActivity(),
					LoginActivity.class);
			SharedPreferences.Editor edit = ApiHelper.preferences.edit();
			edit.putString("password", null);
			edit.putString("number", null);
			edit.putString("id", null);
			edit.putInt("ordercount", 0);
			edit.putInt("tradingcount", 0);
			edit.putString("headimagUrl", null);
			edit.putString("nickname", null);
			
			// 环信断开聊天服务器
			EMChatManager.getInstance().logout(); 
			((MyApplication)getActivity().getApplication()).logout(null);
			
			edit.commit();
			JPushInterface.stopPush(getActivity().getApplicationContext());
			startActivity(loginIntent);
			getActivity().finish();
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null parent means the layout root's own layout_ attributes are ignored; initViews must
		// come after because it searches rootView.
		rootView = inflater.inflate(R.layout.set_layout, null);
		initViews();
		return rootView;
	}
}
