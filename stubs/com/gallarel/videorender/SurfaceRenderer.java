// Stand-in for the video renderer views (com.gallarel.videorender):
// the renderer of decoded frames on the view's surface; it keeps the format and size it is
// given (the drawing itself is done by the decoder on the surface).
package com.gallarel.videorender;

import android.media.MediaFormat;
import android.view.MotionEvent;

public class SurfaceRenderer implements Renderer, RenderOutput, BaseRenderer {
    MediaFormat format;
    String mime;
    int videoWidth;
    int videoHeight;

    @Override
    public void configure(MediaFormat format, String mime) {
        this.format = format;
        this.mime = mime;
    }

    @Override
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    /** What the render view asks of its owner. */
    public interface SurfaceCallback {
        boolean onTouch(MotionEvent event, boolean change);

        void onCollect();

        boolean isNeedRefresh();

        int getQualityLevel();

        int getSourceType();
    }
}
