// Stand-in for the video renderer views (com.gallarel.videorender):
// the size of the shown video and of the view it is shown in.
package com.gallarel.videorender.render;

public class RenderSize {
    private static final RenderSize INSTANCE = new RenderSize();
    private volatile int videoWidth;
    private volatile int videoHeight;
    private volatile int viewWidth;
    private volatile int viewHeight;

    public static RenderSize getInstance() {
        return INSTANCE;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }
}
