/*
 * Downloads the APK at appUpdater.apkUrl into an exampleapp folder on external storage, naming the
 * file after appUpdater.version. As it reads, it posts percentage messages to
 * appUpdater.progressHandler. At end of stream it dismisses the progress dialog and calls
 * installApk. When interrupted it closes both streams and returns. On a URL or I/O exception it
 * only dismisses the dialog.
 */
package com.cydador.util;

import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载子线程
 * 
 *
 */
class DownloadThread extends Thread {
	final AppUpdater appUpdater;
	File apkFile;
	DownloadThread(AppUpdater appUpdater) {
		this.appUpdater = appUpdater;
	}

	@Override
	public void run() {
		try {
			AppLog.logInfo("进入到子线程开始下载");
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
				String fileName = sdcard + "/exampleapp";
				URL url = new URL(appUpdater.apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();

				File file = new File(fileName);
				if (!file.exists()) {
					file.mkdir();
				}
				apkFile = new File(fileName, appUpdater.version + ".apk");
				FileOutputStream fos = new FileOutputStream(apkFile);
				int count = 0;
				byte[] buffer = new byte[2048];
				int numread = 0;
				while (true) {
					numread = is.read(buffer);
					// Checked after each blocking read, so a dismiss during a read takes effect at
					// the next chunk; the partly written file stays on disk.
					if (isInterrupted()) {
						// 下载框已关闭，取消下载
						fos.close();
						is.close();
						return;
					}
					count += numread;
					// Percent of Content-Length read so far, e.g. 51200 of 204800 bytes gives
					// (51200/204800)*100 = 25.
					int progress = (int) (((float) count / length) * 100);
					// 更新进度
					Message message = new Message();
					message.what = 1;
					message.obj = progress;
					appUpdater.progressHandler.sendMessage(message);
					if (numread <= 0) {
						// 下载完成
						// 要关闭掉Dialog
						appUpdater.progressDialog.dismiss();
						appUpdater.installApk(apkFile);
						AppLog.logInfo("下载成功");
						fos.close();
						is.close();
						return;
					}
					fos.write(buffer, 0, numread);
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			appUpdater.progressDialog.dismiss();
		} catch (IOException e) {
			e.printStackTrace();
			appUpdater.progressDialog.dismiss();
		}
	}

}
