/*
 * Registers an ActionReceiver built around the given activity on the application context for one
 * action, and later unregisters it. Each register call replaces the held receiver, so unregister
 * only removes the most recent one and must follow a register.
 */
package com.cydador.broadcastreceiver;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;

public class ReceiverRegistrar {

	private Context context;
	private Activity activity;
	private ActionReceiver receiver;

	public ReceiverRegistrar(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	public void unregister() {
		context.getApplicationContext().unregisterReceiver(receiver);
	}

	public void register(String action) {
		receiver = new ActionReceiver(activity);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(action);
		context.getApplicationContext().registerReceiver(receiver,
				intentFilter);
	}

}
