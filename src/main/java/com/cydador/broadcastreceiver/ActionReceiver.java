/*
 * Broadcast receiver tied to one activity at construction. It reacts to two action strings by
 * finishing that activity or, if the activity implements Reloadable, calling its reload. Any other
 * action, or refreshmain on an activity without Reloadable, does nothing.
 */
package com.cydador.broadcastreceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydador.callback.Reloadable;

/**
 * "finish" 关闭界面，"refreshmain" 刷新主界面
 */
public class ActionReceiver extends BroadcastReceiver {

    /**
     * Every broadcast acts on this activity; it stays the same for the receiver's whole lifetime.
     */
    private final Activity activity;

    public ActionReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("finish".equals(intent.getAction())) {
            activity.finish();
        } else if ("refreshmain".equals(intent.getAction()) && activity instanceof Reloadable) {
            ((Reloadable) activity).reload();
        }
    }
}
