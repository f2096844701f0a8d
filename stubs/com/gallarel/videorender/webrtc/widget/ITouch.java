// Stand-in for the video renderer views (com.gallarel.videorender):
// what the WebRTC view tells its owner: touches, first frame and resolution.
package com.gallarel.videorender.webrtc.widget;

import android.view.MotionEvent;

public interface ITouch {
    void onTouchPoints(int action, int numPoints, int[] xs, int[] ys, float[] pressures);

    void onTouch(MotionEvent event, boolean mirror);

    void onVideoResolutionChanged(int width, int height, int rotation);

    void onFirstFrameRendered();
}
