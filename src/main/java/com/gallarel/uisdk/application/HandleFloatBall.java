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
     * Default ball: 45 dp, the asset image/ic_floatball.png, left centre, auto-hide on; only this
     * overload also sets hideHalfLater.
     */
    public static FloatBallManager createFloatBall(Activity activity) {
        int Size= DensityUtil.dip2px(activity, 45);
        Drawable drawble = Util.getdrawble("image/ic_floatball.png",activity);
        FloatBallCfg ballCfg = new FloatBallCfg(Size, drawble, FloatBallCfg.Gravity.LEFT_CENTER, true);
        ballCfg.setHideHalfLater(true);
        return new FloatBallManager(activity, ballCfg);
    }
    /**
     * size is in dp and converted to px. drablsrc is a drawable resource id;
     * Resources.getDrawable(int, Theme) needs API 21 and throws Resources.NotFoundException for an
     * unknown id.
     */
    public static FloatBallManager createFloatBall(Activity activity,int size,int drablsrc,FloatBallCfg.Gravity gravity,boolean isAutoHide) {
        int disize= DensityUtil.dip2px(activity, size);
        Drawable drawble = activity.getResources().getDrawable(drablsrc,activity.getTheme());
        FloatBallCfg ballCfg = new FloatBallCfg(disize, drawble, gravity, isAutoHide);
        return new FloatBallManager(activity, ballCfg);
    }
    /**
     * Size is fixed at 45 dp, as in the default overload.
     */
    public static FloatBallManager createFloatBall(Activity activity,int drablsrc,FloatBallCfg.Gravity gravity,boolean isAutoHide) {
        int size= DensityUtil.dip2px(activity, 45);
        Drawable drawble = activity.getResources().getDrawable(drablsrc,activity.getTheme());
        FloatBallCfg ballCfg = new FloatBallCfg(size, drawble, gravity, isAutoHide);
        return new FloatBallManager(activity, ballCfg);
    }
    /**
     * Gravity is fixed to LEFT_CENTER.
     */
    public static FloatBallManager createFloatBall(Activity activity,int size,int drablsrc,boolean isAutoHide) {
        int disize= DensityUtil.dip2px(activity, size);
        Drawable drawble = activity.getResources().getDrawable(drablsrc,activity.getTheme());
        FloatBallCfg ballCfg = new FloatBallCfg(disize, drawble, FloatBallCfg.Gravity.LEFT_CENTER, isAutoHide);
        return new FloatBallManager(activity, ballCfg);
    }
    /**
     * Auto-hide is always on.
     */
    public static FloatBallManager createFloatBall(Activity activity,int size,int drablsrc,FloatBallCfg.Gravity gravity) {
        int disize= DensityUtil.dip2px(activity, size);
        Drawable drawble = activity.getResources().getDrawable(drablsrc,activity.getTheme());
        FloatBallCfg ballCfg = new FloatBallCfg(disize, drawble, gravity, true);
        return new FloatBallManager(activity, ballCfg);
    }
}
