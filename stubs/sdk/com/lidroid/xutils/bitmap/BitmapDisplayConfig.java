// Stand-in for xUtils 2's BitmapDisplayConfig: the loading and failed placeholders.
package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;

public class BitmapDisplayConfig {
    public Drawable loading;
    public Drawable failed;

    public void setLoadingDrawable(Drawable d) {
        loading = d;
    }

    public void setLoadFailedDrawable(Drawable d) {
        failed = d;
    }
}
