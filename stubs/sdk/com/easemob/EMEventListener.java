// Stand-in for the EaseMob SDK's EMEventListener.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
