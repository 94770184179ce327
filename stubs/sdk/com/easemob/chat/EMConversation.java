// Stand-in for the EaseMob SDK's EMConversation: the messages with one user.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * getLastMessage gives null while no message is stored.
 */
public class EMConversation {
    private final String userName;
    final List<EMMessage> messages = new ArrayList<EMMessage>();
    int unread;

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public int getUnreadMsgCount() {
        return unread;
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
