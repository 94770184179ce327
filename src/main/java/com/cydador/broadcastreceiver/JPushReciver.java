/*
 * Handles JPush broadcasts for appointment ("预约") and trading ("交易") events. A custom message
 * carries a token and a text. The text raises a ringer-mode alert, increments the "ordercount" or
 * "tradingcount" counter in ApiHelper.preferences and sends "refreshmain". When a notification
 * arrives, the receiver caches the token currently held in MyApplication.token under the
 * notification id. Opening the notification decrements the matching counter and starts the detail
 * screen with that cached token. A notification therefore picks up the token from whichever custom
 * message last set MyApplication.token.
 */
package com.cydador.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.cydador.applications.MyApplication;
import com.cydador.merchat.OrderDtail;
import com.cydador.merchat.R;
import com.cydador.merchat.TradingDetailActivity;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;

public class JPushReciver extends BroadcastReceiver {
	/**
	 * Looked up again before every vibration; the receiver keeps no other state between
	 * broadcasts.
	 */
	private Vibrator vibrator;
    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        Log.d("TAG", "onReceive - " + intent.getAction());
        // Actions are compared against JPushInterface's constants; any other action is only logged.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
        	// registration broadcasts need no handling
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) { 
        	System.out.println("收到了自定义消息。消息内容是：" 
                    + bundle.getString(JPushInterface.EXTRA_MESSAGE)); 
        	// The payload is read as "<token>,<text>", so "abc,新预约" sets the token to "abc" and text
        	// to "新预约". Fields after the second one are ignored.
        	MyApplication.token=bundle.getString(JPushInterface.EXTRA_MESSAGE).split(",")[0];
        	String text=bundle.getString(JPushInterface.EXTRA_MESSAGE).split(",")[1];
        	AppLog.logError(text);
        	// The two text checks are independent, so a text containing both "预约" and "交易" alerts
        	// twice and increments both counters.
        	if (text.contains("预约")) {
        		//震动和铃声
        		AudioManager audioManager=(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        		// Vibrate mode vibrates for 2000 ms and normal mode plays R.raw.aaa. Silent mode
        		// does neither.
        		switch (audioManager.getRingerMode()) {
					case AudioManager.RINGER_MODE_VIBRATE:
						vibrator=(Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
						vibrator.vibrate(2000);
						break;
					case AudioManager.RINGER_MODE_NORMAL:
						MediaPlayer mediaPlayer=MediaPlayer.create(context, R.raw.aaa);
						mediaPlayer.start();
						break;

				default:
					break;
				} 
        		// Read, increment, commit. For example, an ordercount of 2 is stored as 3.
        		// commit() writes synchronously, so the new count is saved before "refreshmain" is
        		// sent.
        		int number=ApiHelper.preferences.getInt("ordercount", 0);
        		++number;
    			SharedPreferences.Editor editor=ApiHelper.preferences.edit();
    			editor.putInt("ordercount", number);
    			editor.commit();
    			//发送广播刷新主界面
    			Intent intent1=new Intent();
    			intent1.setAction("refreshmain");
    			context.sendBroadcast(intent1);
			}
        	// Same alert, count and refresh steps as the appointment branch, applied to
        	// "tradingcount".
        	if(text.contains("交易")){
        		AudioManager audioManager=(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        		switch (audioManager.getRingerMode()) {
					case AudioManager.RINGER_MODE_VIBRATE:
						vibrator=(Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
						vibrator.vibrate(2000);
						break;
					case AudioManager.RINGER_MODE_NORMAL:
						MediaPlayer mediaPlayer=MediaPlayer.create(context, R.raw.aaa);
						mediaPlayer.start();
						break;

				default:
					break;
				} 
				int number=ApiHelper.preferences.getInt("tradingcount", 0);
	    		++number;
				SharedPreferences.Editor editor=ApiHelper.preferences.edit();
				editor.putInt("tradingcount", number);
				// isTrading is only ever set to true in this receiver; nothing here clears it.
				editor.putBoolean("isTrading", true);
				editor.commit();
				//发送广播刷新主界面
    			Intent intent1=new Intent();
    			intent1.setAction("refreshmain");
    			context.sendBroadcast(intent1);
        		
        	}
        	
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
        	// Stores the latest token under this notification's id so the open branch below
        	// can find it.
        	MyApplication.cache.put(bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID),MyApplication.token);
        	System.out.println("收到了通知");
        	
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
        	System.out.println("用户点击打开了通知");
        	
        	String title=bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        	String content=bundle.getString(JPushInterface.EXTRA_ALERT);
        	System.out.println(title);
        	// The notification id is the key that the received branch used when it cached the
        	// token.
        	int id=bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        	// Titles must match exactly. Any other title opens nothing and leaves both counters
        	// unchanged.
        	if("预约通知".equals(title)){
        		//推送的小人的红色预约条数减1
        		int number=ApiHelper.preferences.getInt("ordercount", 0);
        		// The decrement has no floor, so an ordercount of 0 becomes -1.
        		--number;
    			SharedPreferences.Editor editor=ApiHelper.preferences.edit();
    			editor.putInt("ordercount", number);
    			editor.commit();
    			//发送广播刷新主界面
    			Intent intent1=new Intent();
    			intent1.setAction("refreshmain");
    			context.sendBroadcast(intent1);
    			Intent intent3=new Intent(context, OrderDtail.class);
				// The "id" extra carries the cached token, or null when nothing is cached for this
				// notification id.
				intent3.putExtra("id", (String) MyApplication.cache.get(id));
				intent3.putExtra("isTrading", false);
				// Removing the entry after reading it means a second open of the same notification
				// id finds no cached token.
				MyApplication.cache.remove(id);
				// FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from a
				// receiver context rather than an Activity.
				intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		context.startActivity(intent3);
				
        	}
        	if("交易通知".equals(title)){
        		//推送的小人的红色交易条数减1
        		int number=ApiHelper.preferences.getInt("tradingcount", 0);
        		--number;
    			SharedPreferences.Editor editor=ApiHelper.preferences.edit();
    			editor.putInt("tradingcount", number);
    			editor.commit();
    			//发送广播刷新主界面
    			Intent intent1=new Intent();
    			intent1.setAction("refreshmain");
    			context.sendBroadcast(intent1);
    			// Mirrors the appointment branch but opens TradingDetailActivity and passes
    			// isTrading as true.
    			Intent intent3=new Intent(context, TradingDetailActivity.class);
				intent3.putExtra("id", (String) MyApplication.cache.get(id));
				intent3.putExtra("isTrading", true);
				MyApplication.cache.remove(id);
				intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		context.startActivity(intent3);
			}
		} else {
            Log.d("TAG", "Unhandled intent - " + intent.getAction());
        }
       
    }

}
