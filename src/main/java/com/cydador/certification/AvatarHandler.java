/*
 * On a message whose what is 1, shows the carried bitmap in the owner SettingsFragment's
 * headImage, falling back to the home15 drawable when the bitmap is null.
 */
package com.cydador.certification;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.cydador.merchat.R;

class AvatarHandler extends Handler {
    final SettingsFragment owner;

    AvatarHandler(SettingsFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 1) {
            Bitmap bitmap = (Bitmap) msg.obj;
            if (bitmap == null) {
                owner.headImage.setImageResource(R.drawable.home15);
            } else {
                owner.headImage.setImageBitmap(bitmap);
            }
        }
    }
}
