/*
 * Runs one remote-play session on Android. The static init step loads the native library, either
 * through SoLoader or through System.load/loadLibrary, and then initializes YSEnv. Each instance
 * builds a YSPlayer, turns a PlayInfo into a connection type, a decode type and a data source, and
 * starts playback. Stop, release and the teardown-and-rebuild after a decode failure all run as
 * messages on a private HandlerThread, in queue order. The data source shares CommonStates and its
 * counter, and pause, resume and the error callbacks read its ended, failed and released flags,
 * error code and pause/resume state to decide whether to resume, restart or report. setPlayParams
 * must run before start2 for the player to get a data source and a display.
 */
package com.gallarel.play;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import app.state.CommonStates;
import app.core.tracking.SdkTracking;
import app.core.tracking.TrackingData;
import app.core.tracking.TrackingReporter;
import app.core.util.HandlerHelper;
import app.util.FileUtils;

import com.gallarel.base.BaseConnectionListener;
import com.gallarel.base.ErrorHandler;
import com.gallarel.base.OrientationController;
import com.gallarel.base.PlayInfo;
import com.gallarel.base.Reporter;
import com.gallarel.base.analytics.Analytics;
import com.gallarel.base.capture.CaptureController;
import com.gallarel.base.loader.SoLoader;
import com.gallarel.base.platform.PlatformCompat;
import com.gallarel.base.report.ErrorReporter;
import com.gallarel.base.report.ReportCodes;
import com.gallarel.base.report.ReportState;
import com.gallarel.base.report.StartReport;
import com.gallarel.base.thread.ThreadPoolManager;
import com.gallarel.log.ILogTypes;
import com.gallarel.log.YSLog;
import com.gallarel.play.api.SdkView;
import com.gallarel.play.webrtc.WebrtcDataSource;
import com.gallarel.videorender.TcpVideoRender;
import com.gallarel.videorender.webrtc.widget.WebRtcViewRender;
import com.gallarel.webrtc.YsHandlerException;

import java.util.concurrent.atomic.AtomicBoolean;

public class PlaySdkManager implements ILogTypes {
    private static final String TAG = "PlaySdkManager";
    /**
     * Message codes for MessageHandler. MESSAGE_START tears the player down through stopPlayer
     * and, unless its obj is Boolean false, queues MESSAGE_START_SOFT_DECODE 500 ms later to
     * rebuild it.
     */
    private static final int MESSAGE_START = 20;
    private static final int MESSAGE_START_SOFT_DECODE = 21;
    private static final int MESSAGE_ARL_REPORT = 22;
    private static final int MESSAGE_STOP = 25;
    private static final int MESSAGE_RELEASE = 26;
    private static boolean sSoftDecodeEnabled = false;
    /**
     * Process-wide flag that is set once the native library loads. While it is true,
     * initSdkInternal answers at once with code 0 and does nothing else.
     */
    private static boolean initialized = false;
    /**
     * When true, initSdkInternal skips SoLoader and calls System.loadLibrary("base"), and init
     * hands the same flag to WebrtcDataSource.setLoadSoOnly. It must be set before init to take
     * effect.
     */
    private static Boolean sLoadSystemLib = false;
    /**
     * Passed to SoLoader.load. init sets it to 3 before loading.
     */
    private static int initMode = 1;
    /**
     * -1 means no decode type has been chosen yet. setPlayParams, setVideoLevel and setVideoLevels
     * fill it from the stored keyEncodeType or from the first encode config, with 2 as the
     * default. The HEVC fallback sets it to 2, and reportWarning sets 2 or 10.
     */
    private int decodeType = -1;
    /**
     * Once it is positive, it overrides every other source of decodeType in setPlayParams. In this
     * class only internalRelease sets it back to -1.
     */
    private int reconnectState = -1; //用来判断是否在短线重连的之后使用不同的解码

    /**
     * These last play parameters are kept so that switchToSoftDecode can call setPlayParams again
     * with the same values after a teardown.
     */
    private PlayInfo playInfo;
    private SdkView sdkView;
    /**
     * setPlayParams may overwrite apiLevel with 3 for p2p or 4 for gw. requestApiLevel keeps the
     * caller's value so that reportWarningPair can restore it.
     */
    private int apiLevel;
    private int requestApiLevel;
    private String playKey;
    private String playUrl;
    private int useSsl;
    private BaseConnectionListener dataSourceListener;
    private YSDataSource dataSource;
    /**
     * Set when a decode error forces a codec switch. The next setPlayParams passes it to the new
     * data source and clears it, so only that one data source sees it.
     */
    private boolean changeDecodeType = false;
    /**
     * 1 selects the soft player and soft render, 2 the hard ones. YSPlayer.create receives this
     * value.
     */
    private int decodeMode = 2;
    private int businessType = 0;
    private int autoQualityMode = 0;
    public boolean audioEnabled = true;

    /**
     * pause copies the ended flag into this field. When it is true, resume returns early without
     * reporting anything, because the session had already ended before the pause.
     */
    public boolean hasErrCode = false;
    /**
     * Only internalStop sets this, and nothing here clears it. After a stop, startPlayer returns
     * -3, setPlayParams returns -4 and reconnect does nothing, so a new instance is needed to play
     * again.
     */
    protected volatile boolean stopped = false;

    /**
     * choose whether to restart when switch to hard decode error
     */
    private boolean hardDecodeRestart = false;
    /**
     * setSoftDecode, setPlayParams (for gw/p2p) and switchToSoftDecode replace this player.
     * stopPlayer(true) sets it to null before a rebuild.
     */
    private YSPlayer player;
    /**
     * startPlayer passes it to CaptureController.setSdkCollectVideo on every start.
     */
    private boolean videoMuted = false;// default is false, means not mute.
    /**
     * Passed to CaptureController.setSdkCollectAudio on every start and whenever it changes.
     */
    private boolean renderEnabled = false;
    /**
     * These two flags go together to dataSource.requestTimeStamp in setPlayParams.
     */
    private boolean timeStampOption = true;

    private boolean timeStampFlag = false;

    /**
     * Passed to each new data source through setDiscardVideoFrameNum.
     */
    private int discardFrameNum = 30;

    /**
     * Makes the auto-restart branch of the hard-decode error listener act at most once per start.
     * startPlayer clears it.
     */
    private AtomicBoolean hardDecodeErrorReported = new AtomicBoolean(false);
    /**
     * setForceEncodeType only accepts positive values. A positive value overrides the stored
     * encode type in setPlayParams, and the HEVC-to-H.264 fallback sets it back to -1.
     */
    private int forceEncodeType = -1;//default forceEncodeType < 0
    /**
     * Counts the reconnects triggered by reportText. It is reset on the first frame and on
     * release, and on the third count 520008 is reported instead of reconnecting.
     */
    private int retryCount = 0;

    /**
     * Kept only when the constructor receives an Activity. It is used to create players and to
     * skip capture and the remote pause in pause() while the activity is finishing.
     */
    private Activity activity;

    /**
     * Shared with each data source through setCommonStates. internalRelease sets it to null, which
     * is why every use is null-checked.
     */
    private CommonStates commonStates = new CommonStates();
    /**
     * All stop, release and rebuild work runs on this thread's looper. The thread lives until
     * internalRelease quits it.
     */
    private HandlerThread handlerThread;
    private MessageHandler messageHandler;
    private boolean useWs = false;

    /**
     * 0 by default. reportWarningPair sets 4, after which chooseProtocol prefers tcpP2P and
     * reconnect always takes the full rebuild path, because nothing here sets it back to 0.
     * chooseProtocol also reacts to 1, preferring tcp.
     */
    private int restartType = 0;

    /**
     * Lets the WebRTC exception hook installed by setPlayParams report only its first exception.
     * Each setPlayParams call resets it.
     */
    boolean webrtcExceptionReported = false;

    /**
     * auto tcp is default true
     */
    private boolean autoTcp = true;

    /**
     * Defaults to hard decode, with decodeMode 2.
     */
    public PlaySdkManager(Context context) {
        this(context, false);
    }

