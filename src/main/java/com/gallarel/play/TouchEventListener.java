/*
 * Receives one touch event as per-pointer arrays plus the original MotionEvent.
 */
package com.gallarel.play;

import android.view.MotionEvent;

public interface TouchEventListener {
    public void OnTouchEvent(int action, int pointerCount, int[] pointerId, int[] pointerType, float[] value, MotionEvent ev);
}
