// Stand-in for the EaseMob SDK's EMMessage: a text message from a user.
package com.easemob.chat;

public class EMMessage {
    private final String from;
    private final String text;
    private final long time = System.currentTimeMillis();

    public EMMessage(String from, String text) {
        this.from = from;
        this.text = text;
    }

    public String getFrom() {
        return from;
    }

    /**
     * The SDK's EMMessage has no getText; its text is read from a TextMessageBody.
     */
    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return time;
    }
}
