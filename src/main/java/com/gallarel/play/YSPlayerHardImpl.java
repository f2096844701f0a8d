/*
 * Plays a stream with hardware decoding. start() creates a dedicated HandlerThread, and its
 * PlayerHandler runs all the work one message at a time: creating the audio player, building and
 * stopping the HardDecoder, the self-rescheduling decodeOnce loop, first-frame reporting and a
 * no-video watchdog. The DataSource pushes stream events through StreamListener, which posts
 * messages to that handler, and it supplies frames through popVideoFrame. setDataSource and
 * setDisplay must be called before start(), which needs both. stop() posts PLAYER_QUIT and waits
 * for the handler to clear started before it tears down the decoder and thread; release() calls
 * stop() and then drops every reference.
 */
package com.gallarel.play;

import android.content.Context;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.gallarel.base.BaseConnectionListener;
import com.gallarel.base.OrientationController;
import com.gallarel.base.report.ErrorReporter;
import com.gallarel.log.YSLog;
import com.gallarel.videorender.BaseRenderer;
import com.gallarel.videorender.RenderOutput;

import analytics.sdk.tracking.TrackingUtils;
import app.core.util.HandlerHelper;
import app.core.decode.DecodeCallback;
import app.core.decode.DecodeResult;
import app.core.decode.HardDecoder;

public class YSPlayerHardImpl extends YSPlayer {
    private static final String TAG = "YSPlayerHardImpl-j";

    private AudioPlayer audioPlayer = null;
    private HardDecoder decoder = null;

    /**
     * Keeps a frame that the decoder rejected with a result other than OK or PAUSE, so the next
     * decodeOnce feeds it again before popping a new one. inputBuffer is the reusable slot that is
     * handed to the decoder.
     */
    private DecoderInputBuffer pendingBuffer = new DecoderInputBuffer(null);
    private DecoderInputBuffer inputBuffer = new DecoderInputBuffer(null);

    private StreamListener streamListener = new StreamListener();

    private HandlerThread decodeThread = null;
    private Handler handler = null;
    /**
     * Stays true until the first onProgress report, which comes from either onVideoSize or
     * PLAYER_REMOVE_FIRSTFRAME. Nothing resets it, so each player reports its first frame only
     * once.
     */
    private boolean firstFrame = true;
    /**
     * Set by start() and again each time a frame is fed to the decoder; the no-video watchdog
     * measures elapsed time from this value.
     */
    private long startTime = 0;
    /**
     * A value of -1 means nothing has been decoded yet, so the first frame is fed without pacing.
     */
    private long lastPts = -1;
    private long lastDecodeTime = -1;
    /**
     * start() and resume() set this to -1, so the first successful decode after either one records
     * no frame interval.
     */
    private long lastRenderTime = 0;

    /**
     * Message codes for PlayerHandler; all of them are handled one at a time on decodeThread.
     */
    private static final int PLAYER_QUIT = 1;
    private static final int PLAYER_AUDIOSTREAM_CHANGED = 10;
    private static final int PLAYER_VIDOESTREAM_START = 11;
    private static final int PLAYER_VIDOESTREAM_STOP = 12;
    private static final int PLAYER_DECODE_ONCE = 20;
    private static final int PLAYER_REMOVE_FIRSTFRAME = 30;
    private static final int PLAYER_CHECK_NO_VIDEO = 40;

    private class PlayerHandler extends Handler {
        public PlayerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once started is false, every message is dropped, PLAYER_QUIT included, so queued
            // work is ignored and the decode loop stops rescheduling itself.
            if (!started) {
                return;
            }