    /**
     * @param context
     * @param isSoftDecoder 是否使用软解,true 使用软解,false 使用硬解
     */
    public PlaySdkManager(Context context, Boolean isSoftDecoder) {

        //上报容器：
        sdkTracking = new SdkTracking();
        //子实例：
        trackingData = sdkTracking.getData();
        // Tracking starts with the SDK and app versions, plus the full path of a .so file when
        // FileUtils finds one in YSEnv.dataDir.
        trackingData.setSdkVersion(ReportState.getSdkVersion1());
        trackingData.setAppVersion(YSEnv.getInstance().getVersion());
        if (!TextUtils.isEmpty(YSEnv.dataDir)) {
            String so = FileUtils.findSoName(YSEnv.dataDir);
            if (!TextUtils.isEmpty(so)) {
                String trackingSoFile = YSEnv.dataDir + "/" + so;
                trackingData.setSoPath(trackingSoFile);
            }
        }

        // Starts the shared thread pool. internalRelease releases it.
        ThreadPoolManager.getInstance().init();
        ReportState.resetAll();
        CaptureController.init(context);
        // A new instance starts with release state 0.
        if (commonStates != null && commonStates.getCounter() != null) {
            commonStates.getCounter().setReleaseState(0);
        }
        ReportState.resetAll();

        // Fixed report values for this SDK. ReportState is reset just above, so these are the only
        // values set at construction.
        ReportState.setSdkVersion2("1.1.3");
        ReportState.setBitrate(4);
        ReportState.setSdkType("android tcp sdk");
        restartType = 0;
        // The Boolean is unboxed, so it must not be null.
        if (isSoftDecoder) {
            decodeMode = 1;
        } else {
            decodeMode = 2;
        }
        // A non-Activity context, such as an Application, leaves activity null, and later
        // YSPlayer.create calls then receive null.
        if (context != null && context instanceof Activity) {
            activity = (Activity) context;
        }
        // Starts the looper that MessageHandler uses. Every later stop, release and restart
        // message is handled here in the order it was posted.
        handlerThread = new HandlerThread("PlaySdkManager");
        handlerThread.start();
        messageHandler = new MessageHandler(handlerThread.getLooper());
        // The first message on the new thread runs ErrorReporter.ensureH265Reported off the
        // caller's thread.
        HandlerHelper.sendEmptyMessage(messageHandler, MESSAGE_ARL_REPORT);
        // This first player uses the mode chosen above. setSoftDecode and setPlayParams may
        // replace it before start.
        player = YSPlayer.create(context, decodeMode);

        OrientationController.setOrientationLocked(false);
        forceEncodeType = -1;
        // The session counts as ended until setPlayParams or startPlayer clears the flag, so a
        // pause before any start leaves hasErrCode true.
        if (commonStates != null) {
            commonStates.setEnded(true);
        }
        // Pause state 2 is the value resume writes after a resume, so resume ignores every call
        // until pause has set state 1.
        if (commonStates != null && commonStates.getCounter() != null) {
            commonStates.getCounter().setPauseState(2);
            commonStates.getCounter().setResumeState(1);
        }
    }

    /**
     * Returns the static flag, which this class only reads.
     */
    public static boolean isSoftwareDecode() {
        return sSoftDecodeEnabled;
    }

    /**
     * Only forwards the flag to PlayConfig.setAutoReconnect.
     */
    public static void setLogEnabled(boolean enabled) {
        PlayConfig.setAutoReconnect(enabled);
    }

    /**
     * 如果此接口接口设置为true,则sdk内部不设置so路径,完全由客户端进行管理
     */
    public static void setLocalSoLoad(boolean isSetLoadLib) {
        // initSdkInternal reads this flag when it runs, and init's success callback reads it
        // again, so it must be set before init.
        sLoadSystemLib = isSetLoadLib;
    }

    public boolean isAudioEnabled() {
        return this.audioEnabled;
    }

    public void enableSmooth() {
        CaptureController.openCamera();
    }

    public void disableSmooth() {
        CaptureController.startAudio();
    }

    /**
     * Pauses the data source, stops capture and asks the remote side to pause, records the pause
     * time, then pauses the player. resume undoes these steps and reads the state saved here.
     */
    public void pause() {
        YSLog.i("pause");
        // The data source is paused before any state is recorded or the player is paused.
        if (dataSource != null) {
            dataSource.pause();
        }

        // Snapshot: if the session had already ended before this pause, resume later returns
        // without restarting or reporting.
        if (commonStates != null) {
            hasErrCode = commonStates.getEnded();
        }
        // resume requires pause state 1; any other state makes it return at once.
        if (commonStates != null && commonStates.getCounter() != null) {
            commonStates.getCounter().setPauseState(1);
        }
        // resetTime(false) always runs. While the activity is finishing, capture stop, the remote
        // pause request (aAVTransReq(0)) and the reconnect switch-off are skipped, leaving only
        // the local pause.
        if (dataSource != null) {
            dataSource.resetTime(false);
            if (activity == null || !activity.isFinishing()) {
                CaptureController.stopCapture();
                dataSource.aAVTransReq(0); //pause
                dataSource.setReconnectable(false);
            }
        }
        // resume measures timeoutPauseGap from this timestamp.
        PlayConfig.setReportTime(System.currentTimeMillis());
        if (player != null) {
            player.pause();
        }
        YSLog.i("pause end");
    }

    public void resume() {
        // Does work only after pause has set pause state 1. A second resume sees state 2 and
        // returns, and an early error return leaves state 1 so that the next resume runs the same
        // checks again.
        int pauseState = 0;
        if (commonStates != null && commonStates.getCounter() != null) {
            pauseState = commonStates.getCounter().getPauseState();
        }
        YSLog.i("resume pauseState: " + pauseState);
        //只处理暂停状态下的操作：
        if (1 != pauseState) {
            YSLog.i("resume don't call pause");
            return;
        }
        //force resume
        if (null != dataSource) {
            // The data source is resumed before the timing checks, even if resume then returns
            // with an error.
            dataSource.resume();
        }
        long currentTimeMillis = System.currentTimeMillis();
        long startTime = -1;
        long reconnectingTime = -1;
        if (commonStates != null) {
            startTime = commonStates.getStartTime();
            reconnectingTime = commonStates.getLastUpdate();
        }
        // The pause gap runs from the pause timestamp. The error gap runs from commonStates' start
        // time, which is -1 unless an error start time was recorded.
        long timeoutPauseGap = currentTimeMillis - PlayConfig.getReportTime();//Pause
        long timeoutErrGap = currentTimeMillis - startTime;//ErrDisconnect

        // The reconnect gap stays 0 unless lastUpdate is positive. startPlayer sets lastUpdate to
        // -1, so in that case only the second timeout condition can fire.
        long reconnectGap = 0;
        if (reconnectingTime > 0) {
            reconnectGap = currentTimeMillis - reconnectingTime;
            YSLog.i("resume currentTime： " + currentTimeMillis + ", reconnecttingTime: " + reconnectingTime + ", reconnectGap: " + reconnectGap);
        }
        // Exactly one of three outcomes results: return with an error, restart through reconnect,
        // or a plain resume of the data source and player.
        boolean returnWithError = false;
        boolean isNeedRestartHardDecode = false;
        // When hasErrCode is true, resume always returns with an error. Otherwise only an ended
        // session is checked: a timeout returns an error, an error code that PlayConfig supports
        // restarts, and any other code returns an error. A session that hasn't ended falls
        // through.
        if (!hasErrCode) {
            // Worked example with buffer duration 10000 and read timeout 5000: a reconnect running
            // for 16000 ms exceeds 15000 and times out. The other branch needs a set start time,
            // an error gap of at least 10000, a pause gap of at least 15000, and a pause that
            // began before that start time (pause gap larger than error gap).
            boolean isTimeOutRelease = reconnectGap > PlayConfig.getBufferDuration() + PlayConfig.getReadTimeout() ||
                    (timeoutErrGap >= PlayConfig.getBufferDuration() &&
                            timeoutPauseGap >= PlayConfig.getBufferDuration() + PlayConfig.getReadTimeout() &&
                            startTime > 0 &&
                            timeoutPauseGap > timeoutErrGap);
            //1. has sent error code
            if (commonStates != null && commonStates.getEnded()) {
                if (isTimeOutRelease) {
                    returnWithError = true;
                } else if (PlayConfig.isSupportedErrorCode(String.valueOf(commonStates.getErrCode()))) {
                    YSLog.i("resume restart, timeoutErrGap： " + timeoutErrGap + ", timeoutPauseGap: " + timeoutPauseGap
                            + ", errorCode: " + commonStates.getErrCode());
                    isNeedRestartHardDecode = true;
                } else {
                    returnWithError = true;
                }
            }
        } else {
            returnWithError = true;
        }
        // The error is reported only when hasErrCode is false, meaning the session ended while
        // paused. The report goes to ErrorReporter, tracking and the listener, always with code
        // 504002, while the session's own code goes to ReportState.setPauseErrCode.
        if (returnWithError) {
            int errorCode = -1;
            if (commonStates != null) {
                errorCode = commonStates.getErrCode();
            }
            YSLog.i("resume return, timeoutErrGap： " + timeoutErrGap + ", timeoutPauseGap: " + timeoutPauseGap
                    + ", errorCode: " + errorCode
                    + ", mYSDataSourceListener = " + dataSourceListener + ", mHasErrCode: " + hasErrCode);
            if (dataSourceListener != null && !hasErrCode) {
                ReportState.setPauseErrCode(errorCode);
                int errCode = 504002;
                ErrorReporter.reportError(errCode);
                if (internalListener != null) {
                    internalListener.reportCode(errCode);
                }
                dataSourceListener.onFlagCode(false, errCode);
            }
            return;
        }
        //2. already released
        boolean isReportErrCode = false;
        // A session that hasn't ended but that the hard-decode listener marked released while
        // paused is restarted through reconnect rather than resumed.
        if (commonStates != null) {
            isReportErrCode = commonStates.getEnded();
        }
        if (!isReportErrCode) {
            if (commonStates != null && commonStates.getReleased()) {
                YSLog.i("resume restart, isReportErrCode: " + isReportErrCode + ", isNeedRestartHardDecode() true");
                isNeedRestartHardDecode = true;
            }
        }

        //恢复需要恢复的
        CaptureController.startCapture();
        // Capture restarts and the error start time is cleared on both the reconnect path and the
        // plain resume path.
        if (commonStates != null) {
            commonStates.setStartTime(-1L);
        }
        // Pause state 2 here makes any further resume return early. On the reconnect path the
        // resume state stays 1; it becomes 2 only after the player resumes below.
        if (commonStates != null && commonStates.getCounter() != null) {
            commonStates.getCounter().setPauseState(2);
            commonStates.getCounter().setResumeState(1);
        }
        // reconnect either asks the data source to reconnect in place or queues a full player
        // rebuild; see reconnect.
        if (isNeedRestartHardDecode) {
            reconnect();
            return;
        }

        // Reverses pause: reconnection is switched back on, timing is reset with true, and the
        // remote side gets the resume request (aAVTransReq(3)).
        if (dataSource != null) {
            dataSource.setReconnectable(true);
            dataSource.resetTime(true);

            //hard resume
            dataSource.aAVTransReq(3); //resume
        }
        // Applies the current audioEnabled to the player again after it resumes.
        if (player != null) {
            player.resume();
            player.audioPauseResume(audioEnabled);
        }
        if (commonStates != null && commonStates.getCounter() != null) {
            commonStates.getCounter().setResumeState(2);
        }
        YSLog.i("resume end");
    }

