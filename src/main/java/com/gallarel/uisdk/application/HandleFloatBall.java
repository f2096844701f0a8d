/*
 * Static factories for an Activity's floating ball. Each one converts a size in dp to px, loads a
 * drawable, and wraps both in a FloatBallCfg with a gravity and an auto-hide flag before building
 * the FloatBallManager. Where an overload leaves a value out, it uses 45 dp, LEFT_CENTER or
 * auto-hide true.
 */
package com.gallarel.uisdk.application;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.gallarel.floatball.DensityUtil;
import com.gallarel.floatball.FloatBallCfg;
import com.gallarel.floatball.FloatBallManager;
import com.gallarel.floatball.Util;

/**
 * 悬浮球处理工具
 */
public class HandleFloatBall {

    /**
     * The no-option overload loads the image by the path "image/ic_floatball.png" through
     * Util.getdrawble rather than by resource id. It is the only factory that also turns on
     * setHideHalfLater.
     */
    public static FloatBallManager createFloatBall(Activity activity) {
        int sizePx= DensityUtil.dip2px(activity, 45);
        Drawable drawable = Util.getdrawble("image/ic_floatball.png",activity);
        FloatBallCfg ballCfg = new FloatBallCfg(sizePx, drawable, FloatBallCfg.Gravity.LEFT_CENTER, true);
        ballCfg.setHideHalfLater(true);
        return new FloatBallManager(activity, ballCfg);
    }
    /**
     * size is in dp and converted to px. drawableRes is a drawable resource id;
     * Resources.getDrawable(int, Theme) needs API 21 and throws Resources.NotFoundException for an
     * unknown id.
     */
    public static FloatBallManager createFloatBall(Activity activity,int size,int drawableRes,FloatBallCfg.Gravity gravity,boolean isAutoHide) {
        int sizePx= DensityUtil.dip2px(activity, size);
        Drawable drawable = activity.getResources().getDrawable(drawableRes,activity.getTheme());
        FloatBallCfg ballCfg = new FloatBallCfg(sizePx, drawable, gravity, isAutoHide);
        return new FloatBallManager(activity, ballCfg);
    }
    /**
     * The size is fixed at 45 dp, and this overload differs from the one above only in that.
     */
    public static FloatBallManager createFloatBall(Activity activity,int drawableRes,FloatBallCfg.Gravity gravity,boolean isAutoHide) {
        int size= DensityUtil.dip2px(activity, 45);
        Drawable drawable = activity.getResources().getDrawable(drawableRes,activity.getTheme());
        FloatBallCfg ballCfg = new FloatBallCfg(size, drawable, gravity, isAutoHide);
        return new FloatBallManager(activity, ballCfg);
    }
    /**
     * Gravity defaults to LEFT_CENTER, and the other values come from the arguments.
     */
    public static FloatBallManager createFloatBall(Activity activity,int size,int drawableRes,boolean isAutoHide) {
        int sizePx= DensityUtil.dip2px(activity, size);
        Drawable drawable = activity.getResources().getDrawable(drawableRes,activity.getTheme());
        FloatBallCfg ballCfg = new FloatBallCfg(sizePx, drawable, FloatBallCfg.Gravity.LEFT_CENTER, isAutoHide);
        return new FloatBallManager(activity, ballCfg);
    }
    /**
     * Auto-hide defaults to true, and the size is converted from dp like the other overloads.
     */
    public static FloatBallManager createFloatBall(Activity activity,int size,int drawableRes,FloatBallCfg.Gravity gravity) {
        int sizePx= DensityUtil.dip2px(activity, size);
        Drawable drawable = activity.getResources().getDrawable(drawableRes,activity.getTheme());
        FloatBallCfg ballCfg = new FloatBallCfg(sizePx, drawable, gravity, true);
        return new FloatBallManager(activity, ballCfg);
    }
}
