/*
 * Process-wide singleton that forwards activity records to MyApplication.session, so screens that
 * use it and screens that use the session write into one list.
 */
package com.cydador.huanxing;

import android.app.Activity;

import com.cydador.applications.MyApplication;

/**
 * 界面记录，与 ActivityManager 共用一份
 */
public class AppManager {

    /**
     * Created eagerly when the class loads; getAppManager always returns this one instance.
     */
    private static final AppManager instance = new AppManager();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        MyApplication.session.addActivity(activity);
    }

    public void removeActivity(Activity activity) {
        MyApplication.session.removeActivity(activity);
    }
}
