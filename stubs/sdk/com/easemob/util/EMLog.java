// Stand-in for the EaseMob SDK's EMLog.
package com.easemob.util;

import android.util.Log;

public class EMLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
