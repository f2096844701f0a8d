/*
 * Holds the state that player implementations share: context, data source, display, listeners, a
 * lock with a started flag, and an id. The static factory chooses the soft or hard implementation
 * from a decode type. The lifecycle methods (setDataSource, setDisplay, detachDisplay, pause,
 * resume, start, stop, release) throw NullPointerException here, so a player can only be driven
 * through a subclass that overrides them. The listener setters and getters just store and return
 * fields.
 */
package com.gallarel.play;

import android.content.Context;

import com.gallarel.base.Connection;

public class YSPlayer extends Connection {
    private static final String TAG = "YSPlayer-j";
    public static final int DECODE_TYPE_SOFT = 1;
    public static final int DECODE_TYPE_HARD = 2;

    protected Context mActivity = null;
    protected DataSource mDataSource = null;
    protected VideoDisplay mSurfaceView = null;
    protected ConnectionListener mOnVideoSizeChangedListener;
    /**
     * Zero-length array used as the monitor for synchronized blocks and for lock.wait in stop().
     */
    protected byte[] lock = new byte[0];
    /**
     * Volatile because the decode thread clears it while stop() polls it on the caller's thread.
     */
    protected volatile boolean started = false;
    protected int mId = 0;
    protected StatusCallback mOnPlayerErrorListener = null;
    protected ErrorCallback mOnHardDecodeErrorListener = null;

    /**
     * Returns null for any type other than DECODE_TYPE_SOFT or DECODE_TYPE_HARD, so callers must
     * check the result.
     */
    public static YSPlayer create(Context activity, int type) {
        YSPlayer player = null;
        if (type == YSPlayer.DECODE_TYPE_SOFT) {
            player = new YSPlayerSoftImpl(activity);
        } else if (type == YSPlayer.DECODE_TYPE_HARD) {
            player = new YSPlayerHardImpl(activity);
        }
        return player;
    }

    /**
     * Does nothing here; the hard implementation overrides it to stop or re-enable audio.
     */
    public void audioPauseResume(boolean resume) {
    }

    public DataSource getDataSource() {
        return mDataSource;
    }

    public VideoDisplay getmSurfaceView() {
        return mSurfaceView;
    }

    public void setOnHardDecodeErrorListener(ErrorCallback onHardDecodeErrorListener) {
        this.mOnHardDecodeErrorListener = onHardDecodeErrorListener;
    }

    public void setOnPlayerErrorListener(StatusCallback onPlayerErrorListener) {
        this.mOnPlayerErrorListener = onPlayerErrorListener;
    }

    public void setOnVideoSizeChangedListener(ConnectionListener listener) {
        this.mOnVideoSizeChangedListener = listener;
    }

    public int getId() {
        return mId;
    }

    public void setDataSource(DataSource dataSource) {
        throw new NullPointerException();
    }

    public void setDisplay(VideoDisplay display) {
        throw new NullPointerException();
    }

    public VideoDisplay detachDisplay() {
        throw new NullPointerException();
    }

    public void pause() {
        throw new NullPointerException();
    }

    public void resume() {
        throw new NullPointerException();
    }

    public int start() {
        throw new NullPointerException();
    }

    public void stop() {
        throw new NullPointerException();
    }

    public void release(boolean bClear) {
        throw new NullPointerException();
    }

    public void release() {
        throw new NullPointerException();
    }

    /**
     * Does nothing here; the hard implementation overrides it to post a no-video check.
     */
    public void removeFirstFrameTimeout() {
    }
}
