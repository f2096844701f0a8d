package com.gallarel.floatball;

import android.graphics.drawable.Drawable;

/**
 * Look and place of the float ball: size in px, icon, the screen edge it starts on, and whether it
 * slides half out of sight after a while at rest.
 */
public class FloatBallCfg {
    public enum Gravity {
        LEFT_TOP, LEFT_CENTER, LEFT_BOTTOM, RIGHT_TOP, RIGHT_CENTER, RIGHT_BOTTOM
    }

    int mSize;
    Drawable mIcon;
    Gravity mGravity;
    boolean mHideHalfLater;

    public FloatBallCfg(int size, Drawable icon, Gravity gravity, boolean hideHalfLater) {
        mSize = size;
        mIcon = icon;
        mGravity = gravity;
        mHideHalfLater = hideHalfLater;
    }

    public void setHideHalfLater(boolean hideHalfLater) {
        mHideHalfLater = hideHalfLater;
    }
}
