/*
 * Gives access to the app's shared chat session through getInstance and owns one Notifier per
 * instance. The Notifier builds a system notification for each incoming message, with the sender
 * as title and the message text as body.
 */
package com.cydador.huanxing.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.cydador.applications.MyApplication;
import com.cydador.merchat.R;
import com.easemob.chat.EMMessage;

/**
 * 聊天帮助类：新消息通知
 */
public class ChatHelper {

    /**
     * One notifier per helper; getNotifier always returns this same object.
     */
    private final Notifier notifier = new Notifier();

    public static ChatHelper getInstance() {
        return MyApplication.session;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    /**
     * 新消息到达时在通知栏提醒
     */
    public static class Notifier {
        /**
         * Needs MyApplication.appContext to be set before any message arrives.
         */
        public void onNewMessage(EMMessage message) {
            Context context = MyApplication.appContext;
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.talk_message)
                    .setContentTitle(message.getFrom())
                    .setContentText(message.getText())
                    .setAutoCancel(true)
                    .build();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id comes from the sender name, so a new message from the same sender replaces
            // that sender's earlier notification, while different senders get their own.
            manager.notify(message.getFrom().hashCode(), notification);
        }
    }
}
