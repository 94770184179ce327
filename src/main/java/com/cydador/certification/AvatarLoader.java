/*
 * Background thread that fetches the avatar from the URL stored under "headimagUrl". It posts the
 * bitmap, possibly null, as a what-1 message to the owner's avatarHandler, which updates the view.
 */
package com.cydador.certification;

import android.graphics.Bitmap;
import android.os.Message;

import com.cydador.util.ApiHelper;

class AvatarLoader extends Thread {
    final SettingsFragment owner;

    AvatarLoader(SettingsFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        Bitmap bitmap = SettingsFragment.getBitmapFromUrl(ApiHelper.preferences.getString("headimagUrl", null));
        Message msg = new Message();
        msg.what = 1;
        msg.obj = bitmap;
        owner.avatarHandler.sendMessage(msg);
    }
}
