// Stand-in for the video renderer views (com.gallarel.videorender):
// the view of the TCP stream. A hardware decoder draws on its surface; a software display
// draws into the bitmaps it hands out, and requestRender shows the last one. Touches go to the
// callback. No GL thread runs here.
package com.gallarel.videorender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.gallarel.videorender.bitmap.RenderCallback;

public class TcpVideoRender extends GLSurfaceView {
    private final SurfaceRenderer renderer = new SurfaceRenderer();
    private SurfaceRenderer.SurfaceCallback surfaceCallback;
    private RenderCallback renderCallback;
    private boolean softRender;
    private int playerId;
    private Bitmap bitmap;
    private Surface surface;

    public TcpVideoRender(Context context) {
        super(context);
    }

    public void setSoftRender(boolean softRender) {
        this.softRender = softRender;
    }

    /** The surface of the renderer's texture, which a hardware decoder decodes into. */
    public Surface getSurface() {
        if (surface == null) {
            surface = new Surface(new SurfaceTexture(0));
        }
        return surface;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public void setCallback(SurfaceRenderer.SurfaceCallback callback) {
        surfaceCallback = callback;
        renderCallback = null;
    }

    public void setCallback(RenderCallback callback) {
        renderCallback = callback;
        surfaceCallback = null;
    }

    public com.gallarel.videorender.Renderer getRenderer() {
        return renderer;
    }

    public Bitmap createBitmap(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        return bitmap;
    }

    public void releaseBitmap(Bitmap released) {
        if (released == bitmap) {
            bitmap = null;
        }
        if (released != null) {
            released.recycle();
        }
    }

    /** Shows the software display's bitmap, holding its frame lock while drawing. */
    @Override
    public void requestRender() {
        RenderCallback callback = renderCallback;
        Surface shown = getHolder().getSurface();
        if (!softRender || callback == null || bitmap == null || shown == null || !shown.isValid()) {
            return;
        }
        if (callback.onLock() < 0) {
            return;
        }
        try {
            Canvas canvas = getHolder().lockCanvas();
            if (canvas != null) {
                canvas.drawBitmap(bitmap, null, getHolder().getSurfaceFrame(), null);
                getHolder().unlockCanvasAndPost(canvas);
            }
        } finally {
            callback.onUnlock();
        }
        callback.onCollect();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (surfaceCallback != null) {
            return surfaceCallback.onTouch(event, false);
        }
        if (renderCallback != null) {
            return renderCallback.onTouch(event, false);
        }
        return super.onTouchEvent(event);
    }

    public void release() {
        surfaceCallback = null;
        renderCallback = null;
        bitmap = null;
    }

    // GLSurfaceView hands these to its GL thread; without a renderer there is none.
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
