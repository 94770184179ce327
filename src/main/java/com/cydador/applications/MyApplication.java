/*
 * Application subclass that initializes the map SDK and the push service at startup. It exposes
 * process-wide state through static fields: the application context, token, phone, a cache map and
 * an ActivityManager session. The user-account methods delegate to that shared session.
 */
package com.cydador.applications;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.cydador.huanxing.ActivityManager;
import com.cydador.util.ApiHelper;
import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {

    public static Context appContext;
    public static String token = null;
    public static String phone = "";
    public static ActivityManager session = new ActivityManager();

    public static Map cache;

    @Override
    public void onCreate() {
        SDKInitializer.initialize(getApplicationContext());
        super.onCreate();
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        cache = new HashMap();

        // ApiHelper's preferences stay unset until this line runs in onCreate.
        ApiHelper.preferences = this.getApplicationContext().getSharedPreferences("userName", Context.MODE_PRIVATE);

        MyApplication.appContext = this.getApplicationContext();
        // getInstance returns null until this assignment, so it must not be relied on before the
        // application's onCreate has run.
        instance = this;
        // session.init receives appContext, which is assigned just above, so these two lines must
        // keep this order.
        MyApplication.session.init(appContext);


    }

    public final String usernameKey = "username";
    private static MyApplication instance;
    public static MyApplication getInstance() {
        return instance;
    }

    /**
    * 退出登录（方法执行回调）
     */
    public void logout(EMCallBack emCallBack) {
        session.logout(emCallBack);
    }

    /**
    * 保存用户名
     */
    public void saveUsername(String username){
        session.setUsername(username);
    }

    /**
    * 获取用户名
     */
    public String getUsername(){
        return session.getUsername();
    }

    /**
    * 保存密码
     */
    public void savePassword(String password){
        session.setPassword(password);
    }


}
