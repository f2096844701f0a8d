package com.gallarel.floatball;

import android.content.Context;

/**
 * Target moved by ScrollRunner. It gets the old and new position of each step, then onDone once
 * the scroll ends.
 */
public interface ICarrier {
    /**
     * @param oldX   previous x
     * @param oldY   previous y
     * @param newX   destination x
     * @param newY   destination y
     * */
    void onMove(int oldX, int oldY, int newX, int newY);
    void onDone();
    Context getContext();
    boolean post(Runnable runnable);
    boolean removeCallbacks(Runnable runnable);
}
