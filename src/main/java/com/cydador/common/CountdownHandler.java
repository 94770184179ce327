/*
 * Applies countdown updates to the send button on the handler's thread. Message 1 shows the
 * remaining seconds and disables clicks; message 2 resets the count to 60 and re-enables the
 * button. CountdownTask and stopCountdown post these messages from the timer thread, so the button
 * is never touched from that thread directly.
 */
package com.cydador.common;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    final VerifyCodeHelper owner;

    CountdownHandler(VerifyCodeHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what)
        {
            case 1:
                String text = "" + (owner.countdownSeconds) + ")";
                owner.sendButton.setText(text);
                owner.sendButton.setClickable(false);
                break;
            case 2:
                owner.countdownSeconds = 60;
                owner.sendButton.setClickable(true);
                owner.sendButton.setText("");
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
