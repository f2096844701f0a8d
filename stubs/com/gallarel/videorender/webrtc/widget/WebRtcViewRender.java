// Stand-in for the video renderer views (com.gallarel.videorender):
// the WebRTC view that SdkView lays out: it hands touches, the first frame and size changes to
// its ITouch.
package com.gallarel.videorender.webrtc.widget;

import android.content.Context;
import android.view.MotionEvent;

import com.gallarel.videorender.webrtc.drawer.SurfaceViewRenderer;

public class WebRtcViewRender extends SurfaceViewRenderer {
    private ITouch iTouch;
    private boolean firstFrame = true;
    private int frameWidth;
    private int frameHeight;
    private int frameRotation;

    public WebRtcViewRender(Context context) {
        super(context);
    }

    public void setITouch(ITouch iTouch) {
        this.iTouch = iTouch;
    }

    @Override
    public void onFrame(int width, int height, int rotation) {
        super.onFrame(width, height, rotation);
        ITouch touch = iTouch;
        if (touch == null) {
            return;
        }
        if (width != frameWidth || height != frameHeight || rotation != frameRotation) {
            frameWidth = width;
            frameHeight = height;
            frameRotation = rotation;
            touch.onVideoResolutionChanged(width, height, rotation);
        }
        if (firstFrame) {
            firstFrame = false;
            touch.onFirstFrameRendered();
        }
    }

    @Override
    public void release() {
        super.release();
        firstFrame = true;
        frameWidth = 0;
        frameHeight = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (iTouch != null) {
            iTouch.onTouch(event, false);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
