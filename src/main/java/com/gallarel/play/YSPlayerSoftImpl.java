/*
 * Software-decoding player that wraps a native engine and turns its events into Android callbacks.
 * The constructor binds an EventHandler to the creating thread's looper, or the main looper, and
 * takes its id from native setup. setDataSource and setDisplay hand native references to the
 * engine and are ignored once started; start refuses to run without both. Native events arrive
 * through postEventFromNative and are handled on that looper, where the source's audio-stream
 * callback lazily creates an AudioPlayer. stop halts native playback, frees audio and drops queued
 * messages; release stops, then frees native state, the source and the display.
 */
package com.gallarel.play;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.core.util.HandlerHelper;
import com.gallarel.base.OrientationController;
import com.gallarel.base.report.ErrorReporter;
import com.gallarel.log.YSLog;

public class YSPlayerSoftImpl extends YSPlayer implements YSViewDisplay.RotationListener {
    private static final String TAG = "YSPlayerSoftImpl-j";
    private long mNativeContext = 0; // accessed by native methods
    /**
     * Null only when neither the current nor the main looper exists; postEventFromNative then
     * drops native events.
     */
    private EventHandler mEventHandler = null;
    /**
     * Created on the first audio-stream message after start, then released and nulled by stop.
     * Until it exists, pause and resume skip audio.
     */
    private AudioPlayer audioHandler = null;
    /**
     * Message codes EventHandler switches on. 200, 201 and 300 are matched against the what passed
     * to postEventFromNative, and 10 is posted from Java by AVStreamChangedListener.
     */
    private static final int YSPLAYER_ON_FIRSTFRAME = 200;
    private static final int YSPLAYER_ON_VIDEOSIZE_CHANGED = 201;
    private static final int YSPLAYER_ON_DECODER_FAILED = 300;
    private static final int PLAYER_AUDIOSTREAM_CHANGED = 10;
    private YSPlayerSoftImpl.AVStreamChangedListener mOnAVStreamChangedListener = new YSPlayerSoftImpl.AVStreamChangedListener();


    public YSPlayerSoftImpl(Context activity) {
        synchronized (lock) {

            // Handler messages run on the looper chosen here, preferring the constructing thread's
            // own looper over the main one.
            Looper looper = Looper.myLooper();

            if (null != looper) {
                mEventHandler = new EventHandler(this, looper);
            } else {

                looper = Looper.getMainLooper();
                if (null != looper) {
                    mEventHandler = new EventHandler(this, looper);
                } else {
                    mEventHandler = null;
                }
            }
            mActivity = activity;
            // nativeSetup runs before nativeGetId because the id is read from the native side.
            nativeSetup();
            mId = nativeGetId();

            YSLog.i(TAG, "id:" + mId + ", new YSPlayerSoftImpl");
        }
    }

    /**
     * true re-enables audio output and false stops it. Before the audio player exists, only the
     * base handling runs.
     */
    @Override
    public void audioPauseResume(boolean status) {
        super.audioPauseResume(status);
        if (audioHandler != null) {
            if (status) {
                audioHandler.enable();
            } else {
                audioHandler.stop();
            }
        }
    }

    /**
     * Resets the display size to 0x0 and detaches it from this id, but keeps mSurfaceView pointing
     * at it and returns it to the caller.
     */
    @Override
    public VideoDisplay detachDisplay() {
        VideoDisplay display = mSurfaceView;
        if (display != null) {
            display.resetVideoSize(0, 0);
            display.detach(mId);
        }
        YSLog.i(TAG, "id:" + mId + ", detachDisplay.");
        return display;
    }

    @Override
    public void onNoVideoTimeout(int isAuto) {
        stop();
    }

    /**
     * With an activity, applies the new orientation unless the source reports buffering. Without
     * one, forwards the direction to the size listener's onClosed.
     */
    @Override
    public void onPhoneRotation(int rotateDirection) {
        if (mActivity != null) {
            if (mDataSource != null
                    && mDataSource.commonStates != null
                    && mDataSource.commonStates.getBuffering()) {
                return;
            }
            OrientationController.applyOrientation(mActivity, rotateDirection);
        } else {
            if (mOnVideoSizeChangedListener != null) {
                mOnVideoSizeChangedListener.onClosed(this, rotateDirection);
            }
        }
    }

