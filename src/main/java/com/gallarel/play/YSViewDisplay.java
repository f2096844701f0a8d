/*
 * Serves as the VideoDisplay for decode mode 1, where native code decodes frames and calls back
 * into this object. The native side requests renders, borrows and returns bitmaps from the
 * TcpVideoRender, and posts events that run on a private HandlerThread; the render view in turn
 * locks and unlocks the native renderer through the callback set in setSurfaceView. A no-video
 * watchdog message, armed by setKeyEventHandler and re-armed until the first frame marks
 * PlayConfig active, reports error 504001 when no frame has come for a heartbeat interval. The
 * last-frame time and data source listener are static, so all instances share them.
 */
package com.gallarel.play;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;

import app.core.util.HandlerHelper;

import com.gallarel.base.BaseConnectionListener;
import com.gallarel.base.OrientationController;
import com.gallarel.base.report.ErrorReporter;
import com.gallarel.base.report.ReportState;
import com.gallarel.log.YSLog;
import com.gallarel.videorender.TcpVideoRender;
import com.gallarel.videorender.bitmap.RenderCallback;

public class YSViewDisplay implements VideoDisplay {
    private static final String TAG = "YSViewDisplay";
    /**
     * Written by the native render path and by setKeyEventHandler, read by the watchdog; being
     * static, frames on any instance reset it.
     */
    private static long mLastDecodeVideoTime;
    /**
     * Cleared by release on any instance, which also silences the watchdog of every other
     * instance.
     */
    private static BaseConnectionListener mYSDataSourceListener;
    /**
     * postEventFromNative passes native event numbers through as message codes, so these values
     * must match the native side.
     */
    private static final int YSDISPLAY_ON_SCREENROTATION = 200;
    private static final int YSDISPLAY_CHECK_NO_VIDEO = 201;
    private Bitmap tempBitmap;
    private TouchEventListener keyEvent;
    private RotationListener mOnScreenRotationChangedListener = null;
    private YSDataSource ysDataSource;
    private TouchHandler mHandlerEvent;
    /**
     * Returned by getRef; no Java code in this class assigns it.
     */
    private long mNativeContext = 0;
    private byte[] lock = new byte[0];
    private final Point videoSize = new Point(720, 1280);
    private int mId = 0;
    /**
     * 0 means no player is attached; mId, set by init, appears only in logs.
     */
    private int mPlayerID = 0;

    private EventHandler mEventHandler = null;
    private HandlerThread mHandlerThread;
    protected boolean rendering = true;

    private TcpVideoRender tcpVideoRender = null;

    public interface RotationListener {
        void onPhoneRotation(int rotation);
        void onNoVideoTimeout(int code);
    }

    /**
     * The handler thread and handler exist before nativeSetup runs, so events posted from native
     * code find mEventHandler set.
     */
    public YSViewDisplay() {
        mHandlerThread = new HandlerThread("YSViewDisplay_Thread");
        mHandlerThread.start();
        mEventHandler = new EventHandler(this, mHandlerThread.getLooper());
        nativeSetup();
    }

    /**
     * Called from native code when a frame is ready, to ask the render view to draw it. Draws
     * nothing if no view has been set.
     */
    private void nativePostRender() {
        // Each frame refreshes the watchdog timestamp; the first also marks PlayConfig active,
        // which stops the watchdog from re-arming itself.
        mLastDecodeVideoTime = System.currentTimeMillis();
        if (!PlayConfig.isActive()) {
            PlayConfig.setActive(true);
        }
        if (tcpVideoRender != null) {
            tcpVideoRender.requestRender();
        }
    }

    private Bitmap nativePrepareBitmap(int w, int h) {
        // A landscape size, e.g. 1280x720, sends rotation 1 to the listener and locks orientation,
        // but only when a listener is set.
        if (w > h && mOnScreenRotationChangedListener != null) {
            mOnScreenRotationChangedListener.onPhoneRotation(1);
            OrientationController.setOrientationLocked(true);
        }
        // Without a render view the last bitmap created, or null, is returned again.
        if (tcpVideoRender != null) {
            tempBitmap = tcpVideoRender.createBitmap(w, h);
        }
        return tempBitmap;
    }

    private void nativeReleaseBitmap(Bitmap bitmap) {
        if (tcpVideoRender != null) {
            tcpVideoRender.releaseBitmap(bitmap);
        }
    }

    private static void postEventFromNative(Object thisObj, int event,
                                            int arg1, int arg2, Object obj) {
        // Static so native code can pass the instance; the message runs on the handler thread, and
        // codes other than the two handled are ignored.
        YSViewDisplay display = (YSViewDisplay) thisObj;
        if (null != display) {
            if (null != display.mEventHandler) {
                Message m = display.mEventHandler.obtainMessage(event, arg1,
                        arg2, obj);
                display.mEventHandler.sendMessage(m);
            }
        }
    }

