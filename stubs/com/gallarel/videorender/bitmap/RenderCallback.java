// Stand-in for the video renderer views (com.gallarel.videorender):
// what the render view asks of a software display: the frame lock and touches.
package com.gallarel.videorender.bitmap;

import android.view.MotionEvent;

public interface RenderCallback {
    int onLock();

    void onUnlock();

    boolean onTouch(MotionEvent event, boolean change);

    void onCollect();
}
