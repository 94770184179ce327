// Stand-in for xUtils 2's BitmapUtils: loads an image URL into an ImageView in the background,
// showing the config's loading drawable first and its failed drawable on an error.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public BitmapUtils(Context context) {
    }

    public void display(final ImageView view, final String uri, final BitmapDisplayConfig config) {
        view.setImageDrawable(config.loading);
        view.setTag(uri);
        // Each call starts a new thread and nothing is cached, so every display downloads again;
        // xUtils keeps loaded bitmaps in memory and disk caches and uses a thread pool.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(uri).openStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // a later display, or a row that reset its image, drops this answer
                        if (view.getTag() != uri || view.getDrawable() != config.loading) {
                            return;
                        }
                        if (result != null) {
                            view.setImageBitmap(result);
                        } else {
                            view.setImageDrawable(config.failed);
                        }
                    }
                });
            }
        }).start();
    }
}
