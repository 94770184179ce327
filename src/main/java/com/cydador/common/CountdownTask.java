/*
 * Timer task run once a second by VerifyCodeHelper: each tick decrements the shared countdown and
 * posts message 1 to the handler, and once the count has reached zero it stops the countdown
 * instead.
 */
package com.cydador.common;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final VerifyCodeHelper owner;

    CountdownTask(VerifyCodeHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        VerifyCodeHelper helper = this.owner;
        if (helper.countdownSeconds == 0) {//如果秒等于0
            helper.stopCountdown();//停止倒计时
        } else {//反之
            --helper.countdownSeconds;//秒自减一
            Message msg = new Message();
            msg.what = 1;
            this.owner.handler.sendMessage(msg);//执行倒计时
        }
    }
}
