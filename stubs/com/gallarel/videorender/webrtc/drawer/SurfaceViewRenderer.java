// Stand-in for the video renderer views (com.gallarel.videorender):
// the view that shows a WebRTC video track: it takes the track's frames and keeps the video and
// view sizes in RenderSize.
package com.gallarel.videorender.webrtc.drawer;

import android.content.Context;
import android.view.SurfaceView;

import com.gallarel.videorender.render.RenderSize;
import com.gallarel.webrtc.EglBase;
import com.gallarel.webrtc.RendererCommon;
import com.gallarel.webrtc.VideoSink;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private EglBase.Context eglContext;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public void init(EglBase.Context sharedContext, Object rendererEvents, int[] configAttributes, DefaultDrawer drawer) {
        if (eglContext != null) {
            throw new IllegalStateException("SurfaceViewRenderer is already initialized");
        }
        eglContext = sharedContext;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void release() {
        eglContext = null;
    }

    @Override
    public void onFrame(int width, int height, int rotation) {
        RenderSize.getInstance().setVideoSize(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RenderSize.getInstance().setViewSize(w, h);
    }
}