            switch (msg.what) {
                case PLAYER_QUIT: {
                    // Clearing started here is what ends the wait loop in stop().
                    started = false;
                    break;
                }
                case PLAYER_AUDIOSTREAM_CHANGED: {
                    YSLog.i(TAG, "id:" + mId + ", PLAYER_AUDIOSTREAM_CHANGED");
                    // Only the first audio-stream change creates the audio player; later changes
                    // do nothing until stop() releases it.
                    if (audioPlayer == null) {
                        audioPlayer = new AudioPlayer();
                        audioPlayer.setVolume(mId);
                        audioPlayer.open(mDataSource);
                    }
                    break;
                }
                case PLAYER_VIDOESTREAM_START: {
                    YSLog.i(TAG, "id:" + mId + ", PLAYER_VIDOESTREAM_START");
                    if (mSurfaceView == null || mSurfaceView.getSurface() == null) {
                        // surface not ready yet, retry shortly
                        Message m = HandlerHelper.obtainMessage(handler, PLAYER_VIDOESTREAM_START, msg.arg1, msg.arg2);
                        // The retry carries the same width, height and restart flag, and it
                        // repeats every 10 ms with no limit until a surface exists.
                        m.obj = msg.obj;
                        HandlerHelper.sendMessageDelayed(handler, m, 10);
                        break;
                    }

                    // When obj is Boolean true (bStart from onVideoStreamInfoChanged), the current
                    // decoder is stopped so that a new one is built below.
                    if (msg.obj != null && (msg.obj instanceof Boolean) && ((Boolean) msg.obj)) {
                        if (decoder != null) {
                            decoder.stop();
                            decoder = null;
                        }
                    }

                    if (decoder == null) {
                        decoder = new HardDecoder(mDataSource.getTcpVideoFormat(), new DecodeCallback() {
                            @Override
                            public void onDecodeError(int msgId, Exception e) {
                                YSLog.ex("hardDecode error: ", e);
                                if (mOnHardDecodeErrorListener != null) {
                                    // Errors with msgId 520004 are logged but never forwarded to
                                    // the hard-decode error listener.
                                    if (msgId != 520004) {
                                        mOnHardDecodeErrorListener.onError(msgId, e.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onVideoSize(int width, int height) {
                                PlayConfig.setActive(true);
                                // Only the first size report triggers onProgress. When a
                                // DataSource is set, its videoWidth and videoHeight replace the
                                // sizes the decoder reported.
                                if (firstFrame) {
                                    firstFrame = false;
                                    if (mOnVideoSizeChangedListener != null) {
                                        if (mDataSource != null) {
                                            width = mDataSource.videoWidth;
                                            height = mDataSource.videoHeight;
                                        }
                                        mOnVideoSizeChangedListener.onProgress(YSPlayerHardImpl.this, width, height);
                                        if (mDataSource != null) {
                                            mDataSource.internalListener.reportKeyValue("firstVideoStream", "first frame");
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onDecodeTime(int time) {
                                if (mDataSource != null) {
                                    mDataSource.collectDecodeTime(time);
                                }
                            }

                            @Override
                            public void onInfo(String info) {
                                if (mDataSource != null) {
                                    if (mDataSource.baseInfo != null && mDataSource.baseInfo.getListener() != null) {
                                        mDataSource.baseInfo.getListener().onInfo(info);
                                    }
                                }
                            }

                            @Override
                            public void onOutputFormat(MediaFormat format) {
                                if (mDataSource != null) {
                                    if (mDataSource.baseInfo != null && format != null) {
                                        mDataSource.baseInfo.setFormat(format.toString());
                                    }

                                    // The renderer receives the output format only when
                                    // commonStates is enabled and the display is a HardDisplay.
                                    if (mDataSource.commonStates != null && mDataSource.commonStates.getEnabled()) {
                                        if (mSurfaceView != null && mSurfaceView instanceof HardDisplay) {
                                            RenderOutput renderer = ((HardDisplay) mSurfaceView).getRenderer();
                                            if (renderer != null) {
                                                renderer.configure(format, YSDataSource.sDecodeMimeType);
                                            }
                                        }
                                    }
                                }
                            }
                        });

                        // A newly built decoder starts the decode loop with a single
                        // PLAYER_DECODE_ONCE; after that, decodeOnce reposts itself.
                        decoder.setSurface(mSurfaceView.getSurface());
                        HandlerHelper.sendEmptyMessage(handler, PLAYER_DECODE_ONCE);
                    }

                    if (mSurfaceView != null) {
                        boolean videoSizeChanged = mSurfaceView.isVideoSizeChanged(msg.arg1, msg.arg2);
                        // After the first frame, a size that differs from the display's current
                        // one is reported through onFailed with the new width and height.
                        if (!firstFrame && videoSizeChanged && mOnVideoSizeChangedListener != null) {
                            mOnVideoSizeChangedListener.onFailed(YSPlayerHardImpl.this, msg.arg1, msg.arg2);
                        }
                    }
                    break;
                }
                case PLAYER_VIDOESTREAM_STOP: {
                    YSLog.i(TAG, "id:" + mId + ", PLAYER_VIDOESTREAM_STOP");
                    if (decoder != null) {
                        decoder.stop();
                        decoder = null;
                    }
                    // Posts PLAYER_DECODE_ONCE so the decode loop stays scheduled after the
                    // decoder is discarded.
                    HandlerHelper.sendEmptyMessage(handler, PLAYER_DECODE_ONCE);
                    break;
                }
                case PLAYER_DECODE_ONCE: {
                    decodeOnce();
                    break;
                }
                case PLAYER_REMOVE_FIRSTFRAME: {
                    // Forces the first-frame report when no decoded size has arrived yet. The
                    // format's maxInputSize and bitrate are passed as the two onProgress values.
                    if (firstFrame) {
                        firstFrame = false;
                        if (mOnVideoSizeChangedListener != null) {
                            AudioConfig audioConfig = mDataSource.getVideoFormat();
                            if (PlayConfig.isDebugMode()) {
                                mDataSource.sendInputGameController(0, 0, 22, 0, 0, -10000, -10000, 0, 0);
                            }
                            PlayConfig.setActive(true);
                            mOnVideoSizeChangedListener.onProgress(YSPlayerHardImpl.this, audioConfig.maxInputSize, audioConfig.bitrate);
                            if (mDataSource != null) {
                                mDataSource.internalListener.reportKeyValue("firstVideoStream", "first frame");
                            }
                        }
                    }
                    break;
                }
                // startTime is reset on start and each time a frame is fed to the decoder. If no
                // frame arrives within the heartbeat interval and PlayConfig is still not active,
                // error 504001 is raised once (guarded by getEnded) and playback stops. The error
                // is reported outward only while no reconnect is under way (counter not 1).
                case PLAYER_CHECK_NO_VIDEO: {
                    long internal = System.currentTimeMillis() - startTime;
                    long heartbeat = PlayConfig.getHeartbeatInterval();
                    // Every path inside this branch breaks, so after a timeout the watchdog is not
                    // re-armed.
                    if (internal >= heartbeat) {
                        if (mOnVideoSizeChangedListener != null && mOnVideoSizeChangedListener instanceof BaseConnectionListener) {
                            BaseConnectionListener listener = (BaseConnectionListener) mOnVideoSizeChangedListener;
                            YSLog.i(TAG, "no video data timeout: " + heartbeat);
                            if (!PlayConfig.isActive() && listener != null) {
                                if (mDataSource != null && mDataSource.commonStates != null) {
                                    if (!mDataSource.commonStates.getEnded()) {
                                        mDataSource.commonStates.setErrCode(504001);
                                        int channelID = 0;
                                        if (mDataSource.commonStates.getCounter() != null) {
                                            channelID = mDataSource.commonStates.getCounter().getCount();
                                        }
                                        if (channelID != 1) {
                                            ErrorReporter.reportError(504001);
                                            if (mDataSource != null && mDataSource.internalListener != null) {
                                                mDataSource.internalListener.reportCode(504001);
                                            }
                                            listener.onFlagCode(false, 504001);
                                        }
                                        // Here stop() runs on the handler thread itself, so its
                                        // Looper check clears started directly instead of waiting
                                        // for PLAYER_QUIT.
                                        stop();
                                    }
                                    break;
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // Re-arms the watchdog for the time left. For example, with a 5000 ms
                    // heartbeat and 3200 ms elapsed, the next check comes in 1800 ms. Once
                    // PlayConfig is active, no further check is scheduled.
                    if (heartbeat > internal && !PlayConfig.isActive()) {
                        HandlerHelper.sendEmptyMessageDelayed(handler, PLAYER_CHECK_NO_VIDEO, heartbeat - internal);
                    }
                    break;
                }
                default:
                    // Unknown message codes fall through to Handler's default handling.
                    super.handleMessage(msg);
            }
        }
    }

    public YSPlayerHardImpl(Context activity) {
        mActivity = activity;
        // The id comes from YSEnv and is used in logs, given to the data source and display, and
        // passed to AudioPlayer.setVolume.
        mId = YSEnv.getInstance().genId();
        YSLog.i(TAG, "id:" + mId + ", new YSPlayerHardImpl");
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        synchronized (lock) {
            // Ignored while started, so the data source can only change while the player is
            // stopped. One StreamListener receives both audio and video stream events.
            if (!started) {
                mDataSource = dataSource;
                mDataSource.setOnAudioStreamChangedListener(streamListener);
                mDataSource.setOnVideoStreamChangedListener(streamListener);
                mDataSource.setId(mId);
            }
        }
    }

    @Override
    public void setDisplay(VideoDisplay display) {
        synchronized (lock) {
            // Ignored while started. A non-null display is initialised for hard decoding under
            // this player's id; a null display is only logged.
            if (!started) {
                if (display != null) {
                    mSurfaceView = display;
                    mSurfaceView.init(YSPlayer.DECODE_TYPE_HARD, mId);
                } else {
                    YSLog.e(TAG,"id:" + mId + ", Display is null, attach fail");
                }
            }
        }
    }

    @Override
    public VideoDisplay detachDisplay() {
        // Not synchronized and not checked against started. It resets the display's video size to
        // 0x0, detaches it by id and returns it, or returns null when no display was attached.
        VideoDisplay display = mSurfaceView;
        if (display != null) {
            display.resetVideoSize(0, 0);
            display.detach(mId);
            mSurfaceView = null;
        }
        YSLog.i(TAG, "id:" + mId + ", detachDisplay.");
        return display;
    }

    @Override
    public void pause() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        if (decoder != null) {
            decoder.pause();
        }
        // While no video has arrived (PlayConfig not active), posts an immediate watchdog check.
        if (!PlayConfig.isActive()) {
            YSLog.i("pause PLAYER_CHECK_NO_VIDEO");
            HandlerHelper.sendEmptyMessage(handler, PLAYER_CHECK_NO_VIDEO);
        }
    }

    @Override
    public void resume() {
        if (audioPlayer != null) {
            audioPlayer.enable();
        }
        if (decoder != null) {
            decoder.resume();
        }
        lastRenderTime = -1;
        // Posts one check now and another after a full heartbeat interval, which restarts the
        // watchdog cycle.
        if (!PlayConfig.isActive()) {
            YSLog.i("resume PLAYER_CHECK_NO_VIDEO");
            HandlerHelper.sendEmptyMessage(handler, PLAYER_CHECK_NO_VIDEO);
            HandlerHelper.sendEmptyMessageDelayed(handler, PLAYER_CHECK_NO_VIDEO, PlayConfig.getHeartbeatInterval());
        }
    }

    @Override
    public int start() {
        synchronized (lock) {
            // Returns 0 when already started and -4 when the data source or display is missing.
            // Otherwise it returns the data source's own start result, whatever its value.
            if (started) {
                return 0;
            }

            if (mDataSource == null || mSurfaceView == null) {
                return -4;
            }

            YSLog.i(TAG, "id:" + mId + ", start");
            int ret = mDataSource.start();
            mSurfaceView.setKeyEventHandler(mDataSource.getKeyEventHandler());

            // Each start creates a new HandlerThread, and the handler must exist before started is
            // set and any message is posted.
            decodeThread = new HandlerThread("YSPlayerHardImpl_" + mId);
            decodeThread.start();

            handler = new PlayerHandler(decodeThread.getLooper());
            started = true;
            startTime = System.currentTimeMillis();
            lastRenderTime = -1;
            // Two watchdog checks: one immediately, which re-arms itself for the time left, and
            // one after a full heartbeat.
            HandlerHelper.sendEmptyMessage(handler, PLAYER_CHECK_NO_VIDEO);
            HandlerHelper.sendEmptyMessageDelayed(handler, PLAYER_CHECK_NO_VIDEO, PlayConfig.getHeartbeatInterval());
            return ret;
        }
    }

    @Override
    public void stop() {
        synchronized (lock) {
            if (!started) {
                return;
            }
            if (mDataSource != null) {
                // The data source is stopped first, then there is a 5 ms pause before audio is
                // released.
                mDataSource.stop();
            }

            try {
                Thread.sleep(5);
            } catch(InterruptedException e){
                e.printStackTrace();
            }

            if (audioPlayer != null) {
                audioPlayer.release();
                audioPlayer = null;
            }

            if (mSurfaceView != null) {
                mSurfaceView.setKeyEventHandler(null);
            }

            HandlerHelper.sendEmptyMessage(handler, PLAYER_QUIT);

            // wait for the handler thread to clear "started", giving up after 3 s
            if (handler != null) {
                // When stop() is called on the handler thread itself (from the watchdog),
                // PLAYER_QUIT cannot run while this method waits, so started is cleared directly.
                // lock.wait releases the monitor while it waits, and after 3000 ms started is
                // forced to false.
                if (Looper.myLooper() == handler.getLooper()) {
                    started = false;
                }
                long wait_time = System.currentTimeMillis();
                while (started) {
                    try {
                        lock.wait(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    long end_time = System.currentTimeMillis();
                    if (wait_time + 3000 < end_time) {
                        started = false;
                    }
                }
            }

            // The decoder and thread are torn down only after the wait, so normally the handler
            // has already finished the message it was processing.
            if (decoder != null) {
                decoder.stop();
                decoder = null;
            }

            if(decodeThread != null) {
                decodeThread.quit();
                decodeThread = null;
            }
        }

        YSLog.i(TAG, "id:" + mId + ", stop.");
    }

    @Override
    public void release(boolean bClear) {
        // A started player is stopped first.
        stop();
        // The listeners are unset after release, so late stream callbacks no longer reach this
        // player.
        if (mDataSource != null) {
            mDataSource.release();
            mDataSource.setOnAudioStreamChangedListener(null);
            mDataSource.setOnVideoStreamChangedListener(null);
            mDataSource = null;
        }

        if (mSurfaceView != null) {
            mSurfaceView.release(bClear);
            mSurfaceView = null;
        }

        if (handler != null) {
            // Removes queued messages, including pending decode and watchdog posts, before the
            // handler is dropped.
            HandlerHelper.removeCallbacksAndMessages(handler);
            handler = null;
        }

        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
        }

        // After release the player holds no context, data source, display, handler or stream
        // listener.
        mActivity = null;
        streamListener = null;
        YSLog.i(TAG, "id:" + mId + ", release.");
    }

    @Override
    public void release() {
        release(true);
    }

    @Override
    public void audioPauseResume(boolean resume) {
        super.audioPauseResume(resume);
        // Resuming re-enables the audio player and pausing stops it; nothing happens when no audio
        // player exists yet.
        if (audioPlayer != null) {
            if (resume) {
                audioPlayer.enable();
            } else {
                audioPlayer.stop();
            }
        }
    }

    @Override
    public void removeFirstFrameTimeout() {
        // Posts an immediate no-video watchdog check.
        HandlerHelper.sendEmptyMessage(handler, PLAYER_CHECK_NO_VIDEO);
    }

    /**
     * Runs one pass of the decode loop on the handler thread. It takes the retained frame or pops
     * a new one, decodes it, then reposts itself after nextTime ms. A negative popVideoFrame
     * result ends the loop with no repost. A zero result means no frame, and the loop retries
     * after 1 ms.
     */
    private void decodeOnce() {
        if (!started) {
            return;
        }
        boolean haveInputSample = false;
        int nextTime = 1;
        if (pendingBuffer.haveData()) {
            inputBuffer.copyFrom(pendingBuffer);
            pendingBuffer.reset();
            haveInputSample = true;
        } else {
            int ret = mDataSource.popVideoFrame(inputBuffer, 10);
            if (ret < 0) {
                return;
            }
            if (ret > 0) {
                haveInputSample = true;
            }
        }

        try {
            if (haveInputSample) {
                // While commonStates reports decoding paused, the popped frame is not decoded and
                // is not kept, so the next pop replaces it.
                if (mDataSource == null || mDataSource.commonStates == null || !mDataSource.commonStates.isDecodePaused()) {
                    if (inputBuffer != null) {
                        inputBuffer.data = PlayConfig.prependStartCode(inputBuffer.data);
                        // pace frames by their pts distance
                        if (lastPts > 0 && lastDecodeTime > 0) {
                            if (inputBuffer.discardPts > lastPts) {
                                lastPts = inputBuffer.discardPts;
                            }
                            long time = inputBuffer.pts - lastPts - (System.currentTimeMillis() - lastDecodeTime) - 4;
                            if (time > 0 && time < 200) {
                                try {
                                    Thread.sleep(time);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        lastPts = inputBuffer.pts;
                        lastDecodeTime = System.currentTimeMillis();
                        // Feeding a frame counts as video for the watchdog.
                        startTime = System.currentTimeMillis();
                        long statTime = System.currentTimeMillis();
                        DecodeResult decodeResult = decoder.decode(inputBuffer.data, statTime);
                        if (decodeResult != DecodeResult.OK) {
                            // PAUSE waits 200 ms without keeping the frame. Any other failure
                            // keeps a copy in pendingBuffer and retries in 10 ms.
                            if (decodeResult == DecodeResult.PAUSE) {
                                nextTime = 200;
                            } else {
                                nextTime = 10;
                                pendingBuffer.copyFrom(inputBuffer);
                            }
                        } else {
                            if (mDataSource != null) {
                                long currentTime = System.currentTimeMillis();
                                // Records the gap between successful decodes; for example, decodes
                                // at 1000 and 1033 record 33 ms. The gap is skipped while
                                // lastRenderTime is -1.
                                if (lastRenderTime > 0) {
                                    int diff = (int) (currentTime - lastRenderTime);
                                    TrackingUtils.addFrameInterval(mDataSource.sdkTrackingData, diff);
                                }
                                lastRenderTime = currentTime;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            YSLog.e(TAG, "id:" + mId + ", onDeocde, Exception:" + e.toString());
            // Any exception drops the retained frame, and the loop retries after 20 ms.
            pendingBuffer.reset();
            nextTime = 20;
        }

        HandlerHelper.sendEmptyMessageDelayed(handler, PLAYER_DECODE_ONCE, nextTime);
    }

    /**
     * Receives DataSource callbacks. Audio and video stream changes are posted to the handler
     * thread, while orientation and renderer size are applied on the calling thread.
     */
    private class StreamListener implements DataSource.VideoStreamChangedListener, DataSource.AudioStreamChangedListener {
        public StreamListener() {
        }

        @Override
        public void onAudioStreamChanged(DataSource dataSource) {
            // Decoder and audio work never run on the callback thread; the audio change is handled
            // on the handler 5 ms later.
            HandlerHelper.sendEmptyMessageDelayed(handler, PLAYER_AUDIOSTREAM_CHANGED, 5);
        }

        @Override
        public void onVideoStreamChanged(DataSource dataSource, int screenOrientation) {
            // With a context, applies the orientation unless commonStates reports buffering.
            // Without one (for example after release), the orientation goes to onClosed instead.
            if (mActivity != null) {
                if (mDataSource != null && mDataSource.commonStates != null && mDataSource.commonStates.getBuffering()) {
                    return;
                }

                OrientationController.applyOrientation(mActivity, screenOrientation);
            } else {
                if (mOnVideoSizeChangedListener != null) {
                    mOnVideoSizeChangedListener.onClosed(YSPlayerHardImpl.this, screenOrientation);
                }
            }
        }

        @Override
        public void onVideoStreamInfoChanged(DataSource dataSource, int videoWidth, int videoHeight, boolean bStart) {
            if (mSurfaceView != null && mSurfaceView instanceof HardDisplay) {
                BaseRenderer renderer = ((HardDisplay)mSurfaceView).getRenderer();
                if (renderer != null) {
                    renderer.setVideoSize(videoWidth, videoHeight);
                }
            }

            // Posts the size as arg1 and arg2, with bStart boxed as obj, which
            // PLAYER_VIDOESTREAM_START reads to decide whether to rebuild the decoder. Nothing is
            // posted before start() creates the handler.
            if (handler != null) {
                Message m = HandlerHelper.obtainMessage(handler, PLAYER_VIDOESTREAM_START, videoWidth, videoHeight);
                m.obj = bStart;
                HandlerHelper.sendMessageDelayed(handler, m, 0);
            }
        }
    }
}