    /**
     * Only silences audio and pauses the display; native playback and the started flag are left as
     * they are.
     */
    @Override
    public void pause() {
        if (audioHandler != null) {
            audioHandler.stop();
        }
        if (mSurfaceView != null) {
            mSurfaceView.pauseOrResume(false);
        }
    }

    @Override
    public void release() {
        release(true);
    }

    @Override
    public void resume() {
        if (audioHandler != null) {
            audioHandler.enable();
        }
        if (mSurfaceView != null) {
            mSurfaceView.pauseOrResume(true);
        }
    }

    /**
     * Ignored after start, and a null source leaves the previous one in place. The id and the
     * audio listener are set before the native reference is passed on.
     */
    @Override
    public void setDataSource(DataSource source) {
        synchronized (lock) {
            if (started) {
                return;
            }
            if (null != source) {
                mDataSource = source;
                mDataSource.setId(mId);
                mDataSource.setOnAudioStreamChangedListener(mOnAVStreamChangedListener);
                nativeSetDatasource(mDataSource.getRef());
            }
        }
    }

    @Override
    public void setDisplay(VideoDisplay display) {
        synchronized (lock) {
            if (started) {
                return;
            }
            // The display is kept only if attach succeeds. Its native reference goes to the engine
            // before init is called on it.
            if (null != display && display.attach(1, mId)) {
                mSurfaceView = display;
                nativeSetDisplay(display.getRef());
                mSurfaceView.init(1, mId);
            } else {
                YSLog.e(TAG, "id:" + mId + ", Display is null, attach fail");
            }
        }
    }

    /**
     * Returns 0 if already started and -5 if the source or display is missing. Otherwise it
     * returns nativeStart's status, and started becomes true even when that status is not 0.
     */
    @Override
    public int start() {
        synchronized (lock) {
            if (started) {
                return 0;
            }
            if (mDataSource == null || mSurfaceView == null) {
                return -5;
            }
            YSLog.i(TAG, "id:" + mId + ", start");
            if (mDataSource != null && mDataSource.internalListener != null) {
                mDataSource.internalListener.reportWarning("video/avc");
            }
            int status = nativeStart();
            if (mDataSource instanceof YSDataSource) {
                ((YSDataSource) mDataSource).resetTime(true);
            }
            if (mSurfaceView != null) {
                // Installs the source's key handler and registers this player as rotation
                // listener; stop removes the key handler again.
                mSurfaceView.setKeyEventHandler(mDataSource.getKeyEventHandler());
                mSurfaceView.setOnScreenRotationChangedListener(this);
            }
            started = true;
            return status;
        }
    }

    @Override
    public void stop() {
        synchronized (lock) {
            if (!started) {
                return;
            }
            if (mSurfaceView != null) {
                mSurfaceView.setKeyEventHandler(null);
            }
            YSLog.ex("soft decode stop stack: ", new Exception("stop track"));
            nativeStop();
            if (audioHandler != null) {
                audioHandler.release();
                audioHandler = null;
            }
            // Drops queued events, including a pending audio-stream message, so none of them runs
            // after stop.
            HandlerHelper.removeCallbacksAndMessages(mEventHandler);
            started = false;
        }
        YSLog.i(TAG, "id:" + mId + ", stop.");
    }

    /**
     * stop does nothing if the player is not started. With clear false, the released display stays
     * referenced. mActivity becomes null, so later rotation callbacks go to the size listener.
     */
    @Override
    public void release(boolean clear) {

        synchronized (lock) {
            // A started player is stopped first, then native state, the source and the display
            // are released.
            stop();
            nativeRelease();
            if (null != mDataSource) {
                mDataSource.release();
                mDataSource = null;
            }

            if (mSurfaceView != null) {
                mSurfaceView.release(clear);
                if (clear) {
                    mSurfaceView = null;
                }
            }
            mActivity = null;
            YSLog.i(TAG, "id:" + mId + ", release.");
        }
    }

