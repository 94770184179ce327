// Stand-in for the JPush SDK's push interface, under the name the app calls it by. There is no
// push server: the alias and the stopped flag are kept in SharedPreferences, alias calls answer
// code 0, and a push arrives as a broadcast of the actions below (a test or run sends it).
package cn.jpush.android.b;

import android.content.Context;
import android.content.SharedPreferences;

public class f {
    public static final String b = "cn.jpush.android.intent.REGISTRATION";
    public static final String f = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String g = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String h_2 = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String u = "cn.jpush.android.MESSAGE";
    public static final String y = "cn.jpush.android.NOTIFICATION_ID";
    public static final String p = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String r = "cn.jpush.android.ALERT";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void a(boolean debug) {
    }

    public static void a(Context context) {
    }

    public static void a(Context context, String alias, h callback) {
        prefs(context).edit().putString("alias", alias).commit();
        if (callback != null) {
            callback.a(0, alias, null);
        }
    }

    public static boolean d(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void b(Context context) {
        prefs(context).edit().putBoolean("stopped", false).commit();
    }

    public static void c(Context context) {
        prefs(context).edit().putBoolean("stopped", true).commit();
    }
}