    /**
     * Public start. It clears frame counting and the start report, marks the start as manual, and
     * stamps the tracking start time that stop and the first-frame cost both measure from. It then
     * starts as a normal, non-restart start.
     */
    public int start2(){
        ReportState.setFrameCount(0);
        StartReport.reset();
        StartReport.setManual(true);
        if(trackingData != null) {
            trackingData.setStartTime(System.currentTimeMillis());
        }
        return startPlayer(true);
    }

    /**
     * @param normalStart false when restarting after a decode type change
     */
    private int startPlayer(boolean normalStart) {
        // Returns -3 after stop, -2 when there is no player, and otherwise player.start's result.
        if (stopped) {
            return -3;
        }
        YSLog.i("start");
        boolean restart;
        // A normal start clears PlayConfig's decode-switched flag. A rebuild from
        // switchToSoftDecode passes false and records a decode switch in StartReport instead.
        if (normalStart) {
            PlayConfig.setDecodeSwitched(false);
            restart = false;
        } else {
            StartReport.onDecodeSwitch();
            restart = true;
        }
        StartReport.setRestart(restart);
        // Clears the previous run's per-session state, so the ended, failed and released checks in
        // resume and in the error listener start fresh.
        if (commonStates != null) {
            commonStates.setEnded(false);
            commonStates.setFailed(false);
            commonStates.setReleased(false);
            commonStates.setErrCode(-1);
            commonStates.setStartTime(-1L);
            commonStates.setPaused(false);
            commonStates.setLastUpdate(-1L);
        }
        // Allows the auto-restart branch of the listener to act once again for this start.
        hardDecodeErrorReported.set(false);
        if (commonStates != null && commonStates.getCounter() != null) {
            commonStates.getCounter().reset();
        }
        // Applies the latest mute and render choices to capture before the player starts.
        CaptureController.setSdkCollectVideo(videoMuted);
        CaptureController.setSdkCollectAudio(renderEnabled);
        int ret;
        if (player != null) {
            // Hard-decode error handling for this start. The listener falls back from H.265 to
            // H.264 hard decode, or from H.264 hard to soft decode, and restarts through
            // MESSAGE_START. It may instead only report the code, depending on hardDecodeRestart,
            // the ended and failed flags, and the pause state.
            player.setOnHardDecodeErrorListener((errorCode, message) -> {
                // The pause state is read when the error arrives, not when the listener was
                // installed.
                int pauseState;
                //if called internalStop, then don't switch
                if (commonStates != null && commonStates.getCounter() != null) {
                    pauseState = commonStates.getCounter().getPauseState();
                } else {
                    pauseState = 0;
                }
                // After stop nothing is switched or reported, but failed is still set at the end.
                if (!stopped) {
                    // The code reported for an H.265-to-H.264 fallback when hardDecodeRestart is
                    // off. It stays in place of the decoder's own code.
                    int applicationCode = 520006;
                    // The auto-restart branch acts once per start, and only while the session has
                    // neither ended nor failed.
                    if (hardDecodeRestart) {
                        if (!hardDecodeErrorReported.get()) {
                            if (commonStates != null && !commonStates.getEnded() && !commonStates.getFailed()) {
                                hardDecodeErrorReported.set(true);
                                // While paused, the branch only marks the session released. resume
                                // then sees the released flag and restarts through reconnect.
                                if (pauseState == 1) {
                                    if (commonStates != null) {
                                        commonStates.setReleased(true);
                                    }
                                } else {
                                    // For an HEVC stream, decoding switches to H.264 hard decode:
                                    // decode type 2 is stored under keyEncodeType and the reported
                                    // code becomes 520006. Any other codec switches this instance
                                    // to soft decode (decodeMode 1) and keeps the decoder's code.
                                    // Both paths set reconnectState to 2.
                                    if (MediaFormat.MIMETYPE_VIDEO_HEVC.equals(YSDataSource.sDecodeMimeType)) {
                                        decodeType = 2;
                                        forceEncodeType = -1;
                                        reconnectState = 2;//use h264
                                        // setPlayParams, setVideoLevel and setVideoLevels read
                                        // this stored value back as the encode type.
                                        PlatformCompat.putInt("com.gallarel.play.SharedSdkParams", "keyEncodeType", 2);
                                        TrackingReporter.reportDecodeChange("H265HardDecode", "H264HardDecode", trackingData);
                                        errorCode = 520006;
                                    } else {
                                        decodeMode = 1;
                                        reconnectState = 2;//use h264
                                        TrackingReporter.reportDecodeChange("H264HardDecode", "H264SoftDecode", trackingData);
                                    }
                                    // After reporting, MESSAGE_START makes the handler run
                                    // stopPlayer(true), and 500 ms later switchToSoftDecode
                                    // rebuilds the player with the new decodeMode or decodeType.
                                    ErrorReporter.reportError(errorCode);
                                    changeDecodeType = true;
                                    HandlerHelper.sendEmptyMessage(messageHandler, MESSAGE_START);
                                }
                            }
                        }
                    } else if (dataSourceListener != null) {
                        // Without auto restart, the decoder's code is recorded, and nothing more
                        // happens while paused. HEVC still falls back to H.264 and restarts,
                        // reporting 520006. The listener hears about it only if the decoder's own
                        // code is also 520006.
                        if (commonStates != null && !commonStates.getEnded() && !commonStates.getFailed()) {
                            commonStates.setErrCode(errorCode);
                            if (pauseState != 1) {
                                if (MediaFormat.MIMETYPE_VIDEO_HEVC.equals(YSDataSource.sDecodeMimeType)) {
                                    decodeType = 2;
                                    forceEncodeType = -1;
                                    reconnectState = 2;//use h264
                                    PlatformCompat.putInt("com.gallarel.play.SharedSdkParams", "keyEncodeType", 2);
                                    changeDecodeType = true;
                                    TrackingReporter.reportDecodeChange("H265HardDecode", "H264HardDecode", trackingData);
                                    HandlerHelper.sendEmptyMessage(messageHandler, MESSAGE_START);
                                } else {
                                    // For a non-HEVC stream, the decoder's code is reported to
                                    // ErrorReporter, tracking and the listener, and no restart is
                                    // queued.
                                    applicationCode = errorCode;
                                }
                                ErrorReporter.reportError(applicationCode);
                                if (applicationCode == errorCode) {
                                    if (internalListener != null) {
                                        internalListener.reportCode(errorCode);
                                    }
                                    dataSourceListener.onFlagCode(false, errorCode);
                                }
                            }
                        }
                    }
                }
                // The failed flag is set at the end of every call, so later errors in the same
                // start fail the ended/failed guards and do nothing.
                if (commonStates != null) {
                    commonStates.setFailed(true);
                }
            });
            // Copies the shared reconnectable flag onto the data source before the player gets it.
            // Without a data source, the player starts with none.
            if (dataSource != null) {
                if (commonStates != null) {
                    dataSource.setReconnectable(commonStates.isReconnectable());
                }
                player.setDataSource(dataSource);
            }
            // When the platform's video-level switch is on, the level stored by setVideoLevel or
            // setStreamProfile is applied. Without a stored level, the data source gets level 1.
            if (PlatformCompat.isVideoLevelEnabled()) {
                if (videoLevel == null) {
                    if (dataSource != null) {
                        dataSource.setVideoLevel(1);
                    }
                } else {
                    setVideoLevel(videoLevel);
                }
            }
            // Per-start counters in PlayConfig go back to zero, and the endpoints report uses the
            // levels that setPlayParams or setVideoLevels stored.
            PlayConfig.setFrameCount(0);
            PlayConfig.setRetryCount(0);
            PlayConfig.setActive(false);
            ReportState.setEndpoints(videoLevels);
            ret = player.start();
        } else {
            ret = -2;
        }
        // onLevel(1) is sent whether or not the start succeeded.
        if (dataSourceListener != null) {
            dataSourceListener.onLevel(1);
        }
        YSLog.i("end res: " + ret);
        return ret;
    }

    /**
     * Finishes tracking and queues the stop on the handler thread. force chooses between a
     * permanent stop and a player teardown that leaves the instance usable.
     */
    public void stop(boolean force) {
        YSLog.i("stop");
        // Example: with a tracking start time of 1000 and a stop at 61000, the play duration is
        // 60000 ms.
        if(trackingData != null) {
            long currentTimeMillis = System.currentTimeMillis();
            trackingData.setStopTime(currentTimeMillis);
            trackingData.setPlayDuration(currentTimeMillis - trackingData.getStartTime());
        }
        // A plain stop queues MESSAGE_STOP, and internalStop sets stopped for good. A forced stop
        // drops pending rebuilds and queues MESSAGE_START with obj false, so stopPlayer(false)
        // releases the player without scheduling a rebuild and without setting stopped.
        if (!force) {
            HandlerHelper.sendEmptyMessage(messageHandler, MESSAGE_STOP);
        } else {
            Message message = new Message();
            message.what = MESSAGE_START;
            message.obj = false;//don't restart
            HandlerHelper.removeMessages(messageHandler, MESSAGE_START);
            HandlerHelper.removeMessages(messageHandler, MESSAGE_START_SOFT_DECODE);
            HandlerHelper.sendMessage(messageHandler, message);
        }
    }