    private native void nativeSetDatasource(long param);

    private native void nativeSetDisplay(long param);

    private native void nativeSetup();

    private native int nativeStart();

    private native void nativeStop();

    private native void nativeRelease();

    private native int nativeGetId();

    /**
     * Called with the player object. A null player or a missing handler drops the event; otherwise
     * it is queued and handled later on the handler's looper.
     */
    @SuppressWarnings("unused")
    private static void postEventFromNative(Object weakThiz, int what,
                                            int arg1, int arg2, Object obj) {
        YSPlayerSoftImpl yuPlayer = (YSPlayerSoftImpl) weakThiz;
        if (yuPlayer == null) {
            return;
        }
        Handler mHandler = yuPlayer.mEventHandler;
        if (mHandler == null) {
            return;
        }
        Message m = mHandler.obtainMessage(what, arg1, arg2, obj);
        yuPlayer.mEventHandler.sendMessage(m);
    }

    private static class EventHandler extends Handler {
        private YSPlayerSoftImpl owner;

        public EventHandler(YSPlayerSoftImpl player, Looper looper) {
            super(looper);
            owner = player;
        }

        @Override
        public void handleMessage(Message msg) {

            // Messages delivered while not started are ignored.
            if (!owner.started) {
                return;
            }

            switch (msg.what) {
                // Creates the audio player once per started session and opens it on the current
                // data source.
                case PLAYER_AUDIOSTREAM_CHANGED:
                    YSLog.i(TAG, "id:" + owner.mId + ", PLAYER_AUDIOSTREAM_CHANGED");
                    if (null == owner.audioHandler) {
                        owner.audioHandler = new AudioPlayer();
                        owner.audioHandler.setVolume(owner.mId);
                        owner.audioHandler.open(owner.mDataSource);
                    }
                    break;
                case YSPLAYER_ON_FIRSTFRAME:
                    if (null != owner.mSurfaceView) {
                        owner.mSurfaceView.isVideoSizeChanged(msg.arg1, msg.arg2);
                    }
                    // The display gets the size, arg1 by arg2, either way. Activation and the
                    // first-frame report happen only when a size listener is set.
                    if (null != owner.mOnVideoSizeChangedListener) {
                        PlayConfig.setActive(true);
                        owner.mOnVideoSizeChangedListener.onProgress(owner, msg.arg1, msg.arg2);
                        //第一帧上报
                        if (owner.mDataSource != null && owner.mDataSource.internalListener != null)
                            owner.mDataSource.internalListener.reportKeyValue("firstVideoStream", "first frame");
                    }
                    break;
                case YSPLAYER_ON_DECODER_FAILED:
                    // A non-String obj gives a null reason. The error is reported and forwarded
                    // only when an error listener exists.
                    if (owner.mOnPlayerErrorListener != null) {
                        String reason = null;
                        if (msg.obj instanceof String) {
                            reason = (String) msg.obj;
                        }
                        ErrorReporter.reportError(msg.arg1, reason);
                        owner.mOnPlayerErrorListener.onError(owner, msg.arg1, reason);
                    }
                    break;
                case YSPLAYER_ON_VIDEOSIZE_CHANGED:
                    if (null != owner.mSurfaceView) {
                        owner.mSurfaceView.isVideoSizeChanged(msg.arg1, msg.arg2);
                    }
                    // A size change reaches the listener through onFailed with the new width and
                    // height.
                    if (null != owner.mOnVideoSizeChangedListener) {
                        owner.mOnVideoSizeChangedListener.onFailed(owner, msg.arg1, msg.arg2);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Posts code 10 with a 5 ms delay, so the audio player is created on the handler's looper
     * instead of the calling thread.
     */
    private class AVStreamChangedListener implements DataSource.AudioStreamChangedListener {
        @Override
        public void onAudioStreamChanged(final DataSource source) {
            HandlerHelper.sendEmptyMessageDelayed(mEventHandler, PLAYER_AUDIOSTREAM_CHANGED, 5);
        }
    }
}
