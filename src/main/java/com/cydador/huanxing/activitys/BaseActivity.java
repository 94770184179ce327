/*
 * Base screen whose back method closes it; the View parameter matches the signature a layout's
 * onClick attribute requires.
 */
package com.cydador.huanxing.activitys;

import android.support.v4.app.FragmentActivity;
import android.view.View;

public class BaseActivity extends FragmentActivity {

    /**
     * 返回
     */
    public void back(View view) {
        finish();
    }
}
