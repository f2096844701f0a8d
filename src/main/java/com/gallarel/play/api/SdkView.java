/*
 * Stacks a TCP video render and a WebRTC render full-size in one frame, with a 1-pixel camera
 * preview and a BottomBar above them. setUsingSoftDecode records the chosen type and messages a
 * main-looper handler that makes that render visible and hides the other; getYsDisplay and
 * setVisibility follow the recorded type. Screen size is read from the renders' measured sizes in
 * a posted runnable, and video size and orientation arrive through setters. Each of these paths
 * calls setViewPortrait, which resizes the visible render once all five values are known.
 * Detaching removes every child and drops the render references.
 */
package com.gallarel.play.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallarel.base.capture.CaptureController;
import com.gallarel.base.platform.PlatformCompat;
import com.gallarel.log.YSLog;
import com.gallarel.play.YSVideoDisplay;
import com.gallarel.videorender.TcpVideoRender;
import com.gallarel.videorender.webrtc.widget.WebRtcViewRender;

public class SdkView extends FrameLayout {
    /**
     * These values serve both as handler message codes and as mDisplayType; the initial -1 means
     * no type chosen, which getYsDisplay treats like TCP.
     */
    public static final int TCP_RENDER_SET = 1;
    public static final int WEBRTC_RENDER_SET = 2;
    private int mDisplayType = -1;

    private TextureView cameraPreview;
    private WebRtcViewRender mWebRtcViewRender;
    private TcpVideoRender mTcpVideoRender;

    private RenderSwitchHandler mSdkHandler;
    private BottomBar bottomBar;

    /**
     * -1 marks a value not yet known; setViewPortrait does nothing until the sizes are positive
     * and the orientation is 0 or more.
     */
    private int mVideoWidth = -1;
    private int mVideoHeight = -1;
    private int mVideoOrientation = -1;
    private int mScreenWidth = -1;
    private int mScreenHeight = -1;

    public SdkView(Context context) {
        super(context);
        initView(context);
    }

    public SdkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SdkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SdkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Bound to the main looper so visibility changes run on the UI thread whatever thread called
     * setUsingSoftDecode; message codes other than the two constants are ignored.
     */
    private class RenderSwitchHandler extends Handler {

        public RenderSwitchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TCP_RENDER_SET:
                    // A render is shown only if it exists, and the other is hidden only in that
                    // case; after detach both are null and the message changes nothing.
                    if (mTcpVideoRender != null) {
                        mTcpVideoRender.setVisibility(View.VISIBLE);

                        if (mWebRtcViewRender != null) {
                            mWebRtcViewRender.setVisibility(View.GONE);
                        }
                    }
                    break;
                case WEBRTC_RENDER_SET:
                    if (mWebRtcViewRender != null) {
                        mWebRtcViewRender.setVisibility(View.VISIBLE);

                        if (mTcpVideoRender != null) {
                            mTcpVideoRender.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }
    }

    private void initView(Context context) {
        mWebRtcViewRender = new WebRtcViewRender(context.getApplicationContext());
        mTcpVideoRender = new TcpVideoRender(context.getApplicationContext());

        FrameLayout.LayoutParams renderLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Keeps the WebRTC surface behind the window so views added later, such as the bottom bar,
        // can draw over it.
        mWebRtcViewRender.setZOrderOnTop(false);
        mWebRtcViewRender.setLayoutParams(renderLP);
        mTcpVideoRender.setLayoutParams(renderLP);

        addView(mTcpVideoRender);
        addView(mWebRtcViewRender);

        // The preview is 1x1 pixels, taking almost no space while still giving CaptureController a
        // TextureView to use.
        LayoutParams params = new LayoutParams(1, 1);
        cameraPreview = new TextureView(context);
        cameraPreview.setLayoutParams(params);
        addView(cameraPreview);
        CaptureController.setPreviewView(cameraPreview);

        // Both renders start hidden; one becomes visible only through setUsingSoftDecode.
        mTcpVideoRender.setVisibility(View.GONE);
        mWebRtcViewRender.setVisibility(View.GONE);
        // Posting defers the size read to the UI thread, giving layout a chance to measure first;
        // posted to both renders, the runnable runs twice.
        mTcpVideoRender.post(mScreenSizeRunnable);
        mWebRtcViewRender.post(mScreenSizeRunnable);
        mSdkHandler = new RenderSwitchHandler(Looper.getMainLooper());

        bottomBar = new BottomBar(context.getApplicationContext());
        bottomBar.setVisibility(View.VISIBLE);
        // Index 3 appends after the two renders and the preview, so the bar is drawn last, above
        // the video.
        addView(bottomBar, 3);
    }

    /**
     * Prefers the TCP render's measured size and falls back to the WebRTC render when either
     * dimension is below 1, then reapplies the sizing.
     */
    private Runnable mScreenSizeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mTcpVideoRender != null) {
                    mScreenWidth = mTcpVideoRender.getMeasuredWidth();
                    mScreenHeight = mTcpVideoRender.getMeasuredHeight();
                }

