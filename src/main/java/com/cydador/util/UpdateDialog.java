/*
 * Shows the server's description as HTML with update and cancel buttons. Update dismisses this
 * dialog. If external storage is mounted, it then creates AppUpdater's progress dialog, attaches a
 * DialogDismissListener, exposes its progress bar to AppUpdater and starts the download thread.
 * Otherwise it shows a toast. Cancel only dismisses.
 */
package com.cydador.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cydador.merchat.R;
import com.cydador.widget.ProgressDialog;

public class UpdateDialog extends Dialog implements android.view.View.OnClickListener {
	final AppUpdater appUpdater;

	public UpdateDialog(AppUpdater appUpdater, Context context) {
		super(context, R.style.Dialog_boc);
		this.appUpdater = appUpdater;
	}

	private Button updateButton;
	private Button cancelButton;
	private TextView contentView;

	private void initViews() {
		updateButton = (Button) findViewById(R.id.uppdate_app_up);
		cancelButton = (Button) findViewById(R.id.uppdate_app_cancel);
		contentView = (TextView) findViewById(R.id.update_app_content);
		// Views exist only after setContentView in onCreate, which is why this runs from there;
		// appUpdater.description must be filled before show.
		contentView.setText(Html.fromHtml(appUpdater.description));
		
		updateButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uppdate_app_up:
			
			UpdateDialog.this.dismiss();
			
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { 
				AppLog.logInfo("即将进入升级");
				appUpdater.progressDialog = new ProgressDialog(appUpdater.activity);
				appUpdater.progressDialog.setOnDismissListener(new DialogDismissListener(this));
				// progressBar must be set before the thread starts, because UpdateHandler writes
				// to it as soon as the first progress message arrives.
				appUpdater.progressBar = appUpdater.progressDialog.getProgressBar();
				appUpdater.progressDialog.show();
				appUpdater.downloadThread.start();
			} else {
				Toast.makeText(appUpdater.activity, "请安装sd卡后重试", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.uppdate_app_cancel:
			UpdateDialog.this.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updateapp_layout);
		initViews();
	}

}
