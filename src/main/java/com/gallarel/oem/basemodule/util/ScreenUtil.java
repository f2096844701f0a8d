package com.gallarel.oem.basemodule.util;

import android.content.Context;

public class ScreenUtil {

    /**
     * Height of the system status bar in px, 0 where the system gives none.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