    /**
     * Same as a non-forced stop.
     */
    public void stopAsync() {
        stop(false);
    }

    /**
     * Runs on the handler thread and is synchronized with stopPlayer. The error listener is
     * detached before player.stop, so decode errors raised while stopping reach no switch logic.
     */
    private synchronized void internalStop() {
        YSLog.i("internalStop");
        if (commonStates != null && commonStates.getCounter() != null) {
            commonStates.getCounter().setStopState(1);
        }
        // Permanent: startPlayer, setPlayParams and reconnect all refuse to run after this.
        stopped = true;
        if (commonStates != null) {
            commonStates.setEnded(false);
            commonStates.setErrCode(-1);
        }
        // The player is stopped but not released; internalRelease does that later.
        if (player != null) {
            player.setOnHardDecodeErrorListener(null);
            player.stop();
        }
        // Later error paths in this class skip the caller's listener once this field is null. The
        // WebRTC hook captured its own reference and is unaffected.
        dataSourceListener = null;
        CaptureController.stopAll();
        if (commonStates != null && commonStates.getCounter() != null) {
            commonStates.getCounter().setStopState(2);
        }
        YSLog.i("internalStop end");
    }

    /**
     * Last message on the handler thread. It detaches and releases the player, quits the looper,
     * and drops every session reference, so the instance cannot play again.
     */
    private void internalRelease() {
        YSLog.i("internalRelease");
        CaptureController.reset();
        if (commonStates != null && commonStates.getCounter() != null) {
            commonStates.getCounter().setReleaseState(1);
        }
        // The display is detached before the player is released.
        if (player != null) {
            player.detachDisplay();
            player.release();
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacks(null);
            messageHandler = null;
        }
        // quit() discards any messages still queued, including a rebuild that was delayed by 500
        // ms, so nothing posted before or after release runs later.
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }

        // CommonStates is dropped here, which turns every null-checked use into a no-op from now
        // on.
        commonStates = null;
        playInfo = null;
        reconnectState = -1;
        retryCount = 0;
        videoLevel = null;
        videoLevels = null;
        sdkView = null;
        player = null;
        dataSource = null;
        activity = null;
        videoMuted = false;
        renderEnabled = false;
        ThreadPoolManager.getInstance().release();
        YSLog.i("internalRelease end");
    }

    /**
     * Queues teardown behind any pending stop or restart message. The global WebRTC exception hook
     * and the log level change immediately, on the caller's thread.
     */
    public void release() {
        YSLog.i("release");
        YsHandlerException.sWebrtcException = null;
        HandlerHelper.sendEmptyMessage(messageHandler, MESSAGE_RELEASE);
        PlatformCompat.setLogLevel(0);
    }

    /**
     * Stored through ReportState.setCacheKey.
     */
    public static void setAppKey(String key) {
        ReportState.setCacheKey(key);
    }

    public static void setInitMode(int mode) {
        initMode = mode;
    }

    /**
     * init SDK
     */
    public static void init(final Application application, final String moduleName, final int port, final Boolean isDebug, final ErrorHandler handler,
                            final String mqttUrl, final String mqttUser, final String mqttPass, final Boolean use64bit, final String ytmDir) {
        // Sets the upload file name before the native load so that load failures can be reported.
        ErrorReporter.setUploadFileName(ytmDir);
        // SoLoader receives init mode 3 for this entry point.
        PlaySdkManager.setInitMode(3);
        // Wraps the caller's handler. Code 0 marks the .so as loaded and runs
        // WebrtcDataSource.init, which gets the caller's handler, and the caller's handler is not
        // called here. Any other code goes straight to the caller. A repeat init is answered with
        // code 0, so WebrtcDataSource.init runs again.
        initSdkInternal(application, moduleName, port, isDebug, new ErrorHandler() {
            @Override
            public void handleError(int errorCode, String message) {
                boolean handledBySDK = true;
                if (errorCode == 0) {
                    YSLog.setSoLoadSuccess(true);
                    WebrtcDataSource.setLoadSoOnly(sLoadSystemLib);
                    WebrtcDataSource.init(application, port, isDebug, true, mqttUrl, mqttUser, mqttPass, use64bit, handler);
                    handledBySDK = false;
                }
                if (handledBySDK) {
                    if (handler != null) {
                        handler.handleError(errorCode, message);
                    }
                }
            }
        }, mqttUrl, mqttUser, mqttPass, use64bit, ytmDir, 1, false);
    }

    /**
     * Loads the native library and initializes YSEnv, once per process. initCallBackNumber counts
     * attempts for the SoLoader retry.
     */
    private static void initSdkInternal(final Application application, final String moduleName, final int port, final Boolean isDebug, final ErrorHandler handler,
                                        final String mqttUrl, final String mqttUser, final String mqttPass, final Boolean use64bit,
                                        final String ytmDir, final int initCallBackNumber, final boolean use64bitso) {
        // A second call returns at once with code 0 and the message "Already initialized!".
        if (initialized) {
            if (handler != null) {
                handler.handleError(0, "Already initialized!");
            }
            return;
        }
        // All three PlatformCompat static contexts point at the same Application.
        PlatformCompat.context = PlatformCompat.appContext = PlatformCompat.application = application;
        // The report URL can be overridden with the client.reportUrl system property.
        ErrorReporter.setFileUrl(System.getProperty("client.reportUrl", "https://collector.example/bd-collector/deme/collect.html"));
        ErrorReporter.setUploadFileName(ytmDir);
        // SoLoader is used when the caller manages neither the library nor a module path. Loading
        // is asynchronous and its result comes back through initCallBack.
        if (!sLoadSystemLib && TextUtils.isEmpty(moduleName)) {
            final SoLoader soLoader = new SoLoader();
            YSLog.e(15, "initCallBack num: " + initCallBackNumber);
            // SoLoader's result handler: on success it initializes YSEnv, may retry on a specific
            // load failure, and otherwise records the outcome and passes it to the caller's
            // handler.
            ErrorHandler initCallBack = new ErrorHandler() {
                @Override
                public void handleError(int errorCode, String message) {
                    YSLog.e(15, "initCallBack resultCode: " + errorCode + ", msg: " + message);
                    // YSEnv is initialized before initialized is set, so a success always finds an
                    // initialized environment.
                    if (errorCode == 0) {
                        YSEnv.getInstance().init(application, moduleName, port, isDebug, ytmDir);
                    }
                    // A 500001 error whose message contains "-11" is retried up to two more times
                    // (attempt 1 to 2 to 3; the check is < 3). A message naming a 64-bit library
                    // instead of a 32-bit one retries with use64bit false. The caller's handler
                    // isn't called for an attempt that is retried.
                    if (errorCode == 500001 && !TextUtils.isEmpty(message) && message.contains("-11") && initCallBackNumber < 3) {
                        boolean using64Bitso = use64bit;
                        if (message.contains("64-bit instead of 32-bit")) {
                            using64Bitso = false;
                        }
                        YSLog.e(15, "using64Bitso : " + using64Bitso);
                        soLoader.release();
                        initSdkInternal(application, moduleName, port, isDebug, handler, mqttUrl, mqttUser, mqttPass,
                                using64Bitso, ytmDir, initCallBackNumber + 1, use64bitso);
                        return;
                    }

                    // Only a final failure is reported as 500001. Only success sets initialized,
                    // so a failed init can be called again.
                    if (errorCode != 0) {
                        ErrorReporter.reportError(500001, message);
                    } else {
                        initialized = true;
                    }

                    if (handler != null) {
                        handler.handleError(errorCode, message);
                    }

                    // The loader is released after the caller's handler returns, on every final
                    // outcome.
                    soLoader.release();
                }
            };

            // init mode, architecture flags and credentials all go to SoLoader, which calls
            // initCallBack when done.
            soLoader.load(mqttUrl, mqttUser, mqttPass, use64bit, use64bitso, initMode, application, initCallBack);
            return;
        }
        // Direct load: System.loadLibrary("base") when the client manages libraries, otherwise
        // System.load(moduleName), which requires a full file path.
        try {
            if (sLoadSystemLib) {
                System.loadLibrary("base");
            } else {
                System.load(moduleName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Catching Throwable lets an UnsatisfiedLinkError reach the caller's handler as code
            // 500001 instead of propagating.
            String errorInfo = "errCode：-12, info: can't find so";
            ReportState.setIpAddress(ReportCodes.getMessage(8));
            ErrorReporter.reportError(500001, errorInfo);
            if (handler != null) {
                handler.handleError(500001, errorInfo);
            }
            return;
        }
        // The synchronous path finishes like a SoLoader success: YSEnv is initialized, the flag is
        // set, and the caller gets code 0.
        YSEnv.getInstance().init(application, moduleName, port, isDebug, ytmDir);
        initialized = true;
        if (handler != null) {
            handler.handleError(0, "load local so!");
        }
    }

    /**
     * Callbacks each new data source receives in setPlayParams. This class also calls reportCode
     * directly to log error codes into tracking.
     */
    private Reporter internalListener = new Reporter() {

        @Override
        public void reportCode(int code) {
            // Every reported error lands in tracking and cancels the player's first-frame timeout.
            TrackingReporter.reportErrorCode(sdkTracking, code);
            if (player != null) {
                player.removeFirstFrameTimeout();
            }
        }

        @Override
        public void reportKeyValue(String key, String value) {
            // Treated as the first-frame signal; key and value are ignored. Example: start2 at
            // 1000 and first frame at 1800 give a first-frame cost of 800. The view size is taken
            // from sdkView when it is set.
            if (trackingData != null) {
                long currentTimeMillis = System.currentTimeMillis();
                trackingData.setFirstFrameTime(currentTimeMillis);
                trackingData.setFirstFrameCost(currentTimeMillis - trackingData.getStartTime());
                if(sdkView != null ) {
                    trackingData.setViewSize(sdkView.getWidth()+"x"+sdkView.getHeight());
                }
            }
            // A frame has arrived, so the reportText retry count starts over.
            retryCount = 0;
            if (player != null) {
                //first frame
                player.removeFirstFrameTimeout();
            }
        }

        @Override
        public void reportWarningPair(String key, String value) {
            // Restores the caller's api level and forces a full rebuild (restartType 4 skips the
            // in-place reconnect). chooseProtocol then prefers tcpP2P when it is connectable.
            restartType = 4;
            apiLevel = requestApiLevel;
            reconnect();
        }

        @Override
        public void reportWarning(String key) {
            if (dataSourceListener != null) {
                // key is compared with the HEVC MIME type: HEVC maps to 10, anything else to 2.
                // The result is stored as decodeType and sent to onStop, but only while a listener
                // is set.
                int decodeType = 2;
                if (MediaFormat.MIMETYPE_VIDEO_HEVC.equals(key)) {
                    decodeType = 10;
                }
                PlaySdkManager.this.decodeType = decodeType;
                dataSourceListener.onStop(decodeType);
            }
        }

        @Override
        public void reportText(String text) {
            // Each call forces decode type 2 through reconnectState. The first and second calls
            // reconnect; the third reports 520008 to tracking and the listener and stops retrying.
            retryCount++;
            YSLog.i("need reconnect for not support video Stream， num： " + retryCount);
            reconnectState = 2;
            if (retryCount >= 3) {
                int errorCode = 520008;
                if (internalListener != null) {
                    internalListener.reportCode(errorCode);
                }
                if (dataSourceListener != null) {
                    dataSourceListener.onFlagCode(false, errorCode);
                }
            } else {
                reconnect();
            }
        }
    };

    /**
     * Only forwards the flag to OrientationController.setPreferLandscape.
     */
    public void setJDebugOutput(boolean enable) {
        OrientationController.setPreferLandscape(enable);
    }

    /**
     * Returns -1 for empty content. Otherwise it returns setParams' result.
     */
    public int setContentParams(String content, boolean isSoftDecoder, String key, int apiLevel, int useSSL, SdkView view, BaseConnectionListener dataSourceListener) {
        // setSoftDecode runs before the empty check, so a new player is created even when -1 is
        // returned.
        setSoftDecode(Boolean.valueOf(isSoftDecoder));
        if (TextUtils.isEmpty(content)) {
            Log.e(TAG, "setParams content param value is empty.");
            return -1;
        }
        return setParams(content, key, apiLevel, useSSL, view, dataSourceListener);
    }

    /**
     * Parses the JSON into a PlayInfo and applies it. Of the failures, only -2 (PlayInfo with a
     * non-zero error code) is also reported.
     */
    public int setParams(String content, String key, int apiLevel, int useSSL, SdkView view, BaseConnectionListener dataSourceListener) {
        PlayInfo playInfo = PlayInfo.parseJson(content);
        int ret = setPlayParams(playInfo, key, apiLevel, useSSL, view, dataSourceListener);
        // setPlayParams has already stored the new listener by the time it returns -2, so that
        // listener gets 502002 unless the session has ended. While paused, only the error code is
        // recorded.
        if (ret == -2 && this.dataSourceListener != null &&
                null != commonStates && !commonStates.getEnded()) {
            int errorCode = 502002;
            commonStates.setErrCode(errorCode);
            YSLog.i("setParams failed content: " + content);
            int pauseState = (null != commonStates && commonStates.getCounter() != null ? commonStates.getCounter().getPauseState() : 0);
            if (pauseState != 1) {
                ErrorReporter.reportError(errorCode, content);
                if (internalListener != null) {
                    internalListener.reportCode(errorCode);
                }
                this.dataSourceListener.onFlagCode(false, errorCode);
            }
        }
        return ret;
    }

    /**
     * Always replaces the player with a new one for the chosen mode, created with activity, which
     * may be null. The Boolean is unboxed and must not be null.
     */
    public void setSoftDecode(Boolean isSoftDecoder) {
        YSLog.i("raw isSoftDecode: " + isSoftDecoder);
        if (isSoftDecoder) {
            decodeMode = 1;
        } else {
            decodeMode = 2;
        }
        player = YSPlayer.create(activity, decodeMode);
    }

    /**
     * 设置播放参数
     */
    public int setPlayParams(PlayInfo playInfo, String key, int apiLevel, int useSSL, SdkView sdkView, BaseConnectionListener dataSourceListener) {
        // Returns -4 after stop.
        if (stopped) {
            return -4;
        }
        this.playInfo = playInfo;
        YSLog.i("setParams start apiLevel: " + apiLevel);
        YSLog.i("setParams start useSSL: " + useSSL);
        // Both api level fields start from the caller's value. The gw/p2p branch below may
        // overwrite apiLevel.
        this.playKey = key;
        this.requestApiLevel = apiLevel;
        this.apiLevel = apiLevel;
        this.useSsl = useSSL;
        ReportState.setPckName(key);
        // useWs follows useSsl 0 on every call.
        useWs = this.useSsl == 0;
        // chooseProtocol returns an empty value for a null PlayInfo or when no type is
        // connectable, giving -5 before any view, listener or hook is stored. It also writes the
        // chosen type into playInfo, which the branch below reads.
        if (TextUtils.isEmpty(chooseProtocol(playInfo))) {
            return -5;
        }
        int ret = 0;
        // The hook is process-wide and replaced on each call. It reports 504008 once per
        // setPlayParams, and onRetry goes to the listener passed to this call, even after
        // internalStop clears the field.
        webrtcExceptionReported = false;
        YsHandlerException.sWebrtcException = (exception, message) -> {
            if (!webrtcExceptionReported) {
                webrtcExceptionReported = true;
                int code = 504008;
                ErrorReporter.reportError(code, message, 1);
                YSLog.ex("JNICallJavaException", exception);
                if (internalListener != null) {
                    internalListener.reportCode(code);
                }
                if (dataSourceListener != null) {
                    dataSourceListener.onRetry(code);
                }
            }
        };
        // tcp and tcpP2P use view mode 1. p2p and gw force apiLevel 3 or 4 and view mode 2, and a
        // soft player is swapped for a hard one. decodeMode is unchanged, so the decodeMode == 1
        // branches below still apply.
        if (!"gw".equals(playInfo.getConnectionType()) && !"p2p".equals(playInfo.getConnectionType())) {//tcp
            sdkView.setUsingSoftDecode(1);
        } else {
            if ("p2p".equals(playInfo.getConnectionType())) {
                this.apiLevel = 3;
            } else {
                this.apiLevel = 4;
            }
            sdkView.setUsingSoftDecode(2);
            if (player instanceof YSPlayerSoftImpl) {
                player = YSPlayer.create(activity, 2);
            }
        }

        // sdkView must be non-null; it is dereferenced above.
        this.sdkView = sdkView;
        View ysDisplay = sdkView.getYsDisplay();

        this.dataSourceListener = dataSourceListener;

        // Clears the ended flag, error code and start time before the new data source is built.
        if (commonStates != null) {
            commonStates.setEnded(false);
            commonStates.setErrCode(-1);
            commonStates.setStartTime(-1L);
        }

        // playInfo has a high priority than key
        if (playInfo != null && !TextUtils.isEmpty(playInfo.getAccessKey())) {
            this.playKey = playInfo.getAccessKey();
            ReportState.setPckName(playInfo.getAccessKey());
        }
        // A PlayInfo with a non-zero error code skips every step below and returns -2.
        if (playInfo != null && playInfo.getErrorCode() == 0) {
            playUrl = playInfo.getInstanceNo();
            // Levels stored earlier replace the play info's encode configs only when more than two
            // are present.
            if (videoLevels != null && videoLevels.length > 2) {
                playInfo.setEncodeConfigs(videoLevels);
            }
            // Precedence of decode types, from weakest to strongest: the first choice (stored
            // keyEncodeType, else the first encode config's type, else 2), then a positive stored
            // type, forceEncodeType, reconnectState, and finally soft decode, which forces 2.
            // Example: nothing stored and a first config of 10 give 10. After the HEVC fallback
            // stores 2, the result is 2.
            if (decodeType < 0) {
                int encodeType = PlatformCompat.getInt("com.gallarel.play.SharedSdkParams", "keyEncodeType");
                if (encodeType < 0) {
                    encodeType = playInfo.getEncodeConfigs() != null &&
                            playInfo.getEncodeConfigs().length > 0 &&
                            playInfo.getEncodeConfigs()[0] != null &&
                            playInfo.getEncodeConfigs()[0].encodeType > 0 ?
                            playInfo.getEncodeConfigs()[0].encodeType : 2;
                }
                decodeType = encodeType;
            }
            int encodeType = PlatformCompat.getInt("com.gallarel.play.SharedSdkParams", "keyEncodeType");
            if (encodeType > 0) {
                decodeType = encodeType;
            }
            if (forceEncodeType > 0) {
                decodeType = forceEncodeType;
            }
            if (reconnectState > 0) {
                decodeType = reconnectState;
            }
            if (decodeMode == 1) {
                //soft
                decodeType = 2;
                if (trackingData != null) {
                    trackingData.setDecodeType("H264SoftDecode");
                }
            }
            YSLog.i("setParams decodeType: " + decodeType + ", mForceUseEncodeType: " + forceEncodeType + ", mDecodeType: " + decodeMode);
            // The chosen type is written into the play info, each encode config and any stored
            // level, so that every one of them asks for the same codec.
            if (playInfo.getEncodeConfigs() != null) {
                playInfo.setEncodeType(decodeType);
                for (PlayInfo.EncodeConfig temp : playInfo.getEncodeConfigs()) {
                    if (null != temp) {
                        temp.setEncodeType(decodeType);
                    }
                }
            }
            if (videoLevel != null) {
                videoLevel.encodeType = decodeType;
            }
            playInfo.setEncodeType(decodeType);

            // A WebRtcViewRender display gets a WebrtcDataSource; any other display gets a
            // YSDataSource. Both require a non-null player for getId.
            if (ysDisplay instanceof WebRtcViewRender) {
                WebRtcViewRender webRtcViewRender = (WebRtcViewRender) ysDisplay;
                dataSource = new WebrtcDataSource(webRtcViewRender, player.getId(), dataSourceListener);
            } else {
                Log.d(TAG, "setParams, new YSDataSource");
                dataSource = new YSDataSource(player.getId(), dataSourceListener);
            }
            // The decode-change flag is handed to this data source only, then cleared.
            dataSource.setChangeVideoDecodeType(changeDecodeType);
            changeDecodeType = false;
            dataSource.setSdkTrackingData(sdkTracking);
            dataSource.setAutoTcp(autoTcp);
            dataSource.setInternalListener(internalListener);
            dataSource.setYSPlayInfo(playInfo);
            dataSource.setCommonStates(commonStates);
            dataSource.setBusinessType(businessType);
            dataSource.setUseWs(useWs);
            // Receives the possibly overridden apiLevel, which reconnect later also reads.
            dataSource.setPlayParams(playInfo, playKey, this.apiLevel, this.useSsl, this.videoLevel);
            dataSource.setBusinessType(businessType);
            dataSource.setAutoControlVideoQuality(autoQualityMode);
            dataSource.requestTimeStamp(timeStampFlag, timeStampOption);
            dataSource.setDiscardVideoFrameNum(discardFrameNum);
            // The new data source is attached now, and startPlayer attaches it again with the
            // reconnectable flag applied.
            player.setDataSource(dataSource);

            // A TcpVideoRender display renders in software or hardware according to decodeMode.
            // Otherwise the view's getTcpView is used for hardware rendering, and with no such
            // view the player gets no display.
            VideoDisplay display = null;
            TcpVideoRender render;
            if (ysDisplay instanceof TcpVideoRender) {
                render = (TcpVideoRender) ysDisplay;
                if (decodeMode == 1) {//soft
                    YSLog.i("useSoftDecode");
                    render.setSoftRender(true);
                    display = new YSViewDisplay();
                } else {
                    YSLog.i("useHardDecode");
                    render.setSoftRender(false);
                    display = new HardDisplay();
                }
            } else {
                render = (TcpVideoRender) sdkView.getTcpView();
                if (render != null) {
                    render.setSoftRender(false);
                    display = new HardDisplay();
                }
            }
            if (display != null) {
                display.setSurfaceView(render);
                player.setDisplay(display);
            }

            // Size changes always go to the listener. Player errors go to it only in soft mode.
            player.setOnVideoSizeChangedListener(dataSourceListener);
            if (decodeMode == 1) {
                player.setOnPlayerErrorListener(dataSourceListener);
            }
            // The effective encode configs are stored so that the next setPlayParams and
            // startPlayer's endpoint report use them.
            this.videoLevels = playInfo.getEncodeConfigs();
        } else {
            // Returned for a PlayInfo with a non-zero error code; setParams reports it as 502002.
            ret = -2;
        }

        YSLog.i("setParams end ret: " + ret);
        return ret;
    }

    /**
     * Maps sensor types 1 to 13 to the data source's calls and returns -2 for any other type. A
     * data source must exist, since dataSource is not null-checked here.
     */
    public int sendSensorInput(int iType, float param1, float param2, float param3) {
        int ret = 0;
        switch (iType) {
            case 1:
                // 加速度传感器
                ret = dataSource.sendInputAccelerometer(param1, param2, param3);
                break;
            case 2:
                // 磁力传感器
                ret = dataSource.sendInputMagnetometer(param1, param2, param3);
                break;
            case 3:
                // 方向传感器
                ret = dataSource.sendInputCompass(param1, param2, param3);
                break;
            case 4:
                // 重力传感器
                ret = dataSource.sendInputGravity(param1, param2, param3);
                break;
            case 5:
                // 步数计数传感器
                ret = dataSource.sendInputStepCount(param1);
                break;
            case 6:
                // 步数检测传感器
                ret = dataSource.sendInputStepDetector(param1);
                break;
            case 7:
                // 陀螺仪传感器
                ret = dataSource.sendInputGyro(param1, param2, param3);
                break;
            case 8:
                // 光线传感器
                ret = dataSource.sendInputLight(param1);
                break;
            case 9:
                // 距离感应传感器
                ret = dataSource.sendInputProximity(param1);
                break;
            case 10:
                // 气压传感器
                ret = dataSource.sendInputPressure(param1);
                break;
            case 11:
                // 温度传感器
                ret = dataSource.sendInputTemperature(param1);
                break;
            // The sensor location passes param1 to param3 as longitude, latitude and altitude,
            // with zeros for the rest and an empty timestamp.
            case 12:
                // 位置传感器
                ret = dataSource.sendInputLocation(param1, param2, param3, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, "");
                break;
            case 13:
                // 高度计传感器
                ret = dataSource.sendInputAltimeter(param1, param2);
                break;
            default:
                ret = -2;
                break;
        }

        return ret;
    }

    /**
     * Returns -2 without a data source. Otherwise it returns the data source's result.
     */
    public int sendLocation(float longitude, float latitude, float altitude, float floor, float horizontalAccuracy, float verticalAccuracy, float speed, float directing, String timestamp) {
        YSLog.d(11,"sendLocationData longitude: " + longitude + ", latitude: " + latitude + ", altitude: " + altitude + ", floor: " + floor
                + ", horizontalAccuracy: " + horizontalAccuracy + ", verticalAccuracy: " + verticalAccuracy + ", speed: " + speed + ", direction: " + directing + ", timestamp: " + timestamp);
        if (dataSource != null) {
            return dataSource.sendInputLocation(longitude, latitude, altitude, floor, horizontalAccuracy, verticalAccuracy, speed, directing, timestamp);
        }
        return -2;
    }

    /**
     * The instance number that setPlayParams took from the play info; null before a successful
     * setPlayParams.
     */
    public String getPlayUrl() {
        return playUrl;
    }

    public String getVersion() {
        return "1.1.3";
    }

    /**
     * Negative values are ignored. The type is kept for later data sources and also applied to the
     * current one.
     */
    public void setBusinessType(int type) {
        if (type < 0) {
            Log.e(TAG, "setBusinessType type param value " + type + " is less than 0 ");
            return;
        }
        this.businessType = type;
        if (dataSource != null) {
            dataSource.setBusinessType(type);
        }
    }

    /**
     * Stored as 1 or 0 for later data sources and also applied to the current one.
     */
    public void setAutoQualityEnabled(boolean autoControlVideoQuality) {
        this.autoQualityMode = autoControlVideoQuality ? 1 : 0;
        if (dataSource != null) {
            dataSource.setAutoControlVideoQuality(autoControlVideoQuality ? 1 : 0);
        }
    }

    public static void setAnalyticsEnabled(boolean enabled) {
        Analytics.setEnabled(enabled);
    }

    public void setDebugFlag(Boolean isSet) {
        PlatformCompat.setDebug(isSet.booleanValue());
        PlatformCompat.setDebug(isSet.booleanValue());
    }

    public void setAutoTcp(boolean autoTcp) {
        this.autoTcp = autoTcp;
        if (dataSource != null) {
            dataSource.setAutoTcp(autoTcp);
        }
    }

    /**
     * Stored in the shared CommonStates; does nothing after release.
     */
    public void setTrackingEnabled(boolean enabled) {
        if (commonStates != null) {
            commonStates.setEnabled(enabled);
        }
    }

    /**
     * Forwards the flag to CommonStates.setMuted; does nothing after release.
     */
    public void setStatsEnabled(boolean isMute) {
        if (commonStates != null) {
            commonStates.setMuted(isMute);
        }
    }

    public void setLogLevel(int level) {
        PlatformCompat.setLogLevel(level);
    }

    /**
     * Reconnects either in place through the data source or by a full teardown and rebuild on the
     * handler thread. Both paths log a reconnect to tracking, and both do nothing after stop.
     */
    public void reconnect() {
        YSLog.i("reconnect isStoped：" + stopped + ", mApiLevel: " + apiLevel);
        // The in-place path needs restartType 0, an existing data source, and apiLevel 3 or 4,
        // which setPlayParams sets for p2p and gw.
        if (restartType < 1 && dataSource != null && !stopped) {
            if (apiLevel == 3 || apiLevel == 4) {
                TrackingReporter.reportReconnect(sdkTracking, trackingData);
                dataSource.requestReconnect();
                return;
            }
        }
        // The full path queues MESSAGE_START, which runs stopPlayer(true), and 500 ms later
        // switchToSoftDecode re-applies the saved parameters and starts again.
        if (!stopped) {
            TrackingReporter.reportReconnect(sdkTracking, trackingData);
            HandlerHelper.sendEmptyMessage(messageHandler, MESSAGE_START);
            YSLog.i("reconnect end");
        }
    }

    /**
     * Validates the profile and applies it as a video level. Example: fps 121 is rejected, while 0
     * to 120 is accepted.
     */
    public void setStreamProfile(int width, int height, int fps, int bitrate) {
        if (width < 0) {
            Log.e(TAG, "setStreamProfile width param value " + width + " is less than 0.");
            return;
        }
        if (height < 0) {
            Log.e(TAG, "setStreamProfile height param value " + height + " is less than 0.");
            return;
        }
        if (bitrate < 0) {
            Log.e(TAG, "setStreamProfile bitrate param value " + bitrate + " is less than 0.");
            return;
        }
        if (fps < 0 || fps > 120) {
            Log.e(TAG, "setStreamProfile fps param value " + fps + " is less than 0 or greater than 120.");
            return;
        }
        // Only width, height, bitrate and maximum fps are set. setVideoLevel fills in the encode
        // type.
        PlayInfo.EncodeConfig encodeConfig = new PlayInfo.EncodeConfig();
        encodeConfig.width = width;
        encodeConfig.height = height;
        encodeConfig.bitrate = bitrate;
        encodeConfig.maxFps = fps;
        setVideoLevel(encodeConfig);
    }

    /**
     * Applied to capture now and again on each start.
     */
    public void setVideoMuted(boolean isVideoMuted) {
        this.videoMuted = isVideoMuted;
        CaptureController.setSdkCollectVideo(isVideoMuted);
    }

    /**
     * Does nothing without a data source, and rejects null or empty text.
     */
    public void sendString(String data) {
        if (dataSource != null) {
            if (data == null || data.length() == 0) {
                Log.e(TAG, "sendString data param value is empty.");
                return;
            }
            dataSource.sendString(data);
        }
    }

    /**
     * The error listener reads this when an error arrives, so a change takes effect during a
     * running session.
     */
    public void setHardDecodeRestart(boolean enable) {
        hardDecodeRestart = enable;
    }

    /**
     * Values of 0 or less are ignored, so this call cannot clear a forced type; only the HEVC
     * fallback sets it back to -1.
     */
    public void setForceEncodeType(int encodeType) {
        if (encodeType <= 0) {
            return;
        }
        forceEncodeType = encodeType;
    }

    /**
     * Applied to the player and the data source now, and applied to the player again on resume.
     */
    public void setAudioEnabled(boolean enabled) {
        this.audioEnabled = enabled;
        if (player != null) {
            player.audioPauseResume(enabled);
        }
        if (dataSource != null) {
            dataSource.audioPauseOrResume(enabled);
        }
    }

    /**
     * Only 0 and 1 are accepted. The value is stored through PlayConfig.setPendingCount.
     */
    public void setDefaultRotation(int rotation) {
        if (rotation != 0 && rotation != 1) {
            Log.e(TAG, "setDefaultRotation rotation param value " + rotation + " is not equal 0 or 1.");
            return;
        }
        PlayConfig.setPendingCount(rotation);
    }

    /**
     * Translates an Android key action to the data source's codes. Nothing is sent without a data
     * source.
     */
    public void sendKeyEvent(int keyAction, int keyCode) {
        YSLog.d(TAG, "sendKeyEvent action : " + keyAction + ", keyCode: " + keyCode);
        // the data source uses 1 for key down and 2 for key up
        if (dataSource != null){
            // Action -1 means a full key press. Home, back and menu use dedicated requests; any
            // other key is sent as a down (1) followed by an up (2).
            if (keyAction == -1) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_HOME:
                        dataSource.requestHome();
                        break;
                    case KeyEvent.KEYCODE_BACK:
                        dataSource.requestBack();
                        break;
                    case KeyEvent.KEYCODE_MENU:
                        dataSource.requestMenu();
                        break;
                    default:
                        dataSource.sendKeyEvent(1, keyCode);
                        dataSource.sendKeyEvent(2, keyCode);
                        break;
                }
            } else if (keyAction == KeyEvent.ACTION_DOWN) {
                // Example: ACTION_DOWN with KEYCODE_VOLUME_UP is sent as sendKeyEvent(1, 24).
                dataSource.sendKeyEvent(1, keyCode);
            } else if (keyAction == KeyEvent.ACTION_UP){
                dataSource.sendKeyEvent(2, keyCode);
            } else {
                // Any other action value is passed through unchanged.
                dataSource.sendKeyEvent(keyAction, keyCode);
            }
        }
    }

    /**
     * Forwards the flag to CaptureController.setSdkCollectAudio now; startPlayer applies it again
     * on every start.
     */
    public void setRenderEnabled(boolean enable) {
        renderEnabled = enable;
        CaptureController.setSdkCollectAudio(enable);
    }

    /**
     * Negative values are rejected. The value is stored through PlayConfig.setHeartbeatInterval.
     */
    public void setNoVideoDataTimeout(long timeInUs) {
        if (timeInUs < 0) {
            Log.e(TAG, "setNoVideoDataTimeout times param value " + timeInUs + " is less than 0.");
            return;
        }
        PlayConfig.setHeartbeatInterval(timeInUs);
    }

    /**
     * Empty text is rejected even when no data source exists.
     */
    public void sendCopyText(String data) {
        if (data == null || data.length() == 0) {
            Log.e(TAG, "sendCopy data param value is empty.");
            return;
        }
        if (dataSource != null) {
            dataSource.sendCopy(data);
        }
    }

    /**
     * Both values are checked before either is applied. Nothing is stored, so only the current
     * data source is affected.
     */
    public void setNoOpsTimeout(long timeOutInForeground, long timeOutInBackground) {
        if (timeOutInForeground < 0) {
            Log.e(TAG, "setNoOpsTimeOut foregroundTimeOut param value " + timeOutInForeground + " is less than 0.");
            return;
        }
        if (timeOutInBackground < 0) {
            Log.e(TAG, "setNoOpsTimeOut backgroundTimeOut param value " + timeOutInBackground + " is less than 0.");
            return;
        }
        if (dataSource != null) {
            dataSource.setNoOpsTimeOut(timeOutInForeground, timeOutInBackground);
        }
    }

    public void saveVideo(String savePath) {
        if (dataSource != null) {
            dataSource.saveVideo(savePath);
        }
    }

    /**
     * Runs every queued message on the HandlerThread's looper, one at a time, in posting order.
     */
    private class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each message calls one method of the manager; stopPlayer and internalStop are also
            // synchronized.
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_START:
                    // A rebuild follows unless the message carries Boolean false, which only a
                    // forced stop posts.
                    boolean needReStart = true;
                    if (msg.obj instanceof Boolean) {
                        needReStart = ((Boolean) msg.obj).booleanValue();
                    }
                    stopPlayer(needReStart);
                    break;
                case MESSAGE_START_SOFT_DECODE:
                    switchToSoftDecode();
                    break;
                case MESSAGE_ARL_REPORT:
                    ErrorReporter.ensureH265Reported();
                    break;
                case MESSAGE_STOP:
                    internalStop();
                    break;
                case MESSAGE_RELEASE:
                    internalRelease();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Rebuild step that runs 500 ms after stopPlayer(true). It creates a player in the current
     * decodeMode and re-applies the saved parameters, picking up changeDecodeType and
     * reconnectState. After stop, setPlayParams returns -4 and the start returns -3.
     */
    private void switchToSoftDecode() {
        YSLog.i("hard decode change to soft start mDecodeType: " + decodeMode);
        player = YSPlayer.create(activity, decodeMode);
        // The saved apiLevel may already be 3 or 4, which chooseProtocol then prefers.
        setPlayParams(playInfo, playKey, apiLevel, useSsl, sdkView, dataSourceListener);
        int ret = startPlayer(false);
        YSLog.i("hard decode change to soft start ret: " + ret);
    }

    /**
     * The error listener is removed and capture is stopped even after stop. The player is torn
     * down only while a player exists and the session is not stopped.
     */
    private synchronized void stopPlayer(boolean needStart) {
        if (player != null) {
            player.setOnHardDecodeErrorListener(null);
        }
        CaptureController.stopAll();
        if (player != null && !stopped) {
            YSLog.i("hard decode change to soft stop restartNow: " + needStart);
            // The data source reference is dropped before the player stops; setPlayParams builds a
            // new one on rebuild.
            dataSource = null;
            player.stop();
            player.detachDisplay();
            // With a rebuild pending, the player is fully released and set to null. Otherwise it
            // is released with false and kept.
            if (needStart) {
                player.release();
                player = null;
            } else {
                player.release(false);
            }
        }
        // The rebuild is queued whether or not a player existed, and it runs only if the looper is
        // still alive after 500 ms.
        if (needStart) {
            HandlerHelper.sendEmptyMessageDelayed(messageHandler, MESSAGE_START_SOFT_DECODE, 500L);
        }
    }

    /**
     * Set by setVideoLevel and setStreamProfile. startPlayer applies it when the platform's
     * video-level switch is on.
     */
    private PlayInfo.EncodeConfig videoLevel = null;
    /**
     * Set by setVideoLevels and by setPlayParams from the play info's configs. setPlayParams only
     * reuses them when more than two are present.
     */
    private PlayInfo.EncodeConfig[] videoLevels = null;

    //上报容器：
    private SdkTracking sdkTracking;
    //子实例：
    private TrackingData trackingData;

    /**
     * Null is ignored. The level's encode type is always overwritten with decodeType, chosen first
     * if it is still unset.
     */
    public void setVideoLevel(PlayInfo.EncodeConfig level) {
        if (null != level) {
            // First choice when no type is set yet: the stored keyEncodeType, else the level's own
            // positive type, else 2.
            if (decodeType < 0) {
                int encodeType = PlatformCompat.getInt("com.gallarel.play.SharedSdkParams", "keyEncodeType");
                if (encodeType < 0) {
                    encodeType = null != level && level.encodeType > 0 ? level.encodeType : 2;
                }
                decodeType = encodeType;
            }
            level.setEncodeType(decodeType);
            videoLevel = level;
            // Without a data source the level is only stored, and startPlayer applies it later.
            // With one, the quality change is marked in StartReport and tracking before it is
            // sent.
            if (null != dataSource) {
                StartReport.setLevelChange(true, level.videoQuality);
                if (sdkTracking != null) {
                    sdkTracking.setQualityChanged(true);
                }
                dataSource.setVideoLevel(
                        level.getWidth(),
                        level.getResolutionLevel(),
                        level.getVideoQuality(),
                        level.getMaxFps(),
                        level.getVideoQuality(),
                        level.getEncodeType(),
                        level.getBitrate());
            }
        }
    }

    /**
     * Always stores the levels. They are applied only when a data source exists and the array
     * isn't empty, with every entry set to the current decode type.
     */
    public void setVideoLevels(PlayInfo.EncodeConfig[] levels) {
        videoLevels = levels;
        if (dataSource != null && null != videoLevels && videoLevels.length > 0) {
            if (decodeType < 0) {
                int encodeType = PlatformCompat.getInt("com.gallarel.play.SharedSdkParams", "keyEncodeType");
                if (encodeType < 0) {
                    encodeType = videoLevels[0] != null && videoLevels[0].encodeType > 0 ? videoLevels[0].encodeType : 2;
                }
                decodeType = encodeType;
            }
            YSLog.i("setVideoLevels decodeType: " + decodeType);
            for (PlayInfo.EncodeConfig item : levels) {
                if (null != item) {
                    item.setEncodeType(decodeType);
                }
            }
            dataSource.setVideoLevels(levels);
        }
    }

    /**
     * Returns -2 without a data source, for a negative type, or for an empty service name;
     * otherwise it returns the data source's result.
     */
    public int sendTransparentMessage(int what, String text, String service) {
        if (dataSource != null) {
            if (what < 0) {
                Log.e(TAG, "sendTransparentMsgReq type param value " + what + " is less than 0.");
                return -2;
            }
            if (TextUtils.isEmpty(service)) {
                Log.e(TAG, "sendTransparentMsgReq binderService param value is empty.");
                return -2;
            }
            return dataSource.sendTransparentMsgReq(what, text, service);
        } else {
            return -2;
        }
    }

    /**
     * Picks the connection type: the supported-type list first, then the api level,
     * the platform connect mode and the restart type; falls back to the play info's own type.
     */
    private String chooseProtocol(PlayInfo playInfo) {
        // Returned only by the last-resort tcp branch; every other path returns the chosen or
        // fallback type.
        String connectionType = "tcp";
        String tempConnectionType = null;
        if (playInfo != null) {
            String[] types = playInfo.getSupportedTypes();
            // Stays "gw" only when the play info's own type is gw and gw is connectable; every
            // other fallback path reassigns it.
            String fallbackType = "gw";
            // The first listed type that is connectable wins: "1" is p2p, "2" tcpP2P, "3" gw, "4"
            // tcp. Example: with ["3","1"] and gw not connectable, p2p is chosen.
            if (types != null && types.length > 0) {
                for (int i = 0; i < types.length; i++) {
                    String type = types[i];
                    if (!TextUtils.isEmpty(type)) {
                        switch (type) {
                            case "1":
                                if (playInfo.isConnectable("p2p")) {
                                    playInfo.setConnectionType("p2p");
                                    tempConnectionType = "p2p";
                                }
                                break;
                            case "2":
                                if (playInfo.isConnectable("tcpP2P")) {
                                    playInfo.setConnectionType("tcpP2P");
                                    tempConnectionType = "tcpP2P";
                                }
                                break;
                            case "3":
                                if (playInfo.isConnectable("gw")) {
                                    playInfo.setConnectionType("gw");
                                    tempConnectionType = "gw";
                                }
                                break;
                            case "4":
                                if (playInfo.isConnectable("tcp")) {
                                    playInfo.setConnectionType("tcp");
                                    tempConnectionType = "tcp";
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    if (!TextUtils.isEmpty(tempConnectionType)) {
                        break;
                    }
                }
            }
            // Each override below beats the list, and only when its type is connectable; the last
            // one applied wins: apiLevel 3 or 4, connect mode 1 or 2, connect mode 3 or 4, then
            // restartType 1 or 4.
            if (3 == apiLevel) {
                if (playInfo.isConnectable("p2p")) {
                    playInfo.setConnectionType("p2p");
                    tempConnectionType = "p2p";
                }
            } else if (4 == apiLevel && playInfo.isConnectable("gw")) {
                playInfo.setConnectionType("gw");
                tempConnectionType = "gw";
            }
            // Example: the list picks p2p, but connect mode 1 with tcp connectable makes the
            // result tcp.
            if (1 == PlatformCompat.getConnectMode()) {
                if (playInfo.isConnectable("tcp")) {
                    playInfo.setConnectionType("tcp");
                    tempConnectionType = "tcp";
                }
            } else if (2 == PlatformCompat.getConnectMode() && playInfo.isConnectable("gw")) {
                playInfo.setConnectionType("gw");
                tempConnectionType = "gw";
            }

            // Connect modes 3 and 4 are checked separately from 1 and 2, after them.
            if (3 == PlatformCompat.getConnectMode()) {
                if (playInfo.isConnectable("p2p")) {
                    playInfo.setConnectionType("p2p");
                    tempConnectionType = "p2p";
                }
            } else if (4 == PlatformCompat.getConnectMode() && playInfo.isConnectable("tcpP2P")) {
                playInfo.setConnectionType("tcpP2P");
                tempConnectionType = "tcpP2P";
            }

            // restartType 4, set by reportWarningPair, prefers tcpP2P on a rebuild. If tcpP2P is
            // not connectable, the earlier choice stands.
            if (restartType == 1) {
                if (playInfo.isConnectable("tcp")) {
                    playInfo.setConnectionType("tcp");
                    tempConnectionType = "tcp";
                } else {
                    YSLog.i(TAG, "restart don't support Tcp");
                }
            } else if (restartType == 4) {
                if (playInfo.isConnectable("tcpP2P")) {
                    playInfo.setConnectionType("tcpP2P");
                    tempConnectionType = "tcpP2P";
                } else {
                    YSLog.i(TAG, "restart don't support TcpP2P");
                }
            }
            // When nothing was chosen, the play info's own type is kept if connectable. Otherwise
            // p2p, tcpP2P and tcp are tried in that order, and if none is connectable null is
            // returned, which makes setPlayParams return -5.
            if (TextUtils.isEmpty(tempConnectionType)) {
                if (!TextUtils.isEmpty(playInfo.getConnectionType())) {
                    switch (playInfo.getConnectionType()) {
                        case "tcpP2P":
                            if (playInfo.isConnectable("tcpP2P")) {
                                playInfo.setConnectionType("tcpP2P");
                                fallbackType = "tcpP2P";
                            } else {
                                fallbackType = tempConnectionType;
                            }
                            break;
                        // Only this case leaves fallbackType as the default "gw" when gw is
                        // connectable.
                        case "gw":
                            if (playInfo.isConnectable("gw")) {
                                playInfo.setConnectionType("gw");
                            } else {
                                fallbackType = tempConnectionType;
                            }
                            break;
                        case "p2p":
                            if (playInfo.isConnectable("p2p")) {
                                playInfo.setConnectionType("p2p");
                                fallbackType = "p2p";
                            } else {
                                fallbackType = tempConnectionType;
                            }
                            break;
                        default:
                            if (playInfo.isConnectable("tcp")) {
                                playInfo.setConnectionType("tcp");
                                fallbackType = "tcp";
                            } else {
                                fallbackType = tempConnectionType;
                            }
                            break;
                    }
                } else {
                    fallbackType = tempConnectionType;
                }
                // The result is empty here only when the play info's type was missing or not
                // connectable.
                if (TextUtils.isEmpty(fallbackType)) {
                    if (playInfo.isConnectable("p2p")) {
                        playInfo.setConnectionType("p2p");
                        return "p2p";
                    }
                    if (playInfo.isConnectable("tcpP2P")) {
                        playInfo.setConnectionType("tcpP2P");
                        return "tcpP2P";
                    }
                    if (playInfo.isConnectable("tcp")) {
                        playInfo.setConnectionType("tcp");
                        return connectionType;
                    }
                }
                return fallbackType;
            }
        }
        // Reached with a chosen type, or with null when playInfo is null.
        connectionType = tempConnectionType;
        return connectionType;
    }
}
