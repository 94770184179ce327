// Stand-in for the JPush SDK's JPushInterface: the alias is kept as f keeps it.
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.b.f;
import cn.jpush.android.b.h;

import java.util.Set;

public class JPushInterface {
    public static void setAlias(Context context, String alias, final TagAliasCallback callback) {
        f.a(context, alias, new h() {
            @Override
            public void a(int code, String name, Set<String> tags) {
                if (callback != null) callback.gotResult(code, name, tags);
            }
        });
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
