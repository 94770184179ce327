// Stand-in for the EaseMob SDK's EMError: the two disconnect reasons the app handles.
package com.easemob;

public class EMError {
    public static final int USER_REMOVED = -1023;
    public static final int CONNECTION_CONFLICT = -1014;
}
