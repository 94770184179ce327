/*
 * Drives an in-app update: checkUpdate posts a ciphered request, and UpdateCallback fills apkUrl,
 * version and description from the reply and opens UpdateDialog when the server version is newer.
 * Confirming that dialog starts the single DownloadThread held here. The thread reports
 * percentages through progressHandler to progressBar and finally calls installApk. The helper
 * classes read and write this object's package-visible fields directly, so those fields are shared
 * state set in order: activity at construction, then the reply data, then progressDialog and
 * progressBar before the thread starts.
 */
package com.cydador.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Handler;

import com.cydador.model.ApiConstants;
import com.cydador.widget.NumberProgressBar;
import com.cydador.widget.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新工具类
 * 
 *
 */
public class AppUpdater {

	//当前的Activity
	public Activity activity;
	//apk下载地址
	public String apkUrl;
	//版本号
	public String version;
	//版本描述
	public String description;
	
	//进度弹出框
	ProgressDialog progressDialog;
	//进度条
	public NumberProgressBar progressBar;
	//下载子线程
	DownloadThread downloadThread = new DownloadThread(this);
	//抑制更新Dialog
	boolean dialogSuppressed = false;
	//接收下载消息
	Handler progressHandler = new UpdateHandler(this);
	
	
    public AppUpdater (Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * 开始安装apk
	 * 
	 * @param apkFile
	 */ 
	final void installApk(File apkFile) {
		// Hands the file URI to whichever activity handles the APK MIME type, so the file must
		// still exist when that installer opens it.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		Uri uri = Uri.fromFile(apkFile);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}
    /**
     * 构造请求数据
     * 
     * @return
     */
	private String buildRequestData(){
		JSONObject params = new JSONObject();
		
		JSONArray body = new JSONArray();
		try {
			params.put("head", ApiHelper.buildHead(ApiConstants.code20120));

			JSONObject jsonObject = new JSONObject();
			body.put(jsonObject);
			
			params.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The serialized head/body JSON goes through ApiHelper.cipher with mode DECODE and
		// ApiRequests.key; the resulting string is what checkUpdate sends as the data parameter.
		return ApiHelper.cipher.process(params.toString(), "DECODE", ApiRequests.key);
	}
	
	public void checkUpdate(){
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("data", buildRequestData());
		HttpUtils http = new HttpUtils();
		String url = ApiConstants.updateAppUrl;
		// The request runs asynchronously, and every outcome arrives in UpdateCallback rather than
		// here.
		http.send(HttpMethod.POST, url, params, new UpdateCallback(this));
	}
	
	public void showUpdateDialog(){
		UpdateDialog dialog = new UpdateDialog(this, activity);
        dialog.show();
	}
	
	public String getCurrentVersion() {// 获取软件版本号
		// Stays empty if the package lookup fails.
		String version = "";
		PackageManager manager = this.activity.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(this.activity.getPackageName(), 0);
			version = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
}