    @Override
    public boolean attach(int mode, int id) {
        if (mode != 1) {
            YSLog.e(21, "id:" + id + ", attach, not support this decode type:" + mode);
            return false;
        }

        synchronized (lock) {
            // The first attach wins; others fail until detach with the same id frees it.
            if (mPlayerID == 0) {
                mPlayerID = id;
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean detach(int id) {
        synchronized (lock) {
            if (mPlayerID == id) {
                mPlayerID = 0;
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public Surface getSurface() {
        // Frames reach the view through bitmaps from nativePrepareBitmap, so no Surface is
        // offered.
        return null;
    }

    @Override
    public long getRef() {
        return mNativeContext;
    }

    @Override
    public void init(int mode, int id) {
        mId = id;
    }

    @Override
    public boolean isVideoSizeChanged(int width, int height) {
        // A change is also reported as a resolution string such as "1920 x 1080" and passed to the
        // listener's onSize.
        if (!videoSize.equals(width, height)) {
            videoSize.set(width, height);
            ReportState.setResponseResolution(width + " x " + height);
            // Copied to a local because release can null the static field between the check and
            // the call.
            BaseConnectionListener listener = mYSDataSourceListener;
            if (listener != null) {
                listener.onSize(width, height);
            }
            return true;
        }
        return false;
    }

    int lockRenderer() {
        return nativeLockRenderer();
    }

    /**
     * While PlayConfig is not active, pausing cancels the no-video check and resuming schedules
     * it again one heartbeat interval later.
     */
    @Override
    public void pauseOrResume(boolean isResume) {
        rendering = isResume;
        // Once PlayConfig is active, pause and resume only change the rendering flag.
        if (!PlayConfig.isActive()) {
            YSLog.i("pauseOrResume isResume " + isResume);
            // Removing before re-adding keeps repeated resumes from stacking checks.
            HandlerHelper.removeMessages(mEventHandler, YSDISPLAY_CHECK_NO_VIDEO);
            if (isResume) {
                HandlerHelper.sendEmptyMessageDelayed(mEventHandler, YSDISPLAY_CHECK_NO_VIDEO, PlayConfig.getHeartbeatInterval());
            }
        }
    }

    @Override
    public void release(boolean exit) {
        synchronized (lock) {
            if (mHandlerEvent != null) {
                mHandlerEvent.release();
                mHandlerEvent = null;
            }
            Log.d(TAG, "release 1 releaseAll: " + exit);
            // Only a release with exit true frees the native side and the render view; otherwise
            // both survive.
            if (exit) {
                nativeRelease();
                if (tcpVideoRender != null) {
                    tcpVideoRender.release();
                }
            }

            Log.d(TAG, "release 1");
            // Pending watchdog and rotation messages are dropped before the thread quits, and the
            // null handler stops later rescheduling and native posts.
            if (mEventHandler != null) {
                mEventHandler.removeCallbacksAndMessages(null);
                mEventHandler = null;
            }
            if (mHandlerThread != null) {
                mHandlerThread.quit();
                mHandlerThread = null;
            }
            ysDataSource = null;
            keyEvent = null;
            mYSDataSourceListener = null;
            mOnScreenRotationChangedListener = null;
            YSLog.i(21, "id:" + mId + ", release");
        }
    }

    @Override
    public void resetVideoSize(int width, int height) {
        synchronized (lock) {
            YSLog.i(21, "resetVideoSize " + "width: " + width + ", height: " + height);
            videoSize.set(width, height);
            ReportState.setResponseResolution(width + " x " + height);
            // The native side is resized under the same lock as the Java-side size.
            nativeResetVideoSize(width, height);
        }
    }

    @Override
    public void setKeyEventHandler(TouchEventListener keyEventHandler) {
        synchronized (lock) {
            // Any handler is stored, but the data source, listener, touch handler and watchdog are
            // set up only for a YSDataSource.
            this.keyEvent = keyEventHandler;
            if (keyEventHandler instanceof YSDataSource) {
                this.ysDataSource = (YSDataSource) keyEventHandler;
                mYSDataSourceListener = ((YSDataSource) keyEventHandler).mListener;
                // The TouchHandler keeps the render view current at this moment, so setSurfaceView
                // must come first for touch mapping to have a view.
                mHandlerEvent = new TouchHandler((YSDataSource) keyEventHandler, lock, keyEvent, tcpVideoRender);
                // Resetting the timestamp makes the first watchdog gap count from this call.
                mLastDecodeVideoTime = System.currentTimeMillis();
                if (mEventHandler != null) {
                    HandlerHelper.sendEmptyMessageDelayed(mEventHandler, YSDISPLAY_CHECK_NO_VIDEO, PlayConfig.getHeartbeatInterval());
                }
            }
        }
    }

    @Override
    public void setOnScreenRotationChangedListener(RotationListener mListener) {
        this.mOnScreenRotationChangedListener = mListener;
    }

    @Override
    public void setSurfaceView(TcpVideoRender surface) {
        // The callback is installed only for a non-null view, but the field is assigned either
        // way, so null clears the current view.
        if (surface != null) {
            surface.setCallback(new RenderCallback() {
                /**
                 * 上RendererLock
                 */
                @Override
                public int onLock() {
                    // The view reaches the native renderer lock through these two calls; onLock
                    // returns nativeLockRenderer's result unchanged.
                    return lockRenderer();
                }

                /**
                 * 释放RendererLock锁
                 */
                @Override
                public void onUnlock() {
                    unlockRenderer();
                }

                /**
                 * 针对坐标映射做的触屏事件
                 */
                @Override
                public boolean onTouch(MotionEvent event, boolean change) {
                    if (ysDataSource == null || ysDataSource.commonStates == null) {
                        return false;
                    }
                    // Touches are forwarded only once the source is prepared; before that they are
                    // not consumed.
                    if (ysDataSource.commonStates != null && ysDataSource.commonStates.getPrepared()) {
                        if (mHandlerEvent != null) {
                            return mHandlerEvent.handleTouch(event, videoSize, change);
                        }
                    }
                    return false;
                }

                /**
                 * 当render被销毁后，针对对象的引用的清理
                 */
                @Override
                public void onCollect() {
                    if (ysDataSource != null) {
                        ysDataSource.collectVideoRenderer();
                    }
                }
            });
        }

        tcpVideoRender = surface;
    }

    void unlockRenderer() {
        nativeUnlockRenderer();
    }

    /**
     * Runs on mHandlerThread; besides mYSViewDisplay it reads the enclosing instance's fields
     * directly, and both refer to the same object.
     */
    private class EventHandler extends Handler {
        private YSViewDisplay mYSViewDisplay;

        public EventHandler(YSViewDisplay mYSViewDisplay, Looper looper) {
            super(looper);
            this.mYSViewDisplay = mYSViewDisplay;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case YSDISPLAY_ON_SCREENROTATION:
                    if (mYSViewDisplay.mOnScreenRotationChangedListener != null) {
                        // arg1 carries the rotation value from native code unchanged.
                        mYSViewDisplay.mOnScreenRotationChangedListener.onPhoneRotation(msg.arg1);
                    }
                    break;
                // A timeout needs all of these: the gap has reached one heartbeat interval, a
                // listener exists, the stream has not ended, and PlayConfig is not active.
                case YSDISPLAY_CHECK_NO_VIDEO:
                    // 如果很久没有收到数据，则该报错
                    long gap = System.currentTimeMillis() - mLastDecodeVideoTime;
                    // Read on each pass, so a changed heartbeat interval takes effect at the next
                    // check.
                    long timeout = PlayConfig.getHeartbeatInterval();
                    BaseConnectionListener listener = mYSDataSourceListener;
                    if (gap >= timeout && (listener != null)
                            && (ysDataSource != null && ysDataSource.commonStates != null && !ysDataSource.commonStates.getEnded())
                            && (!PlayConfig.isActive())) {
                        if (ysDataSource != null && ysDataSource.commonStates != null) {
                            // The code is stored in the shared state before any report, even when
                            // reporting is skipped below.
                            ysDataSource.commonStates.setErrCode(504001);
                        }
                        YSLog.i(TAG, "no video data timeout: " + timeout);
                        int errCode = 504001;
                        int reConnCounter = 0;
                        if (ysDataSource != null && ysDataSource.commonStates != null
                                && ysDataSource.commonStates.getCounter() != null) {
                            reConnCounter = ysDataSource.commonStates.getCounter().getCount();
                        }
                        // With a reconnect count of exactly 1 the error is not reported or passed
                        // to the listeners, while a count of 0 or 2 reports it; the rotation
                        // listener, when set, is told in every case.
                        if (reConnCounter != 1) {
                            // 报错
                            ErrorReporter.reportError(errCode);
                            if (ysDataSource != null && ysDataSource.internalListener != null) {
                                ysDataSource.internalListener.reportCode(errCode);
                            }
                            listener.onFlagCode(false, errCode);
                        }
                        if (mYSViewDisplay.mOnScreenRotationChangedListener != null) {
                            mYSViewDisplay.mOnScreenRotationChangedListener.onNoVideoTimeout(errCode);
                        }
                    } else {
                        // Re-arms for the remaining time only, e.g. a 10000 ms heartbeat and a
                        // 4000 ms gap give a check in 6000 ms. No re-arm follows a reported
                        // timeout, or a due gap where another condition fails, so the watchdog
                        // stops then.
                        if (timeout > gap && null != mEventHandler) {
                            if (!PlayConfig.isActive()) {
                                HandlerHelper.sendEmptyMessageDelayed(mEventHandler, YSDISPLAY_CHECK_NO_VIDEO, timeout - gap);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * ######################### JNI METHODS ###########################
     */

    private native void nativeSetup();

    /**
     * Called only from release with exit true.
     */
    private native void nativeRelease();

    public void setOrientation(int orientation) {

    }

    /**
     * 锁住全局RendererLock
     */
    private native int nativeLockRenderer();

    /**
     * 释放RendererLock锁
     */
    private native void nativeUnlockRenderer();

    /**
     * Called only from resetVideoSize, under the display lock.
     */
    private native void nativeResetVideoSize(int width, int height);
}