                if ((mScreenWidth < 1 || mScreenHeight < 1) && mWebRtcViewRender != null) {
                    mScreenWidth = mWebRtcViewRender.getMeasuredWidth();
                    mScreenHeight = mWebRtcViewRender.getMeasuredHeight();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            setViewPortrait();
        }
    };

    /**
     * Uses the visible render, TCP first, and falls back to the TCP render when neither is
     * visible. The assignment crosses names: lp.width takes dstHeight and lp.height takes
     * dstWidth. Example: screen 600x1000, video 1000x500, orientation 0 gives scale 2.0, dstWidth
     * 600 and dstHeight 1200, so the render becomes 1200 wide and 600 tall.
     */
    private void setViewPortrait() {
        if (PlatformCompat.isPortraitAdaptEnabled()) {
            if (mVideoWidth > 0 && mVideoHeight > 0 && mVideoOrientation > -1 && mScreenWidth > 0 && mScreenHeight > 0) {
                YSLog.d(10, "videoWidth = " + mVideoWidth + ", videoHeight = " + mVideoHeight + ", videoOrientation = " + mVideoOrientation + ", mScreenWidth = " + mScreenWidth + ", mScreenHeight = " + mScreenHeight);

                SurfaceView surfaceView = mTcpVideoRender;

                if (mTcpVideoRender != null && mTcpVideoRender.getVisibility() == View.VISIBLE) {
                    surfaceView = mTcpVideoRender;
                } else if (mWebRtcViewRender != null && mWebRtcViewRender.getVisibility() == View.VISIBLE) {
                    surfaceView = mWebRtcViewRender;
                }
                if (surfaceView == null) {
                    return;
                }

                float scale = mVideoWidth / (mVideoHeight * 1.0f);
                int dstWidth, dstHeight;
                // On a portrait screen, orientation 1 ends with width equal to the screen height
                // and height equal to the screen width. Any other non-zero orientation leaves the
                // render at exactly the screen size.
                if (mScreenWidth < mScreenHeight) {
                    if (mVideoOrientation == 0 && PlatformCompat.isPortraitAdaptEnabled()) {
                        dstWidth = mScreenWidth;
                        dstHeight = (int) (dstWidth * scale);
                    } else {
                        if (mVideoOrientation == 1) {
                            dstHeight = mScreenHeight;
                            dstWidth = mScreenWidth;
                        } else {
                            dstHeight = mScreenWidth;
                            dstWidth = mScreenHeight;
                        }
                    }
                } else {
                    // On a landscape or square screen, orientation 0 scales from the screen
                    // height: 1000x600 with scale 2.0 gives dstWidth 600 and dstHeight 1200. Any
                    // other orientation ends at exactly the screen size.
                    if (mVideoOrientation == 0 && PlatformCompat.isPortraitAdaptEnabled()) {
                        dstWidth = mScreenHeight;
                        dstHeight = (int) (dstWidth * scale);
                    } else {
                        dstHeight = mScreenWidth;
                        dstWidth = mScreenHeight;
                    }
                }

                // The log labels match the values applied to lp.width and lp.height below, not the
                // local variable names.
                YSLog.d(10, "dstWidth = " + dstHeight + "; dstHeight = " + dstWidth);

                ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
                lp.width = dstHeight;
                lp.height = dstWidth;

                surfaceView.setLayoutParams(lp);
            }
        }
    }

    public BottomBar getBottomBar() {
        return bottomBar;
    }

    public int getBottomBarVisibility() {
        // Reports GONE when there is no bar.
        int visibility = View.GONE;
        if (null != bottomBar) {
            visibility = bottomBar.getVisibility();
        }
        return visibility;
    }

    public View getTcpView() {
        return mTcpVideoRender;
    }

    public View getYsDisplay() {
        // Any type other than WEBRTC_RENDER_SET, including the initial -1, yields the TCP render;
        // after teardown this returns null.
        switch (mDisplayType) {
            case WEBRTC_RENDER_SET:
                return mWebRtcViewRender;
            case TCP_RENDER_SET:
                return mTcpVideoRender;
        }
        return mTcpVideoRender;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes all children, including the bar and preview, and drops the render references;
        // later handler messages and setViewPortrait then find null renders and skip their work.
        super.onDetachedFromWindow();
        removeAllViews();
        mTcpVideoRender = null;
        mWebRtcViewRender = null;
    }

    public void removeAll() {
        // Same teardown as detaching, but also clears the preview reference; bottomBar stays
        // referenced, so getBottomBar still returns it though it is no longer a child.
        super.onDetachedFromWindow();
        removeAllViews();
        mTcpVideoRender = null;
        mWebRtcViewRender = null;
        cameraPreview = null;
    }

    /**
     * set bottom bar visibility
     * @param visibility
     */
    public void setBottomBarVisibility(int visibility) {
        if (null != bottomBar) {
            bottomBar.setBarVisibility(visibility);
        }
    }

    public void setOrientation(int orientation) {
        // Forwards only when the current display is a YSVideoDisplay; a null display fails
        // instanceof, so nothing happens.
        if (getYsDisplay() instanceof YSVideoDisplay) {
            ((YSVideoDisplay) getYsDisplay()).setOrientation(orientation);
        }
    }

    /**
     * Selects the render to show (TCP_RENDER_SET or WEBRTC_RENDER_SET); the switch is done on the main thread.
     * @param displayType
     */
    public void setUsingSoftDecode(int displayType) {
        // The type is stored at once, so getYsDisplay changes immediately, while the visible
        // render switches only when the main looper handles the message.
        mDisplayType = displayType;
        if (null != mSdkHandler) {
            mSdkHandler.sendEmptyMessage(displayType);
        }
    }

    public void setVideoOrientation(int videoOrientatin) {
        // 0 is a valid orientation here; only -1 counts as unknown in setViewPortrait.
        mVideoOrientation = videoOrientatin;
        setViewPortrait();
    }

    public void setVideoSize(final int videoWidth, final int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;

        setViewPortrait();
    }

    @Override
    public void setVisibility(int vissibility) {
        // Mirrors the visibility onto the current render, so hiding this view hides the chosen
        // render too, and showing it makes that render visible again.
        super.setVisibility(vissibility);
        if (getYsDisplay() != null) {
            getYsDisplay().setVisibility(vissibility);
        }
    }
}
