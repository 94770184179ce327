/*
 * Progress dialog with a title text and a NumberProgressBar, both looked up in the constructor.
 * setCancelable copies its flag into a field that ProgressClickListener reads, and show() starts
 * the DotsHandler tick chain.
 */
package com.cydador.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.cydador.merchat.R;

public class ProgressDialog extends Dialog{
	
	private NumberProgressBar progressBar;
	private TextView titleView;
	/**
	 * Created in a field initializer, so it posts to the looper of the thread that builds the
	 * dialog.
	 */
	Handler handler = new DotsHandler(this);
	/**
	 * False by default, so taps on the content do not close the dialog until setCancelable(true).
	 */
	boolean cancelable = false;
	
	public ProgressDialog(Context context) {
		super(context,R.style.Dialog_bocop);
		initView();
	}
	
	private void initView(){
		View contentView = View.inflate(getContext(), R.layout.dialog_custom_progressbar, null);
		setContentView(contentView);
		progressBar = (NumberProgressBar)contentView.findViewById(R.id.numberbar1);
		titleView = (TextView)contentView.findViewById(R.id.progress_title);
		contentView.setOnClickListener(new ProgressClickListener(this));
	}
	
	public NumberProgressBar getProgressBar(){
		return progressBar;
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	@Override
	public void setCancelable(boolean flag) {
		this.cancelable = flag;
		super.setCancelable(flag);
	}
	
	@Override
	public void setTitle(int resId) {
		// Goes through setTitle(CharSequence), so the text lands in titleView and not in the
		// window title.
		setTitle(getContext().getString(resId));
	}
	
	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}
	
	@Override
	public void show() {
		// The message is queued, not handled right away, so when it runs on this thread
		// super.show() has already returned and the dialog counts as showing.
		handler.sendEmptyMessage(1);
		super.show();
	}

	

}
