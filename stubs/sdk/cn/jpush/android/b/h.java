// Stand-in for the JPush SDK's alias-result callback, under the name the app calls it by.
package cn.jpush.android.b;

import java.util.Set;

public interface h {
    void a(int code, String alias, Set<String> tags);
}
