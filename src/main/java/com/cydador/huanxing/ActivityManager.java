/*
 * Keeps the chat account's login name and password in the private "chat" preferences file, reacts
 * to chat disconnections and records which activities are open. init must run before any
 * preference method, because prefs() reads the context that init stores; later init calls only
 * replace that context. The connection listener reads the same field, so a later init also changes
 * which context starts the main screen. The six activity-record methods all reach one list through
 * pushActivity and popActivity.
 */
package com.cydador.huanxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cydador.huanxing.helper.ChatHelper;
import com.cydador.merchat.MainActivity;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.chat.EMChatManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 环信会话与界面管理：聊天登录信息、连接监听和前台界面记录
 */
public class ActivityManager extends ChatHelper {

    /**
     * Open activities, in the order they were first added; pushActivity keeps each one at most
     * once.
     */
    private final List<Activity> activities = new ArrayList<Activity>();
    private Context context;

    /**
     * 初始化聊天：账号在别处登录或被移除时打开主界面处理
     */
    public void init(Context appContext) {
        // The listener is registered only on the first call; a second call stores the new context
        // and returns, so listeners never pile up.
        boolean initialized = context != null;
        context = appContext;
        if (initialized) {
            return;
        }
        EMChatManager.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int error) {
                // Only a removed account or a login elsewhere is handled; every other disconnect
                // code is ignored.
                if (error != EMError.USER_REMOVED && error != EMError.CONNECTION_CONFLICT) {
                    return;
                }
                Intent intent = new Intent(context, MainActivity.class);
                // NEW_TASK is needed because the stored context need not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The extra's name tells the main screen which case happened, e.g. USER_REMOVED
                // sets "account_removed" to true, otherwise "conflict" is set.
                intent.putExtra(error == EMError.USER_REMOVED ? "account_removed" : "conflict", true);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 退出聊天登录
     */
    public void logout(EMCallBack callBack) {
        EMChatManager.getInstance().logout();
        // commit writes synchronously, so the stored name and password are gone before the
        // callback runs.
        prefs().edit().remove("chat_user").remove("chat_password").commit();
        if (callBack != null) {
            // The callback hears success right after the calls return; this method never calls its
            // error path.
            callBack.onSuccess();
        }
    }

    public void setUsername(String username) {
        prefs().edit().putString("chat_user", username).commit();
    }

    public void setPassword(String password) {
        prefs().edit().putString("chat_password", password).commit();
    }

    public String getUsername() {
        return prefs().getString("chat_user", null);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("chat", Context.MODE_PRIVATE);
    }

    public void pushActivity(Activity activity) {
        // A second push of the same activity is ignored, so a single pop always removes it.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void popActivity(Activity activity) {
        // Removing an activity that is not in the list leaves the list unchanged.
        activities.remove(activity);
    }

    public void addActivity(Activity activity) {
        pushActivity(activity);
    }

    public void removeActivity(Activity activity) {
        popActivity(activity);
    }

    public void register(Activity activity) {
        pushActivity(activity);
    }

    public void unregister(Activity activity) {
        popActivity(activity);
    }
}
