/*
 * Builds WindowManager.LayoutParams for windows added through a WindowManager: a wrap-content
 * window anchored at the top-left, and a zero-size status-bar variant. Both methods choose the
 * window type the same way. An Activity context gets an application window. Any other context gets
 * an overlay type picked by API level. The general params can drop FLAG_NOT_FOCUSABLE so the
 * window takes key input, while the status-bar params always keep it.
 */
package com.gallarel.floatball;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

public class FloatBallUtil {
    /**
     * Neither method reads this flag; the boolean parameter of the same name in getLayoutParams
     * shadows it.
     */
    public static boolean inSingleActivity = false;

    /**
     * Passes false, so the window stays non-focusable and key events go to the window behind it.
     */
    public static WindowManager.LayoutParams getLayoutParams(Context context) {
        return getLayoutParams(context, false);
    }

    public static WindowManager.LayoutParams getLayoutParams(Context context, boolean inSingleActivity) {
        WindowManager.LayoutParams wparams = new WindowManager.LayoutParams();
        // NOT_TOUCH_MODAL lets touches outside the window reach windows behind it,
        // WATCH_OUTSIDE_TOUCH still reports them as ACTION_OUTSIDE, and NO_LIMITS lets the window
        // extend past the screen edges.
        wparams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (inSingleActivity) {
            wparams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        // With an Activity context the window is an ordinary application window; any other context
        // needs one of the overlay types chosen below.
        if (context != null && context instanceof Activity) {
            wparams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            if (Build.VERSION.SDK_INT < 19) {
                wparams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (Build.VERSION.SDK_INT < 25) {
                // From API 19 to 24, TYPE_TOAST is used unless Build.MANUFACTURER matches this
                // string ignoring case, which gets TYPE_PHONE instead.
                if("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                    wparams.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    wparams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
            } else if(Build.VERSION.SDK_INT < 26) {
                wparams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                wparams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
        }
        wparams.format = PixelFormat.RGBA_8888;
        // With LEFT|TOP gravity, x and y are offsets from the screen's top-left corner.
        wparams.gravity = Gravity.LEFT | Gravity.TOP;
        wparams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return wparams;
    }

    /**
     * 获取 statusbar 需要的 LayoutParams
     */
    public static WindowManager.LayoutParams getStatusBarLayoutParams(Context context) {
        WindowManager.LayoutParams wparams = new WindowManager.LayoutParams();
        // Zero width and height; unlike getLayoutParams, no pixel format is set and NO_LIMITS and
        // WATCH_OUTSIDE_TOUCH are absent.
        wparams.width = 0;
        wparams.height = 0;
        wparams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wparams.gravity = Gravity.LEFT | Gravity.TOP;
        if (context != null && context instanceof Activity) {
            wparams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            if (Build.VERSION.SDK_INT < 19) {
                wparams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (Build.VERSION.SDK_INT < 25) {
                // There is no manufacturer exception here, so every non-Activity context on API 19
                // to 24 gets TYPE_TOAST.
                wparams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else if(Build.VERSION.SDK_INT < 26) {
                wparams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                wparams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
        }
        return wparams;
    }

}
