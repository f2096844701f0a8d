/*
 * Bridges a native streaming engine to the Java player layer: it passes login, stream and
 * video-level settings down, and it forwards keys, touches, sensors, clipboard, media and WebRTC
 * signalling to the remote side. Nearly every call into native code is made while holding the
 * shared `lock`. Native events arrive through the static postEventFromNative. That method first
 * updates reconnect statistics in ReportState and the static network reporter, then queues a
 * Message for EventHandler, which runs on a dedicated HandlerThread and fans events out to
 * mListener, tracking and capture code. The expected order is: constructor (starts the thread and
 * runs nativeSetup), then setPlayParams(PlayInfo, ...) before start(), then stop() and release().
 * A pair of CountDownTimers stops playback after a foreground or background stretch with no user
 * input.
 */
package com.gallarel.play;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;

import com.gallarel.base.BaseConnectionListener;
import com.gallarel.base.PlayInfo;
import com.gallarel.base.PlayInfo.EncodeConfig;
import com.gallarel.base.capture.CaptureController;
import com.gallarel.base.platform.PlatformCompat;
import com.gallarel.base.report.ErrorReporter;
import com.gallarel.base.report.ReportState;
import com.gallarel.base.report.ReconnectFlags;
import com.gallarel.base.report.ReportEncoder;
import com.gallarel.log.YSLog;
import com.gallarel.webrtc.AndroidVideoDecoder;

import app.core.media.AvCallback;
import analytics.sdk.tracking.TrackingUtils;
import app.core.util.HandlerHelper;
import app.media.tcp.TcpVideoFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TouchEventListener, and getKeyEventHandler returns this object, so key and touch
 * input from the view layer arrives through OnKeyDown, OnKeyUp and OnTouchEvent and is then
 * translated into native calls.
 */
public class YSDataSource extends DataSource implements TouchEventListener {
    /**
     * Static, so every instance shares it. nativeOnVideoStreamChanged overwrites it on each valid
     * video format change and compares it against mLastDecodeMimeType to decide whether the
     * decoder type has switched.
     */
    public static String sDecodeMimeType;

    private static final String TAG = "YSDataSourcer-j";

    /**
     * Serves two purposes: the tick period in milliseconds of both no-op timers, and the
     * seconds-to-milliseconds factor in setNoOpsTimeOut. For example, a 30-second timeout becomes
     * 30 * 1000 = 30000 ms.
     */
    private static final long COUNT_DOWN_INTERVAL = 1000;

    /**
     * Message codes understood by the handler that setNoOpsTimeOut creates. Code 0 builds the
     * timers without starting them; code 1, sent by resetTime, restarts one timer and cancels the
     * other.
     */
    private static final int CREATE_NO_OPS_TIMEOUT = 0;

    private static final int RESET_NO_OPS_TIMEOUT = 1;

    private static final String MIMETYPE_VIDEO_AVC = "video/avc";
    private static final String MIMETYPE_AUDIO_AAC = "audio/mp4a-latm";
    /**
     * Values compared against msg.arg1 of a PLAY_ONGATEWAY_NOTIFY event; the switch in
     * EventHandler only acts on the request-screen value.
     */
    private static final int GATEWAY_STATE_ANSWER_RES_ACK = 8;
    private static final int GATEWAY_STATE_REQUEST_SCREEN_RES_EVENT = 6;
    private static final int GATEWAY_STATE_STARTED = 12;

    /**
     * Values compared against msg.arg1 of a PLAY_ONP2P_NOTIFY event. They route the string payload
     * to onWebrtcSdp or onWebrtcCandidate.
     */
    private static final int WEBRTC_P2P_STATE_SHAKE_OFFER_RES = 6;
    private static final int WEBRTC_P2P_STATE_SHAKE_ON_CANDIDATE = 9;


    /**
     * H.265 NAL unit types 32 (VPS) and 33 (SPS). nativeOnVideoStreamChanged tests the two
     * codec-specific buffers against these to choose between H.265 and H.264 handling.
     */
    private static final byte H265_VPS_TAG = 0x20;
    private static final byte H265_SPS_TAG = 0x21;


    /**
     * Key codes that requestHome, requestMenu and requestBack each send as a press (action 1)
     * followed by a release (action 2).
     */
    private static final int KEY_HOME = 172;
    private static final int KEY_MENU = 139;
    private static final int KEY_BACK = 158;

    /**
     * Divisor applied to PLAY_ONOUTPUTBRIGHT's integer arg1. For example, arg1 500000 gives 500000
     * / 1000000 = 0.5f, which is passed to the listener and CaptureController.
     */
    private static final float BASE_ONOUTPUTBRIGHT = 1000000.f;

    private static final int[] samplingFreq = new int[]{};
    private static final float INIT_VALUE_FLOAT = 0.f;

    /**
     * Action codes sent to native by sendTouchEvent. OnTouchEvent maps Android MotionEvent actions
     * onto them, and both ACTION_CANCEL and ACTION_UP are sent as YS_ACTION_UP.
     */
    private static final int YS_ACTION_DOWN = 0;
    private static final int YS_ACTION_UP = 1;
    private static final int YS_ACTION_MOVE = 2;
    private static final int YS_ACTION_CANCEL = 3;
    private static final int YS_ACTION_ROLLER = 4;

    /**
     * EventHandler handles HANDLER_GET_WEBRTC_STATE on the worker thread.
     * MAIN_HANDLER_CREATE_WEBRTC_CLIENT is handled by MainHandler on the main looper, and stop()
     * removes any pending copies of it.
     */
    protected static final int HANDLER_GET_WEBRTC_STATE = 10002;
    //消息通知
    protected static final int MAIN_HANDLER_CREATE_WEBRTC_CLIENT = 10001;


    /**
     * Event codes that native code passes as `what` to postEventFromNative and that EventHandler
     * switches on. PLAY_RESOLUTION_CHANGED is the exception: Java itself posts it from
     * nativeOnVideoStreamChanged.
     */
    private static final int PLAY_ONRECONNECTING = 199;
    private static final int PLAY_ONCONNECTED = 200;
    private static final int PLAY_ONDISCONNECTED = 201;
    private static final int PLAY_ONSCREENROTATION = 202;
    private static final int PLAY_ONSENSORINPUT = 203;
    private static final int PLAY_ONINFO = 204;
    private static final int PLAY_ONCONTROLUSERCOUNT = 205;
    private static final int PLAY_ONCONTROLQUERYAUTH_REQ = 206;
    private static final int PLAY_ONCONTROLAUTHCHANGE = 207;
    private static final int PLAY_ONCONTROLTIME = 208;
    private static final int PLAY_ONCOPYTOREMOTE_RES = 209;
    private static final int PLAY_ONCONTROLVIDEO_RES = 210;
    private static final int PLAY_ONSCREEN_SHARED_RES = 211;
    private static final int PLAY_ONTRANSPARENTMSG_REQ = 231;
    private static final int PLAY_ONTRANSPARENTMSG_RES = 232;
    private static final int PLAY_ONOUTPUTSTRING = 233;
    private static final int PLAY_ONOUTPUTBRIGHT = 234;
    private static final int PLAY_ONOUTPUTCLIPER = 235;
    private static final int PLAY_ONSENSORINPUT_ON = 245;
    private static final int PLAY_ONSENSORINPUT_OFF = 246;
    private static final int PLAY_CLOUDAPP_STATE = 247;
    private static final int PLAY_CLOUD_NOTIFY = 248;
    private static final int PLAY_CLOUD_PHONE_EVENT = 249;
    private static final int PLAY_ONWSSHAKE_SUCCESSED = 250;
    private static final int PLAY_ONGATEWAY_NOTIFY = 251;
    private static final int PLAY_ONP2P_NOTIFY = 252;
    private static final int PLAY_TCP_CONNECTED = 253;
    private static final int PLAY_VIDEO_QUALITY_CHANGED = 254;
    private static final int PLAY_ONOUT_FILE_URL = 240;
    private static final int PLAY_ONOUT_GAME_VIDEOFILE_URL = 241;
    private static final int PLAY_KICKED_OUT = 2011;
    private static final int PLAY_RESOLUTION_CHANGED = 999;
    /**
     * 设置登录信息
     * @param ip
     * @param port
     * @param userId
     * @param enterpriseId
     * @param sessionId
     * @param instanceNo
     * @param platform
     * @param channelClass
     * @param controlKey
     * @param platCode
     * @param protocolType
     * @return
     */
    public int setLoginParams(String ip, int port, int userId, int enterpriseId,
                       String sessionId, String instanceNo, String platform, int channelClass, int controlKey, String platCode, int protocolType) {
        // The address given by specificControl takes precedence over the ip and port arguments.
        // The chosen address goes to the network checker as "host:port" and into ReportState
        // before the native login call, and the native return code is passed back unchanged.
        synchronized (lock) {
            String controlIp = ip;

            int controlPort = port;
            // Both parts must be set for the override to apply. A non-null IP with port 0 is
            // ignored, and the passed-in address stays in use.
            if (null != specificControlIp  && specificPort > 0) {
                controlIp  = specificControlIp;
                controlPort = specificPort;
            }
            if(ysNetworkCheck != null){
                ysNetworkCheck.setControlAddress(controlIp + ":" + controlPort);
            }
            // Reports record the address that is actually used, which may be the specificControl
            // override rather than the argument.
            ReportState.setBaseInfo(instanceNo, sessionId, controlIp, controlPort, userId, enterpriseId);
            return nativeSetLoginParams(controlIp, controlPort, userId, enterpriseId,
                    sessionId, instanceNo, platform, channelClass, controlKey, platCode, protocolType);
        }
    }
    /**
     * 设置推流参数
     */
    public int setPlayParams(String streamKey, int encodeType, int width, int height,
                             int maxFrameRate, int minFrameRate,
                             int bitRate, int keyFrameInterval, int lineId, int defaultLine,
                             boolean sampleRate, int connectionType, int connectVersion) {
        synchronized (lock) {
            // The boolean sampleRate reaches native code as 3 when true and 1 when false. The
            // native parameter names differ from this method's, so the arguments are matched
            // purely by position, and reordering either list changes what native code receives.
            return nativeSetPlayParams(streamKey, encodeType, width, height, maxFrameRate,
                    minFrameRate, bitRate, keyFrameInterval, lineId, defaultLine, sampleRate ? 3 : 1, connectionType, connectVersion);
        }
    }

    /**
     * 清晰度面板设置视频质量参数
     * @param videoLevel
     * @param encodeType
     * @param maxFrameRate
     * @param bitRate
     * @param width
     * @param retryInterval
     * @param sampleCount
     * @return
     */
    @Override
    public int setVideoLevel(int videoLevel, int encodeType, int maxFrameRate, int bitRate, int width, int retryInterval, int sampleCount) {
        synchronized (lock) {
            // ReportState is updated before the native call and whatever that call returns, so
            // reports reflect the requested level even if native code rejects it.
            ReportState.setRetryInterval(retryInterval);
            ReportState.setSampleCount(sampleCount);
            ReportState.setWidth(width);
            return nativeSetVideoLevel2(videoLevel, encodeType, maxFrameRate, bitRate, width, retryInterval, sampleCount);
        }
    }

    @Override
    public int setVideoLevel(int videoLevel) {
        synchronized (lock) {
            return nativeSetVideoLevel(videoLevel);
        }
    }

    @Override
    public int getVideoLevel() {
        synchronized (lock) {
            return nativeGetVideoLevel();
        }
    }

    /**
     * No Java code in this class assigns it after initialization. getRef exposes it to the base
     * class.
     */
    private long mNativeContext = 0;

    /**
     * Main sink for events that EventHandler dispatches. Most cases check it for null before
     * calling, so events are dropped while no listener is set.
     */
    public BaseConnectionListener mListener = null;

    //指定的管控ip
    private String specificControlIp = null;
    /**
     * Together with specificControlIp, this is read only inside setLoginParams, so specificControl
     * must be called before that method to have any effect.
     */
    private int specificPort = 0;

    /**
     * Passing a null IP or a port of 0 or less turns the override off again for the next
     * setLoginParams call.
     */
    public void specificControl(String ip, int port) {
        specificControlIp = ip;
        specificPort = port;
    }

    //业务类型
    private int mBusinessType = 0;

    /**
     * EventHandler runs on mHandlerThread and receives every native event. MainHandler runs on the
     * main looper and only creates WebRTC clients. stop() sets mMainHandler to null, so
     * main-thread messages sent afterwards are dropped.
     */
    private EventHandler mEventHandler = null;
    private MainHandler mMainHandler = null;

    /**
     * Written by nativeOnVideoStreamChanged. For H.265, sps holds the VPS and SPS buffers joined
     * end to end and pps is null. For H.264, each holds its buffer after
     * PlayConfig.prependStartCode.
     */
    public byte[] sps = null;
    public byte[] pps = null;

    /**
     * Set from controlIndex in setPlayParams(PlayInfo, ...) and possibly replaced by 3 or 4
     * depending on the connection type. PLAY_ONINFO events go to onGetWebrtcPlayInfo when it is 3
     * or 4, and gateway control info is sent only when it is 4.
     */
    public int mApiLevel = -1;
    /**
     * Holds the decode MIME type from the previous video format change. It is null until the first
     * valid change, and that first change therefore never counts as a decoder switch.
     */
    private String mLastDecodeMimeType;
    @Override
    protected long getRef() {
        return mNativeContext;
    }

    /**
     * Returns a new zero-length array on every call.
     */
    static public EncodeConfig[] getDefaultVideoLevels(){
        return new EncodeConfig[]{};
    }

    /**
     * Created and started in the constructor; stop() quits it and sets it to null. setNoOpsTimeOut
     * reads its looper, so that method must run before stop().
     */
    private HandlerThread mHandlerThread;
    public YSDataSource(int id, BaseConnectionListener l) {
        mHandlerThread = new HandlerThread("YSDataSourceHandlerThread");
        // The thread must be started before getLooper is called; HandlerThread.getLooper returns
        // null for a thread that is not alive, and EventHandler would then have no looper.
        mHandlerThread.start();
        mEventHandler = new EventHandler(this, mHandlerThread.getLooper());
        Looper mainlooper = Looper.getMainLooper();
        // Without a main looper, mMainHandler stays null, and sendMessage with isMainThread set to
        // true drops the message.
        if(mainlooper != null) {
            mMainHandler = new MainHandler(mainlooper);
        }
        mListener = l;
        // Runs after both handlers and the listener are assigned, so every event that reaches
        // postEventFromNative from this point on has a handler to go to.
        synchronized (lock) {
            nativeSetup(id);
        }
    }

    /**
     * native 回调：音频流参数变化
     */
    private void nativeOnAudioStreamChanged(int streamType, int bitRate, int sampleRate, int channelCount) {
        // Only sample rates from 8000 to 96000 Hz with one or two channels are accepted. Anything
        // else is logged, and the current audio format is left unchanged.
        if (sampleRate >= 8000 && sampleRate <= 96000 && channelCount > 0 && channelCount <= 2) {
            int freqIndex = 4;
            for (int i = 0; i < samplingFreq.length; i++) {
                if (samplingFreq[i] == sampleRate) {
                    freqIndex = i;
                    break;
                }
            }
            byte[] csd = {};
            ArrayList<byte[]> csdList = new ArrayList<>(1);
            csdList.add(csd);
            // The format is stored before the listener is notified, so onAudioStreamChanged can
            // read the new format from this source.
            setAudioFormat(AudioConfig.create(MIMETYPE_AUDIO_AAC, channelCount, sampleRate, bitRate, csdList));
            if (mOnAudioStreamChangedListener != null) {
                mOnAudioStreamChangedListener.onAudioStreamChanged(this);
            }
            return;
        }
        YSLog.i(TAG, "" + mId + ", onAudioStreamChanged, sampleRate(" + sampleRate + ") or channelCount(" + channelCount + ") invalid");
    }

    /**
     * native 回调：视频流参数变化
     */
    private void nativeOnVideoStreamChanged(int videoWidth, int videoHeight, byte[] csd0, byte[] csd1) {
        // Both dimensions must be between 1 and 65535, and both codec-specific buffers must be
        // non-null. Otherwise the change is logged and ignored, and no state or listener is
        // touched.
        if (videoWidth > 0 && videoWidth <= 65535 && videoHeight > 0 && videoHeight <= 65535 && csd0 != null
                && csd1 != null) {
            YSLog.d(19, "nativeOnVideoStreamChanged videoWidth: " + videoWidth + ", videoHeight: " + videoHeight);
            ReportState.setFps(videoWidth);
            ReportState.setHeight(videoHeight);
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            // 取 NAL 头中的类型
            byte firstType = (byte) ((csd0[4] & 0x7e) >> 1);
            byte secondType = (byte) ((csd1[4] & 0x7e) >> 1);
            YSLog.i("nativeOnVideoStreamChanged spsType: " + firstType + "" + secondType);
            int rotation = 1;
            boolean decoderChanged = false;
            // H.265 is recognised only when the first buffer is a VPS and the second an SPS, in
            // that order. Any other pair of types takes the H.264 path.
            if (firstType == H265_VPS_TAG && secondType == H265_SPS_TAG) {
                sps = new byte[csd0.length + csd1.length];
                System.arraycopy(csd0, 0, sps, 0, csd0.length);
                System.arraycopy(csd1, 0, sps, csd0.length, csd1.length);
                sDecodeMimeType = "";
                pps = null;
                if (baseInfo != null) {
                    baseInfo.setDecodeType("H265HardDecode");
                }
            } else {
                sps = PlayConfig.prependStartCode(csd0);
                pps = PlayConfig.prependStartCode(csd1);
                sDecodeMimeType = "";
                if (baseInfo != null) {
                    baseInfo.setDecodeType("H264HardDecode");
                }
            }
            // One-shot flag: after a decoder type change, the first successful format change
            // records true and clears the flag. The disconnect path in EventHandler records false
            // instead.
            if (isChangeVideoDecodeType) {
                TrackingUtils.markDecodeChanged(baseInfo, true);
                isChangeVideoDecodeType = false;
            }
            // decoderChanged becomes true only when the type differs from the previous one and a
            // previous one existed. On the first call mLastDecodeMimeType is null, so the branch
            // runs but decoderChanged stays false.
            if (!sDecodeMimeType.equals(mLastDecodeMimeType)) {
                decoderChanged = !TextUtils.isEmpty(mLastDecodeMimeType);
                mLastDecodeMimeType = sDecodeMimeType;
                if (internalListener != null) {
                    internalListener.reportWarning(mLastDecodeMimeType);
                }
            }
            // Both buffers are passed in their original form, not the start-code-prefixed copies
            // kept in sps and pps.
            ArrayList<byte[]> csdList = new ArrayList<>(2);
            csdList.add(csd0);
            csdList.add(csd1);
            ReportState.setResolution(videoWidth + "" + videoHeight);
            PlayConfig.setVideoWidth(videoWidth);
            PlayConfig.setVideoHeight(videoHeight);
            setTcpVideoFormat(TcpVideoFormat.createVideoFormat(sDecodeMimeType, videoWidth, videoHeight, 0.0F, csdList));
            // The resolution change is queued onto EventHandler rather than delivered directly, so
            // the listener's onSize runs on the worker thread instead of the native callback
            // thread.
            if (mEventHandler != null) {
                Message message = mEventHandler.obtainMessage();
                message.what = PLAY_RESOLUTION_CHANGED;
                message.arg1 = videoWidth;
                message.arg2 = videoHeight;
                mEventHandler.sendMessage(message);
            }
            // Landscape video always uses rotation 1. Portrait or square video uses the value that
            // PLAY_ONSCREENROTATION stored as arg1 % 2. For example, 1920x1080 gives 1; 1080x1920
            // after a rotation event with arg1 3 gives 3 % 2 = 1.
            if (videoWidth <= videoHeight) {
                rotation = PlayConfig.getPendingCount();
            }
            // onVideoStreamChanged is always called before onVideoStreamInfoChanged, and only the
            // second one receives the decoderChanged result.
            if (mOnVideoStreamChangedListener != null) {
                YSLog.d(20, "nativeOnVideoStreamChanged videoWidth: " + videoWidth + ", videoHeight: " + videoHeight);
                mOnVideoStreamChangedListener.onVideoStreamChanged(this, rotation);
            }
            if (mOnVideoStreamChangedListener != null) {
                mOnVideoStreamChangedListener.onVideoStreamInfoChanged(this, videoWidth, videoHeight, decoderChanged);
            }
            return;
        }
        YSLog.i(TAG, "" + mId + ", onVideoStreamChanged, videoWidth(" + videoWidth + ") or videoHeight(" + videoHeight
                + ") invalid");
    }

    /**
     * native 回调：游戏截图
     */
    private void onGameScreenshotsNative(byte[] name, byte[] data) {
        // The name bytes are decoded with the platform default charset, and the data array is
        // handed to the listener as it is.
        if (mListener != null) {
            mListener.onData(new String(name), data);
        }
    }

    /**
     * 停止时调用
     */
    @Override
    protected void release() {
        // The base class is released first. Clearing the static network reporter affects every
        // instance, because ysNetworkCheck is shared. Native resources are freed last, under the
        // lock.
        super.release();
        if(ysNetworkCheck != null){
            ysNetworkCheck.clearCallback();
            ysNetworkCheck = null;
        }
        synchronized (lock) {
            nativeRelease();
        }
    }

    private native void nativeRelease();

    @Override
    protected int start() {
        synchronized (lock) {
            // Clears the reconnect statistics and restarts the foreground no-op timer (which
            // happens only if setNoOpsTimeOut created a handler). It also resets isErrCodeReport,
            // so the next disconnect is reported again.
            clearReconnectInfo();
            resetTime(true);
            started = true;
            isErrCodeReport = false;
            return nativeStart();
        }
    }

    @Override
    protected void stop() {
        synchronized (lock) {
            // Teardown order is: pending main messages, the timeout handler, the native session,
            // both timers, the worker thread, and finally the EventHandler queue. After this,
            // start() does not recreate the handlers, timers or thread.
            started = false;
            // The Exception is created only to log the call stack that led to stop(); it is never
            // thrown.
            YSLog.ex("hard decode stop stack: ", new Exception("stop track"));
            if (mMainHandler != null) {
                mMainHandler.removeMessages(MAIN_HANDLER_CREATE_WEBRTC_CLIENT);
                mMainHandler = null;
            }
            if (mTimeOutHandler != null) {
                mTimeOutHandler.removeCallbacksAndMessages(null);
                mTimeOutHandler = null;
            }
            nativeStop();
            if (mBackgroundCountDownTimer != null) {
                mBackgroundCountDownTimer.cancel();
                mBackgroundCountDownTimer = null;
            }
            if (mForeGroundCountDownTimer != null) {
                mForeGroundCountDownTimer.cancel();
                mForeGroundCountDownTimer = null;
            }
            if (mHandlerThread != null) {
                // mEventHandler keeps its reference after the thread quits. Messages posted to it
                // later are not delivered, because its looper is no longer running.
                mHandlerThread.quit();
                mHandlerThread = null;
            }
            if (mEventHandler != null) {
                mEventHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    void setId(int id) {
        // The base id is updated outside the lock; only the native update is guarded.
        super.setId(id);
        synchronized (lock) {
            nativeSetId(id);
        }
    }

    @Override
    public void handleDisconnect(int errCode, String errMsg) {
        // Marking the error as reported makes EventHandler skip its own report and its
        // handleDisconnect call for later disconnect events, until start() clears the flag.
        isErrCodeReport = true;
        if (internalListener != null) {
            internalListener.reportCode(errCode);
        }
        if (mListener != null) {
            mListener.onFlagCodeText(false, errCode, errMsg);
        }
    }

    @Override
    protected void collectDecodeTime(int ms) {
        synchronized (lock) {
            nativeCollectDecodeTime(ms);
        }
    }

    private native void nativeCollectDecodeTime(int ms);

    @Override
    protected void collectVideoRenderer() {
        synchronized (lock) {
            nativeCollectVideoRenderer();
        }
    }

    private native void nativeCollectVideoRenderer();

    @Override
    protected int popAudioFrame(DecoderInputBuffer buffer, int flags) {
        synchronized (lock) {
            return nativePopAudioFrame(buffer, flags);
        }
    }

    @Override
    protected int popVideoFrame(DecoderInputBuffer buffer, int flags) {
        synchronized (lock) {
            return nativePopVideoFrame(buffer, flags);
        }
    }

    /**
     * key event
     *
     * @param event_action
     * @param key_code
     * @return
     */
    @Override
    public int sendKeyEvent(int event_action, int key_code) {
        // Returns -5 without touching native code while commonStates reports not prepared. A null
        // commonStates does not block the call. Each key also restarts the foreground no-op timer.
        if (commonStates != null && !commonStates.getPrepared()) {
            return -5;
        }
        synchronized (lock) {
            YSLog.i(TAG, "action : " + event_action + ", scanCode : " + key_code);
            resetTime(true);
            return nativeSendKeyEvent(event_action, key_code);
        }
    }

    @Override
    public int requestBack() {
        // Press then release; only the release result is returned, and a failed press is ignored.
        sendKeyEvent(1, KEY_BACK);
        return sendKeyEvent(2, KEY_BACK);
    }

    @Override
    public int requestHome() {
        sendKeyEvent(1, KEY_HOME);
        return sendKeyEvent(2, KEY_HOME);
    }

    @Override
    public int requestMenu() {
        sendKeyEvent(1, KEY_MENU);
        return sendKeyEvent(2, KEY_MENU);
    }

    @Override
    public int requestReconnect() {
        YSLog.i("requestReconnect!");
        synchronized (lock) {
            return nativeRequestReconnect();
        }
    }

    @Override
    public void requestTimeStamp(boolean withAudio, boolean withVideo) {
        synchronized (lock) {
            nativeRequestTimeStamp(withAudio, withVideo);
        }
    }

    public void saveAV(String url) {
        synchronized (lock) {
            nativeSaveAV(url);
        }
    }

    public void saveAudio(String url) {
        synchronized (lock) {
            nativeSaveAudio(url);
        }
    }

    /**
     * No-op timeout handling is not involved here; only key, touch and start paths call resetTime.
     */
    @Override
    public void saveVideo(String url) {
        synchronized (lock) {
            nativeSaveVideo(url);
        }
    }

    @Override
    public int screenSharing(int code) {
        synchronized (lock) {
            return nativeScreenSharing(code);
        }
    }

    @Override
    public int aAVTransReq(int type) {
        synchronized (lock) {
            return nativeAVTransReq(type);
        }
    }

    @Override
    public void setReconnectable(boolean reconnectable) {
        synchronized (lock) {
            nativeSetReconnectable(reconnectable);
        }
    }

    @Override
    public int setSessionId(String sessionId) {
        synchronized (lock) {
            return nativeSetSessionId(sessionId);
        }
    }

    @Override
    public void setFixedResolution(boolean isUserSet) {
        synchronized (lock) {
            nativeSetFixedResolution(isUserSet);
        }
    }

    @Override
    public void setDiscardVideoFrameNum(int num) {
        synchronized (lock) {
            nativeSetDiscardVideoFrameNum(num);
        }
    }

    /**
     * touch event
     *
     * @param event_action
     * @param touch_count
     * @param xPosition
     * @param yPosition
     * @param force
     * @return
     */
    protected void sendTouchEvent(int event_action, int touch_count, int[] xPosition, int[] yPosition, float[] force) {
        // Unlike the key and controller paths, nothing is returned here, so touches made before
        // the source is prepared are dropped silently.
        if (commonStates != null && !commonStates.getPrepared()) {
            return;
        }
        synchronized (lock) {
            nativeSendTouchEvent(event_action, touch_count, xPosition, yPosition, force);
        }
    }


    /**
     * 控制权
     *
     * @param granted
     */
    @Override
    public int sendControlGrant(boolean granted) {
        synchronized (lock) {
            return nativeSendControlGrant(granted);
        }
    }

    /**
     * 剪切板
     *
     * @param data
     */
    @Override
    public int sendCopy(String data) {
        synchronized (lock) {
            return nativeSendCopy(data);
        }
    }

    @Override
    public int sendInputGravity(float x, float y, float z) {
        synchronized (lock) {
            return nativeSendInputGravity(x, y, z);
        }
    }

    @Override
    public int sendInputGyro(float x, float y, float z) {
        synchronized (lock) {
            return nativeSendInputGyro(x, y, z);
        }
    }

    @Override
    public int sendInputAccelerometer(float x, float y, float z) {
        synchronized (lock) {
            return nativeSendInputAccelerometer(x, y, z);
        }
    }

    @Override
    public int sendInputMagnetometer(float x, float y, float z) {
        synchronized (lock) {
            return nativeSendInputMagnetometer(x, y, z);
        }
    }

    @Override
    public int sendInputCompass(float x, float y, float z) {
        synchronized (lock) {
            return nativeSendInputCompass(x, y, z);
        }
    }

    @Override
    public int sendInputPressure(float x) {
        synchronized (lock) {
            return nativeSendInputPressure(x);
        }
    }

    @Override
    public int sendInputAltimeter(float x, float y) {
        synchronized (lock) {
            return nativeSendInputAltimeter(x, y);
        }
    }

    @Override
    public int sendInputProximity(float x) {
        synchronized (lock) {
            return nativeSendInputProximity(x);
        }
    }

    @Override
    public int sendInputLight(float x) {
        synchronized (lock) {
            return nativeSendInputLight(x);
        }
    }

    @Override
    public int sendInputStepDetector(float x) {
        synchronized (lock) {
            return nativeSendInputStepDetector(x);
        }
    }

    @Override
    public int sendInputStepCount(float x) {
        synchronized (lock) {
            return nativeSendInputStepCount(x);
        }
    }

    @Override
    public int sendInputTemperature(float x) {
        synchronized (lock) {
            return nativeSendInputTemperature(x);
        }
    }

    @Override
    public int sendInputLocation(float latitude, float longitude,
                                 float altitude, float bearing,
                                 float speed, float verticalAccuracy,
                                 float horizontalAccuracy, float accuracy,
                                 String providerName) {
        synchronized (lock) {
            return nativeSendInputLocation(latitude, longitude,
                    altitude, bearing, speed, verticalAccuracy,
                    horizontalAccuracy, accuracy, providerName);
        }
    }


    /**
     * game controller
     *
     */
    @Override
    public int sendInputGameController(int controllerId, int controllerAction, int type, int action,
                                       int vkCode, int scanCode, int lpTime, int extraInfo,
                                       int context) {
        // Same preparedness gate as sendKeyEvent: -5 is returned while commonStates says not
        // prepared.
        if (commonStates != null && !commonStates.getPrepared()) {
            return -5;
        }
        synchronized (lock) {
            return nativeSendInputGameController(controllerId, controllerAction, type, action,
                    vkCode, scanCode, lpTime, extraInfo, context);
        }
    }


    @Override
    public int keepLive() {
        synchronized (lock) {
            // Sends a fresh 8-byte all-zero payload as an empty input event.
            return nativeSendInputEmpty(new byte[8]);
        }
    }


    @Override
    public int reStart() {
        synchronized (lock) {
            // Restarts the native session only if start() has run and stop() has not. It skips the
            // Java-side resets that start() performs, and returns -3 otherwise.
            if (started) {
                started = true;
                nativeStop();
                return nativeStart();
            }
            return -3;
        }
    }

    /*
    * 根据连接事件更新重连统计与网络检测，返回处理后的 arg1
    * */
    private static int netCheckSetParams(int what, int arg1, int arg2) {
        // Runs on the native callback thread before the event is queued, so ReportState reflects
        // the event before EventHandler sees it. The return value replaces arg1 in the queued
        // Message.
        switch (what) {
            // A successful connection after failures stamps the start time and pause count,
            // reports the reconnect stats, and tells the network reporter the connection is up.
            // EventHandler later clears the counters.
            case PLAY_ONCONNECTED:
                if (ReportState.getErrCount() > 0) {
                    ReportState.setStartTime(System.currentTimeMillis());
                    ReportState.setPauseCount(1);
                    statisticsReconnectInfo(true);
                }
                if (ysNetworkCheck != null) {
                    ysNetworkCheck.startConnection();
                }
                return arg1;
            // arg1 is stored as the error count. The first attempt (arg1 1) also stamps the total
            // duration. For attempts 1, 2, 3, the stamp comes from attempt 1 and the count ends at
            // 3.
            case PLAY_ONRECONNECTING:
                if (arg1 == 1) {
                    ReportState.setTotalDuration(System.currentTimeMillis());
                }
                ReportState.setErrCount(arg1);
                if (ysNetworkCheck != null) {
                    ysNetworkCheck.addReconnectRecord(arg1, arg2);
                }
                return arg1;
            case PLAY_ONDISCONNECTED:
            case PLAY_KICKED_OUT:
                // Stats are reported only for error codes that PlayConfig accepts. The error code
                // itself can still be replaced below.
                if (PlayConfig.isSupportedErrorCode(arg1)) {
                    statisticsReconnectInfo(false);
                }
                int state = 0;
                if (ysNetworkCheck != null && ysNetworkCheck.getCallback() != null) {
                    state = ysNetworkCheck.getCallback().getState();
                }
                // Unless the reporter callback state is 1, the reporter records the disconnect
                // code and its resolveErrorCode result becomes the arg1 that EventHandler
                // receives. When there is no reporter, the original code is kept.
                if (state != 1 && ysNetworkCheck != null) {
                    ysNetworkCheck.setDisconnectError(arg1);
                    arg1 = ysNetworkCheck.resolveErrorCode();
                }
                return arg1;
            default:
                return arg1;
        }
    }

    /**
     * Zeroes every reconnect counter. Called from start() and after EventHandler has recorded a
     * PLAY_ONCONNECTED event.
     */
    private static void clearReconnectInfo() {
        ReportState.setErrCount(0);
        ReportState.setPauseCount(0);
        ReportState.setTotalDuration(0);
        ReportState.setStartTime(0);
        ReportState.setElapsedTime(0);
    }

    private static void statisticsReconnectInfo(boolean isConnected) {
        // Does nothing unless at least one reconnect attempt was counted. A connect stamps the
        // start time with pause 1, a disconnect stamps the elapsed time with pause 0, and either
        // one is then reported.
        if (ReportState.getErrCount() > 0) {
            long currTime = System.currentTimeMillis();
            if (isConnected) {
                ReportState.setStartTime(currTime);
                ReportState.setPauseCount(1);
            } else {
                ReportState.setElapsedTime(currTime);
                ReportState.setPauseCount(0);
            }
            ErrorReporter.reportStat("reconnectInfo");
        }
    }

    /**
     * 处理jni 回调事件
     *
     * @param ref  YSDataSource 对象
     * @param what type
     * @param arg1 int params
     * @param arg2 int params
     * @param obj  string
     * @param msg  string or other
     */
    private static void postEventFromNative(Object ref, int what, int arg1, int arg2, String obj, String msg) {
        // The statistics update runs even when the source or its handler is gone, so ReportState
        // is updated for every native event.
        int newArg1 = netCheckSetParams(what, arg1, arg2);

        // ref must be this class or null. Any other object causes a ClassCastException on the
        // native callback thread.
        YSDataSource source = (YSDataSource) ref;
        if (source == null || source.mEventHandler == null) {
            return;
        }
        // msg travels in the Bundle under "msg" and obj becomes Message.obj. Transparent-message
        // and file-URL cases read both of them back.
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        Message message = source.mEventHandler.obtainMessage(what, newArg1, arg2, obj);
        message.setData(bundle);
        source.mEventHandler.sendMessage(message);
    }


    /**
     * Static, so all instances share it. It is created lazily by setPlayParams(PlayInfo, ...) and
     * set to null by release().
     */
    private static NetworkCheckReporter ysNetworkCheck;

    /**
     * 处理 c++发射events ,通知到SDK sdk 抛到最上层
     */
    private static class EventHandler extends Handler {

        /**
         * Counts capture errors for this handler's lifetime. Only the first one is sent to
         * ErrorReporter; later ones are logged and counted.
         */
        private int errorCount;

        private YSDataSource dataSource;

        EventHandler(YSDataSource s, Looper looper) {
            super(looper);
            dataSource = s;
            errorCount = 0;
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case PLAY_ONWSSHAKE_SUCCESSED:
                    // State 0 with arg2 1 recreates the WebRTC client. With state 0, the handshake
                    // time is stored as milliseconds elapsed since baseInfo's start time.
                    if(msg.arg1 == 0 && msg.arg2 == 1 && dataSource != null){
                        dataSource.onReCreateWebrtcClient();
                    }
                    if (dataSource != null && dataSource.baseInfo != null) {
                        YSLog.i(TAG, "PLAY_ONWSSHAKE_SUCCESSED state: " + msg.arg1 + ", reconnectNum: " + msg.arg2);
                        dataSource.baseInfo.setWsState(msg.arg1);
                        if (msg.arg1 == 0) {
                            dataSource.baseInfo.setWsTime(System.currentTimeMillis() - dataSource.baseInfo.getStartTime());
                        }
                    }
                    break;
                case HANDLER_GET_WEBRTC_STATE: {
                    if (dataSource != null) {
                        dataSource.onGetWebrtcState();
                    }
                    break;
                }
                case PLAY_ONDISCONNECTED:
                case PLAY_KICKED_OUT: {

                    // Skipped when there is no listener, no commonStates, or the session has
                    // already ended. The error code is stored before any report, so later readers
                    // see it even when reporting is skipped.
                    if (dataSource.mListener != null && dataSource.commonStates != null && !dataSource.commonStates.getEnded()) {
                        if(dataSource.isChangeVideoDecodeType){
                            TrackingUtils.markDecodeChanged(dataSource.baseInfo, false);
                            dataSource.isChangeVideoDecodeType = false;
                        }
                        dataSource.commonStates.setErrCode(msg.arg1);
                        int state = 0;
                        if (dataSource.commonStates.getCounter() != null) {
                            state = dataSource.commonStates.getCounter().getState();
                        }
                        // While the counter is in state 1 (set by PLAY_ONRECONNECTING), the
                        // disconnect is neither reported nor passed to the listener.
                        if (state != 1) {
                            if(!dataSource.isErrCodeReport) {
                                ErrorReporter.reportError(msg.arg1);
                                // With auto reconnect on, code 520008 sends "requestH264" through
                                // the internal listener instead of closing. Every other code goes
                                // to handleDisconnect, which sets isErrCodeReport and so blocks
                                // repeats.
                                if (520008 == msg.arg1 && PlayConfig.isAutoReconnect()) {
                                    if (dataSource != null && dataSource.internalListener != null) {
                                        dataSource.internalListener.reportText("requestH264");
                                    }
                                } else {
                                String errMsg = msg.obj != null ? (String)msg.obj : null;
                                if (dataSource != null) {
                                    dataSource.handleDisconnect(msg.arg1, errMsg);//仅仅发送关闭
                                }
                                }
                            }
                        }
                    }
                }
                break;
                case PLAY_ONRECONNECTING:
                    // State 1 marks the session as reconnecting. The disconnect and connect cases
                    // read it to suppress reporting and to keep the counter from moving to state
                    // 2.
                    if (dataSource != null && dataSource.commonStates != null && dataSource.commonStates.getCounter() != null) {
                        dataSource.commonStates.getCounter().setState(1);
                    }
                    // Only the first attempt (arg1 1) stamps the last-update time. Later attempts
                    // keep that stamp.
                    if (msg.arg1 == 1 && dataSource != null && dataSource.commonStates != null) {
                        dataSource.commonStates.setLastUpdate(System.currentTimeMillis());
                    }
                    if (dataSource != null && dataSource.mListener != null) {

                        // The pending-retry flag is set only when a listener exists. onReconnect
                        // passes arg1 and arg2 to handleStatus.
                        ReconnectFlags.setRetryPending(true, ReportState.getWidth());
                        dataSource.onReconnect(msg.arg1, msg.arg2);
                    }
                    break;
                case PLAY_ONCONNECTED: {
                    YSLog.i(TAG, "handleMessage, PLAY_ONCONNECTED!!");

                    if (dataSource != null && dataSource.commonStates != null) {
                        // -1 clears the last-update stamp that the first reconnect attempt set.
                        dataSource.commonStates.setLastUpdate(-1);
                    }
                    // errCount is still non-zero here because netCheckSetParams does not clear it.
                    // For example, with the first attempt at 10000 ms, the connect at 13500 ms and
                    // 3 attempts, recordReconnect receives 3 and 3500.
                    if (dataSource != null && ReportState.getErrCount() > 0) {
                        long errTime = System.currentTimeMillis() - ReportState.getTotalDuration();
                        TrackingUtils.recordReconnect(dataSource.sdkTrackingData, ReportState.getErrCount(), errTime);
                    }
                    int state = 0;
                    if (dataSource != null && dataSource.commonStates != null && dataSource.commonStates.getCounter() != null) {
                        state = dataSource.commonStates.getCounter().getState();
                    }
                    // Moves the counter to state 2 only if it is not already 1. A session that
                    // went through reconnecting keeps state 1.
                    if (state != 1) {
                        if (dataSource != null && dataSource.commonStates != null && dataSource.commonStates.getCounter() != null) {
                            dataSource.commonStates.getCounter().setState(2);
                        }
                    }

                    if (dataSource != null && dataSource.mListener != null) {
                        dataSource.mListener.onStart();
                    }
                    // Clears the statistics last, after tracking and the listener have read them.
                    clearReconnectInfo();
                }
                break;
                case PLAY_ONSENSORINPUT:
                    if (dataSource.mListener != null) {
                        dataSource.mListener.onResize(msg.arg1, msg.arg2);
                    }
                    break;
                case PLAY_ONSCREENROTATION:
                    // Only the parity of the rotation is kept and stored for later format changes.
                    // For example, 3 becomes 1 and 2 becomes 0; the reduced value also goes to
                    // onTick.
                    msg.arg1 = msg.arg1 % 2;
                    PlayConfig.setPendingCount(msg.arg1);
                    if (dataSource.mOnVideoStreamChangedListener != null) {
                        TcpVideoFormat vf = dataSource.getTcpVideoFormat();
                        // Landscape video always reports rotation 1, whatever the event carried.
                        if(vf != null && vf.width > vf.height) {
                            YSLog.d(20,"PLAY_ONSCREENROTATION width：" + vf.width + ", height: "  + vf.height);
                            dataSource.mOnVideoStreamChangedListener.onVideoStreamChanged(dataSource, 1);
                        }else{
                            YSLog.d(20,"PLAY_ONSCREENROTATION rotation: " + msg.arg1);
                            dataSource.mOnVideoStreamChangedListener.onVideoStreamChanged(dataSource, msg.arg1);
                        }
                    }
                    if (dataSource.mListener != null) {
                        dataSource.mListener.onTick(msg.arg1);
                    }
                    break;
                case PLAY_ONINFO: {
                    String info = (String) msg.obj;
                    // The raw info string is encoded into the report's mode field before it is
                    // routed. Native API levels 3 and 4 send it to the WebRTC handler, and other
                    // levels send it to the listener as a warning.
                    ReportState.setOmxMode(ReportEncoder.encode(info));
                    if(dataSource != null) {
                        TrackingUtils.recordTag(dataSource.sdkTrackingData, info);
                        if (dataSource.mApiLevel == 3 || dataSource.mApiLevel == 4) {
                            dataSource.onGetWebrtcPlayInfo(info);
                        } else if (dataSource.mListener != null) {
                            dataSource.mListener.onWarning(info);
                        }
                    }
                }
                    break;
                case PLAY_ONCONTROLQUERYAUTH_REQ:
                    if (dataSource.mListener != null) {
                        dataSource.mListener.onIndex(msg.arg1);
                    }
                    break;
                case PLAY_ONCONTROLAUTHCHANGE:
                    if (dataSource.mListener != null) {
                        dataSource.mListener.onCode(msg.arg1);
                    }
                    break;
                case PLAY_ONCONTROLTIME:
                    if (dataSource.mListener != null) {
                        dataSource.mListener.onCancel(msg.arg1);
                    }
                    break;
                case PLAY_ONCONTROLUSERCOUNT:
                    if (dataSource.mListener != null) {
                        dataSource.mListener.onDelay(msg.arg1);
                    }
                    break;
                case PLAY_ONCOPYTOREMOTE_RES:
                    if (dataSource.mListener != null) {
                        dataSource.mListener.onSpeed(msg.arg1);
                    }
                    break;
                case PLAY_ONCONTROLVIDEO_RES:
                    // The width is stored and a stat is reported only for a positive value that
                    // ReconnectFlags reports as changed. The listener is notified either way.
                    if (msg.arg1 > 0 && ReconnectFlags.isStateChanged(msg.arg1)) {
                        ReportState.setWidth(msg.arg1);
                        ErrorReporter.reportStat("videoInfo");
                    }
                    if (dataSource.mListener != null) {
                        dataSource.mListener.onPairChanged(msg.arg1, msg.arg2);
                    }
                    break;
                case PLAY_ONSCREEN_SHARED_RES: {
                    if (dataSource.mListener != null) {
                        dataSource.mListener.onFlags(msg.arg1 != 0, msg.arg2 != 0);
                    }
                }
                break;
                case PLAY_ONTRANSPARENTMSG_REQ: {
                    // The packet comes from obj and the custom code from the Bundle's "msg" entry;
                    // a non-String obj becomes null.
                    String mTextPacket = msg.obj instanceof String ? (String) msg.obj : null;
                    String mTransparentCode = bundle.getString("msg", null);
                    int mTransparentIndex = msg.arg1;
                    if (dataSource.mListener != null) {
                        dataSource.mListener.onTextPair(mTransparentIndex, mTextPacket, mTransparentCode);
                    }
                }
                break;
                case PLAY_ONTRANSPARENTMSG_RES: {
                    // arg2 is passed as the custom code and arg1 is passed as text.
                    int _customCode = msg.arg2;
                    String msgStr = msg.obj instanceof String ? (String) msg.obj : null;
                    if (dataSource.mListener != null) {
                        dataSource.mListener.onEvent(_customCode, "" + msg.arg1, msgStr);
                    }
                }
                break;
                case PLAY_ONOUTPUTSTRING:
                case PLAY_ONOUTPUTCLIPER: {
                    if (dataSource.mListener != null) {
                        String outputString = null;
                        Object msgObj = msg.obj;
                        if(null != msgObj && msgObj instanceof String) {
                            outputString = (String)msgObj;
                        }
                        // Both events share the string extraction, and `what` decides whether
                        // onMessage or onMessageUpdate receives it.
                        if(PLAY_ONOUTPUTSTRING == msg.what) {
                            dataSource.mListener.onMessage(outputString);
                        } else {
                            dataSource.mListener.onMessageUpdate(outputString);
                        }
                    }
                }
                break;
                case PLAY_ONOUTPUTBRIGHT: {
                    float bright = msg.arg1 / BASE_ONOUTPUTBRIGHT;
                    if (dataSource.mListener != null) {
                        dataSource.mListener.onVolume(bright);
                    }
                    // CaptureController receives the value even when no listener is set.
                    CaptureController.setCloudBright(bright);
                    break;
                }
                case PLAY_ONGATEWAY_NOTIFY:
                    switch (msg.arg1) {
                        case GATEWAY_STATE_REQUEST_SCREEN_RES_EVENT:
                            if (null != msg.obj && msg.obj instanceof String && dataSource != null) {
                                String gwNotifyMsg = (String) msg.obj;

                                // If the payload parses as JSON and contains the looked-up key,
                                // that value goes to onWebrtcSdp. A parse failure is only printed.
                                // The whole string is then always passed to onWebrtcCandidate,
                                // whether parsing succeeded or not.
                                if (!TextUtils.isEmpty(gwNotifyMsg)) {
                                    try {
                                        JSONObject gwMsg = new JSONObject(gwNotifyMsg);
                                        if (gwMsg.has("")) {
                                            final String gwData = gwMsg.getString("");
                                            dataSource.onWebrtcSdp(gwData);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    dataSource.onWebrtcCandidate(gwNotifyMsg);
                                }
                            }
                            break;
                    }

                    break;
                case PLAY_ONSENSORINPUT_ON:
                    YSLog.d(12,"PLAY_ONSENSORINPUT_ON type:" + msg.arg1 + " on param:" + (String)msg.obj);
                    if (dataSource.mListener != null) {
                        // handleOutputJson gets a callback that routes captured media heads and
                        // frames back into this source's send methods, each of which takes the
                        // lock. A false return tells the listener through handleFailure with
                        // on-flag 1.
                        if (!CaptureController.handleOutputJson(msg.arg1, 1, (String)msg.obj, new AvCallback() {
                            @Override
                            public void onError(String strErr) {
                                YSLog.i(TAG, "onErr sErrNum: " + errorCount);
                                if (errorCount == 0) {
                                    ErrorReporter.reportError(520005, TAG + " " + strErr);
                                }
                                errorCount++;
                            }
                            @Override
                            public void onException(Exception tr, String errInfo) {
                                YSLog.ex(TAG + " " + errInfo, tr);
                            }
                            @Override
                            public void onVideoHead(int avType, int videoWidth, int videoHeight, byte[] spsBuff, byte[] ppsBuff) {
                                if(dataSource != null){
                                    dataSource.sendVideoHead(avType, videoWidth, videoHeight, spsBuff, ppsBuff);
                                }
                            }
                            @Override
                            public void onAudioHead(int channelCount, int sampleRate, int sampleSizeInBits) {
                                if(dataSource != null){
                                    dataSource.sendAudioHead(channelCount, sampleRate, sampleSizeInBits);
                                }
                            }

                            @Override
                            public void onAvData(int type, int frameLen, byte[] avData) {
                                // avData must be non-null here, because its length is read for the
                                // log before the type switch.
                                YSLog.d(12,"sendAVData avType: " + type + ", frameType: " + frameLen + ", len: " + avData.length);
                                // 211 为音频，199 与 212 为视频
                                switch (type) {
                                    case 211:
                                        if(dataSource != null){
                                            dataSource.sendAudio(frameLen, avData);
                                        }
                                        break;
                                    case 199:
                                    case 212:
                                        if(dataSource != null){
                                            dataSource.sendVideo(frameLen, avData);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }

                            @Override
                            public void onMessage(String msgStr) {
                                if(dataSource != null && dataSource.mListener != null) {
                                    dataSource.mListener.onNameChanged(msgStr);
                                }
                            }

                            @Override
                            public void onInfo(String infoStr) {
                                    YSLog.i(TAG, infoStr);
                            }
                        })) {
                            dataSource.mListener.handleFailure(msg.arg1, 1, (String) msg.obj);
                        }
                    }
                    break;
                case PLAY_ONSENSORINPUT_OFF:
                    YSLog.d(12,"PLAY_ONSENSORINPUT_OFF type:" + msg.arg1 + " off param:" + (String)msg.obj);
                    if (dataSource.mListener != null) {
                        // Turning a sensor off passes no callback, and a failure is reported with
                        // on-flag 0.
                        if (!CaptureController.handleOutputJson(msg.arg1, 0, (String)msg.obj, null)) {
                            dataSource.mListener.handleFailure(msg.arg1, 0, (String) msg.obj);
                        }
                    }
                    break;

                case PLAY_ONOUT_GAME_VIDEOFILE_URL: {
                    Log.d("game_video", "receive Event");
                    int customCode = msg.arg1;
                    // Same argument extraction as the file-URL case, but delivered through
                    // onMessageCode instead of startRequest.
                    String msgStr = msg.obj != null && msg.obj instanceof String ? (String) msg.obj : null;
                    Bundle msgBundle = msg.getData();
                    String bMsgStr = msgBundle.getString("msg", null);
                    if (dataSource.mListener != null) {
                        dataSource.mListener.onMessageCode(msgStr, bMsgStr, customCode);
                    }
                    break;
                }
                case PLAY_ONOUT_FILE_URL: {
                    int customCode = msg.arg1;
                    String msgStr = msg.obj != null && msg.obj instanceof String ? (String) msg.obj : null;
                    Bundle msgBundle = msg.getData();
                    String bMsgStr = msgBundle.getString("msg", null);
                    if (dataSource.mListener != null) {
                        // The listener receives a fixed trailing argument of 2 in addition to the
                        // two strings and the code.
                        dataSource.mListener.startRequest(msgStr, bMsgStr, customCode,2);
                    }
                    break;
                }
                case PLAY_VIDEO_QUALITY_CHANGED:
                    if (dataSource != null && dataSource.sdkTrackingData != null) {
                        TrackingUtils.recordEvent(dataSource.sdkTrackingData, (String) msg.obj);
                    }
                    break;
                case PLAY_ONP2P_NOTIFY:
                    //接收webrtc offer
                    YSLog.i(TAG, "handleMessage, PLAY_ONP2P_NOTIFY, msg=" + msg.toString());
                    switch (msg.arg1) {
                        case WEBRTC_P2P_STATE_SHAKE_OFFER_RES:
                            if (msg.obj instanceof String && dataSource != null) {
                                YSLog.i(TAG, "handleMessage, WEBRTC_P2P_STATE_SHAKE_OFFER_RES, offer=" + (String) msg.obj);
                                dataSource.onWebrtcSdp((String) msg.obj);
                            }
                            break;
                        case WEBRTC_P2P_STATE_SHAKE_ON_CANDIDATE:
                            if (msg.obj instanceof String && dataSource != null) {
                                YSLog.i(TAG, "handleMessage, WEBRTC_P2P_STATE_SHAKE_ON_CANDIDATE, offer=" + (String) msg.obj);
                                dataSource.onWebrtcCandidate((String) msg.obj);
                            }
                            break;
                    }
                    break;
                case PLAY_TCP_CONNECTED:
                    if (dataSource != null && dataSource.baseInfo != null) {
                        YSLog.i(TAG, "PLAY_TCP_CONNECTED state: " + msg.arg1 + ", reconnectNum: " + msg.arg2);
                        // Mirrors the handshake case: state 0 records the time elapsed since
                        // baseInfo's start time.
                        dataSource.baseInfo.setTcpState(msg.arg1);
                        if (msg.arg1 == 0) {
                            dataSource.baseInfo.setTcpTime(System.currentTimeMillis() - dataSource.baseInfo.getStartTime());
                        }
                    }
                    break;
                case PLAY_CLOUDAPP_STATE:
                    if (dataSource.mListener != null) {
                        dataSource.mListener.onRange(msg.arg1, msg.arg2);
                    }
                    break;
                case PLAY_CLOUD_NOTIFY:
                    if (dataSource.mListener != null) {
                        dataSource.mListener.onText(msg.arg1, (String)msg.obj);
                    }
                    break;
                case PLAY_CLOUD_PHONE_EVENT: {
                    // The listener is passed even when it is null, so PlatformCompat must handle a
                    // null listener.
                    PlatformCompat.handlePhoneEvent(dataSource.mListener, (String) msg.obj);
                }
                    break;
                case PLAY_RESOLUTION_CHANGED: {
                    // Delivers the size that nativeOnVideoStreamChanged queued, on this worker
                    // thread.
                    if (dataSource.mListener != null) {
                        dataSource.mListener.onSize(msg.arg1, msg.arg2);
                    }
                }
                break;
                default:
                    break;
            }
        }

    }

    /**
     * native to jni register method by c++
     *
     * @param reference
     */
    private native void nativeSetup(int reference);

    /**
     * 设置SDK 配置资料信息
     *
     * @param jsonStringData
     * @param length
     */
    private native void nativeSetControlSdkInformation(String jsonStringData, int length);

    /**
     * 事件release
     */
    private native void nativeStop();

    private native void nativeSaveVideo(String url);

    private native void nativeSaveAudio(String url);

    private native void nativeSaveAV(String url);

    private native void nativeRequestTimeStamp(boolean withAudio, boolean withVideo);

    private native int nativeScreenSharing(int code);

    private native int nativeAVTransReq(int type);

    private native int nativeSetSessionId(String sessionId);

    private native int nativeRequestReconnect();

    private native int nativeStart();

    private native int nativeSetVideoLevel(int level);

    private native int nativeSetVideoLevel2(int videoLevel, int encodeType,
                                            int maxFrameRate, int bitRate,
                                            int width, int retryInterval, int sampleCount);

    private native int nativeSetVideoLevels(byte[] videoLevels, int count);

    private native int nativeSetLoginParams(String ip, int port, int userId, int enterpriseId,
                                             String sessionId, String instanceNo, String platform,
                                             int channelClass, int controlKey, String platCode, int protocolType);

    private native int nativeSendInputGravity(float x, float y, float z);

    private native int nativeSendInputGyro(float x, float y, float z);

    private native int nativeSendInputAccelerometer(float x, float y, float z);

    private native int nativeSendInputMagnetometer(float x, float y, float z);

    private native int nativeSendInputCompass(float x, float y, float z);

    private native int nativeSendInputPressure(float x);

    private native int nativeSendInputAltimeter(float x, float y);

    private native int nativeSendInputProximity(float x);

    private native int nativeSendInputLight(float x);

    private native int nativeSendInputStepDetector(float x);

    private native int nativeSendInputStepCount(float x);

    private native int nativeSendInputTemperature(float x);

    private native int nativeSendInputLocation(float latitude, float longitude,
                                               float altitude, float bearing, float speed,
                                               float verticalAccuracy, float horizontalAccuracy,
                                               float accuracy, String providerName);

    private native int nativeSendInputGameController(int controllerId, int controllerAction, int type, int action, int vkCode,
                                                     int scanCode, int lpTime, int extraInfo, int context);


    private native int nativeSendInputEmpty(byte[] emptyData);

    private native int nativeSendControlGrant(boolean grant);

    private native int nativeSendCopy(String data);

    private native void nativeSetId(int id);

    private native int nativeSetPlayParams(String ec,int decoderName, int decodeMode,int frameRate,
                                           int width,int height,int cacheSize,int iPropertyBytes, int protocolType, int controlKey, int controlIndex, int enterpriseId, int connectVersion);


    private native int nativeSendKeyEvent(int action, int keyEvent);

    private native int nativeSendTouchEvent(int action, int touch_count, int[] xPosition, int[] yPosition, float[] force);

    private native int nativePopVideoFrame(DecoderInputBuffer decoderInputBuffer, int flags);

    private native int nativePopAudioFrame(DecoderInputBuffer decoderInputBuffer, int flags);

    private native int nativeCurrentControlMode();

    private native int nativeSendString(String sData);
    private native int nativeSendTransparentMsgReq(int index, String packet, String customCode);
    private native int nativeSendTransparentMsgRes(int index, int code, String msg);

    private native void nativeSetExtraData(int key, String value);

    private native int nativeSendAudioHead(int audioType, int sampleRate, int channelCount);

    private native int nativeSendAudio(int avType, byte[] audioByte);

    private native int nativeSendVideoHead(int avType, int mWidth, int mHeight, byte[] mVSPS, byte[] mVPPS);

    private native int nativeSendVideo(int avType, byte[] videoByte);

    private native void nativeSetReconnectable(boolean reconnectable);

    private native int nativeGetAudioFrameCount();

    private native int nativeGetVideoFrameCount();

    private native void nativeSetBusinessType(int type);

    private native int nativeGetVideoLevel();

    private native void nativeSetGateWayControlInfo(String host, int port);

    private native void nativeSetAutoControlVideoQuality(int level);

    private native void nativeSetInstanceType(int instance_type);

    private native void nativeSetFixedResolution(boolean isUserSet);

    private native void nativeSetDiscardVideoFrameNum(int num);

    @Override
    public int sendString(String sData) {
        synchronized (lock) {
            return nativeSendString(sData);
        }
    }

    @Override
    public int sendTransparentMsgReq(int index, String packet, String customCode) {
        synchronized (lock) {
            return nativeSendTransparentMsgReq(index, packet, customCode);
        }
    }

    @Override
    public int sendTransparentMsgReq(int index, byte[] packet, String customCode) {
        synchronized (lock) {
           // Base64.DEFAULT wraps long output across lines and adds a trailing newline, so native
           // code receives that exact text form.
           return nativeSendTransparentMsgReq(index, Base64.encodeToString(packet,Base64.DEFAULT), customCode);
        }
    }

    @Override
    public int sendTransparentMsgRes(int index, int code, String msg) {
        synchronized (lock) {
            return nativeSendTransparentMsgRes(index, code, msg);
        }
    }

    @Override
    public void setExtraData(int key, String value) {
        synchronized (lock) {
            nativeSetExtraData(key, value);
        }
    }

    @Override
    public int sendAudioHead(int audioType, int sampleRate, int channelCount) {
        synchronized (lock) {
            return nativeSendAudioHead(audioType, sampleRate, channelCount);
        }
    }

    @Override
    public int sendAudio(int avType, byte[] avBuffer) {
        synchronized (lock) {
            return nativeSendAudio(avType, avBuffer);
        }
    }

    @Override
    public int sendVideoHead(int avType,int videoWidth, int videoHeight, byte[] sps, byte[] pps) {
        synchronized (lock) {
            return nativeSendVideoHead(avType, videoWidth, videoHeight, sps, pps);
        }
    }

    @Override
    public int sendVideo(int avType, byte[] avBuffer) {
        synchronized (lock) {
            return nativeSendVideo(avType, avBuffer);
        }
    }

    public void setAutoControlVideoQuality(int play_auto_quality_control_level) {
        synchronized (lock) {
            nativeSetAutoControlVideoQuality(play_auto_quality_control_level);
        }
    }

    /*
    * 设置业务类型
    * */
    public void setBusinessType(int type) {
        synchronized (lock) {
            mBusinessType = type;
            nativeSetBusinessType(type);
        }
    }

    /**
     * 功能说明：设置实例类型.
     * @param type -类型
     */
    public void setInstanceType(int type) {
        synchronized (lock) {
            nativeSetInstanceType(type);
        }
    }

    @Override
    public void setGateWayControlInfo(String host, int port) {
        synchronized (lock) {
            nativeSetGateWayControlInfo(host, port);
        }
    }

    @Override
    public void sendWebrtcCandidate(String candidateListJson, int candidateLength, String candidate) {
        synchronized (lock) {
            nativeSendWebrtcCandidate(candidateListJson, candidateLength, candidate);
        }
    }

    @Override
    public void sendWebrtcSdp(String sdp) {
        synchronized (lock) {
            nativeSendWebrtcSdp(sdp);
        }
    }

    @Override
    protected int getVideoFrameCount() {
        synchronized (lock) {
            return nativeGetVideoFrameCount();
        }
    }

    @Override
    protected int getAudioFrameCount() {
        synchronized (lock) {
            return nativeGetAudioFrameCount();
        }
    }

    @Override
    protected void onReconnect(int errCode, int mGwErrCode) {
        // Called from EventHandler's reconnecting case with the attempt value and the gateway
        // error code.
        if (mListener != null) {
            mListener.handleStatus(errCode, mGwErrCode);
        }
    }

    /**
     * 屏幕投射
     *
     * @param code
     * @return
     */
    @Override
    public int screenCast(int code) {
        // Sends the same native request as aAVTransReq.
        return nativeAVTransReq(code);
    }


    private native void nativeSendWebrtcCandidate(String candidateList, int candidateCount, String s);

    private native void nativeSendWebrtcSdp(String sdp);

    @Override
    protected TouchEventListener getKeyEventHandler() {
        return this;
    }


    /**
     * 留给录屏用
     *
     * @param dir
     * @return
     */
    @Override
    protected int recordVideo(final String dir) {
        return 0;
    }


    @Override
    public int setVideoLevels(EncodeConfig[] configs) {
        synchronized (lock) {
            // A null array returns -1 without calling native code.
            if(configs != null) {
                final int kBufLen = 11; // 每个等级写入11个int
                // The buffer is sized for every entry, but null entries are skipped, so count can
                // be smaller than configs.length and the tail stays zero. For example, 3 entries
                // with one null give 132 bytes, count 2, and 88 bytes written.
                ByteBuffer byteBuffer = ByteBuffer.allocate(configs.length * kBufLen * 4);
                // Native byte order, so native code can read the ints directly without swapping.
                byteBuffer.order(ByteOrder.nativeOrder());
                int count = 0;
                for(int i = 0; i < configs.length; i++){
                    EncodeConfig config = configs[i];
                    if(config != null) {
                        // Each config is modified in place before it is written, and getMaxDelay
                        // then returns the newly assigned 150.
                        config.maxDelay = 150;
                        config.minDelay = 100;
                        // Eleven ints per entry in a fixed order: width, resolution level, max
                        // fps, bitrate twice, encode type, height, gop, max delay, min fps, min
                        // delay. Native code reads them by position.
                        byteBuffer.putInt(config.getWidth());
                        byteBuffer.putInt(config.getResolutionLevel());
                        byteBuffer.putInt(config.getMaxFps());
                        byteBuffer.putInt(config.getBitrate());
                        byteBuffer.putInt(config.getBitrate());
                        byteBuffer.putInt(config.getEncodeType());
                        byteBuffer.putInt(config.getHeight());
                        byteBuffer.putInt(config.getGop());
                        byteBuffer.putInt(config.getMaxDelay());
                        byteBuffer.putInt(config.minFps);
                        byteBuffer.putInt(config.minDelay);
                        count++;
                    }
                }
                return nativeSetVideoLevels(byteBuffer.array(), count);
            }
            return -1;
        }
    }
    public int setPlayParams(PlayInfo playInfo, String playId, int controlIndex, int protocol, EncodeConfig appStreamParam) {
        // A non-zero error code from PlayInfo is returned immediately, and nothing is configured.
        if (playInfo.getErrorCode() == 0) {

            mApiLevel = controlIndex;
            // The shared reporter is created from commonStates' counter, so commonStates must be
            // non-null the first time this runs.
            if (ysNetworkCheck == null) {
                ysNetworkCheck = new NetworkCheckReporter(commonStates.getCounter());
            }
            ysNetworkCheck.setInstanceNo(playInfo.getInstanceNo());
            ysNetworkCheck.setUserId(String.valueOf(playInfo.getUserId()));
            ysNetworkCheck.setToken(playInfo.getSessionId());
            ysNetworkCheck.setTraceServer(playInfo.getDownloadUrl());
            String ip = playInfo.getHost();
            int port = playInfo.getPort();
            // The defaults are the PlayInfo host and port over "tcp". The connection-type branches
            // below may switch to a stream endpoint or a websocket endpoint, and some of them also
            // set mApiLevel and protocol.
            mProtocolType = "tcp";
            if ("".equals(playInfo.getConnectionType())) {
                PlayInfo.StreamInfo[] streams = playInfo.getStreams();
                if (streams != null && streams.length > 0) {
                    PlayInfo.StreamInfo stream = streams[0];
                    if (stream != null && !TextUtils.isEmpty(stream.tcpDomain) && stream.tcpPort > 0) {
                        ip = stream.tcpDomain;
                        port = stream.tcpPort;
                        mProtocolType = "";
                    }
                }
            } else if ("".equals(playInfo.getConnectionType())) {
                PlayInfo.StreamInfo[] streams = playInfo.getStreams();
                if (streams != null && streams.length > 0) {
                    PlayInfo.StreamInfo stream = streams[0];
                    if (stream != null && stream.valid && !TextUtils.isEmpty(stream.webSocketDomain) && stream.webSocketPort > 0) {
                        ip = stream.webSocketDomain;
                        port = stream.webSocketPort;
                    }
                }
                protocol = mUseWs ? 0 : 1;
                mApiLevel = 3;
                mProtocolType = "";
            } else if ("".equals(playInfo.getConnectionType())) {
                ip = playInfo.getWsDomain();
                port = playInfo.getWsPort();
                protocol = mUseWs ? 0 : 1;
                mApiLevel = 4;
                mProtocolType = "";
            }
            ReportState.setRtmpUrl(mProtocolType);
            // The retry count from commonStates is passed in setLoginParams' enterpriseId
            // position.
            int channelClass = commonStates != null ? commonStates.getRetryCount() : 0;
            int ret = setLoginParams(ip, port, playInfo.getUserId(), channelClass,
                    playInfo.getSessionId(), playInfo.getInstanceNo(), "1.1.3", 2, 0, "", 1);
            // Stream parameters are sent only after a successful login call; otherwise the login
            // error code is returned.
            if (ret == 0) {
                int encodeType = playInfo.getEncodeType();
                int streamWidth = playInfo.getWidth();
                int streamHeight = playInfo.getHeight();
                int maxFps = playInfo.getMaxFps();
                int minFps = playInfo.getMinFps();
                int bitRate = playInfo.getBitrate();
                int gop = playInfo.getGop();
                String instanceNo = playInfo.getInstanceNo();
                int videoQuality = playInfo.getVideoQuality();
                boolean isAudio = playInfo.getIsAudio() == 1;
                PlayInfo.EncodeConfig[] configs = playInfo.getEncodeConfigs();
                int gatewayType = 0;
                // The last write wins. PlayInfo defaults are overridden by the first encode
                // config's size and bitrate, then by appStreamParam on non-legacy platforms (with
                // videoQuality forced to 1), and business type 1 restores every PlayInfo value
                // plus gatewayType.
                if (configs != null && configs.length > 0 && configs[0] != null) {
                    streamWidth = configs[0].width;
                    streamHeight = configs[0].height;
                    bitRate = configs[0].bitrate;
                }

                if (!PlatformCompat.isLegacy() && appStreamParam != null) {
                    encodeType = appStreamParam.encodeType;
                    streamWidth = appStreamParam.width;
                    streamHeight = appStreamParam.height;
                    maxFps = appStreamParam.maxFps;
                    minFps = appStreamParam.minFps;
                    bitRate = appStreamParam.bitrate;
                    gop = appStreamParam.gop;
                    videoQuality = 1;
                }
                if (1 == mBusinessType && playInfo != null) {
                    encodeType = playInfo.getEncodeType();
                    streamWidth = playInfo.getWidth();
                    streamHeight = playInfo.getHeight();
                    maxFps = playInfo.getMaxFps();
                    minFps = playInfo.getMinFps();
                    bitRate = playInfo.getBitrate();
                    gop = playInfo.getGop();
                    videoQuality = playInfo.getVideoQuality();
                    isAudio = playInfo.getIsAudio() == 1;
                    gatewayType = playInfo.getResolutionLevel();
                }
                ReportState.setFps(streamWidth);
                ReportState.setHeight(streamHeight);
                ReportState.setSampleCount(maxFps);//帧率
                ReportState.setRetryInterval(bitRate);//码率
                // A fresh tracking record is created only when one already exists. A null baseInfo
                // stays null.
                if (baseInfo != null) {
                    baseInfo = sdkTrackingData.createInfo();
                    baseInfo.setPlayKey(playId);
                    baseInfo.setInstanceNo(instanceNo);
                    baseInfo.setEncodeType(encodeType);
                    baseInfo.setResolution(streamWidth + "" + streamHeight);
                    baseInfo.setMaxFps(maxFps);
                    baseInfo.setBitrate(bitRate);
                    if(playInfo != null){
                        baseInfo.setSessionId(playInfo.getSessionId());
                    }
                    baseInfo.setProtocol(mProtocolType);
                }
                // The stream-parameter result becomes the return value. The SDK information,
                // video-level and gateway calls that follow do not affect it.
                ret = setPlayParams(playId, encodeType, streamWidth, streamHeight, maxFps, minFps, bitRate, gop, gatewayType, videoQuality, isAudio, mApiLevel, protocol);

                setControlSdkInformation();
                if (null != playInfo) {
                    PlayInfo.EncodeConfig[] videoLevel = playInfo.getEncodeConfigs();
                    setVideoLevels(videoLevel);
                    // Gateway control info is sent only for API level 4, which one of the
                    // connection-type branches sets.
                    if (mApiLevel == 4) {
                        String host = playInfo.getGatewayDomain();
                        int gatewayPort = playInfo.getGatewayPort();
                        setGateWayControlInfo(host, gatewayPort);
                    }
                }
            }
            return ret;
        } else {
            return playInfo.getErrorCode();
        }

    }

    @Override
    public void setControlSdkInformation() {
        // Each field is added in its own try, so one JSONException does not stop the others from
        // being sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sdkVersion", ReportState.getSdkVersion1());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jsonObject.put("sdkPlatform", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject1 = ReportState.getPhoneInfo();
            if (jsonObject1 != null) {
                jsonObject.put("clientInfo", jsonObject1.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            boolean allowPrintEvaLog = false;
            // The eval-log flag follows commonStates' muted state, and it is also copied to a
            // static decoder flag that affects every decoder instance.
            if (commonStates != null && commonStates.getMuted()) {
                allowPrintEvaLog = true;
            }
            jsonObject.put("", allowPrintEvaLog ? 1 : 0);
            AndroidVideoDecoder.sAllowPrintEvaLog = allowPrintEvaLog;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = jsonObject.toString();
        if(TextUtils.isEmpty(json)){
            return;
        }
        // The length passed to native code is the Java string length in characters.
        nativeSetControlSdkInformation(json, json.length());
    }

    /**
     * Built on the timeout handler's thread when setNoOpsTimeOut runs; stop() cancels them and
     * sets them to null.
     */
    private TimeOutCountDownTimer mForeGroundCountDownTimer;
    private TimeOutCountDownTimer mBackgroundCountDownTimer;
    private long mForeGroundTimeOut;
    private long mBackgroundTimeOut;

    /**
     * Replaced by each setNoOpsTimeOut call that has a positive timeout and set to null by stop().
     * resetTime does nothing while it is null.
     */
    private Handler mTimeOutHandler;

    /**
     * Type 1 is the background timer and type 2 the foreground one. Both are created inside the
     * timeout handler, so their ticks and finish callbacks run on mHandlerThread.
     */
    private final class TimeOutCountDownTimer extends CountDownTimer {

        private int type;

        public TimeOutCountDownTimer(int type, long millisInFuture,
                                     long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.type = type;
        }

        @Override
        public void onFinish() {
            if (mListener == null) {
                return;
            }
            // The duration reported to the listener is the one configured for this timer's type:
            // background for 1, foreground for any other type.
            long milliSecond = mForeGroundTimeOut;
            if (type == 1) {
                milliSecond = mBackgroundTimeOut;
            }
            YSLog.d(14, "MyCountDownTimer onFinish mType: " + type + ", milliSecond: " + milliSecond);
            // The whole source is stopped before the listener hears about it. The timer type
            // becomes the stored error code only if the session has not already ended.
            stop();
            if (commonStates != null && !commonStates.getEnded()) {
                commonStates.setErrCode(type);
                mListener.onTime(type, milliSecond);
            }
        }

        @Override
        public void onTick(long l) {
            YSLog.d(14, "MyCountDownTimer onTick mType: " + type + ", millisUntilFinished: " + l);
        }
    }

    /**
     * 功能说明：设置超时时间，页面无有效操作到达超时时间，会触发超时回调.
     * @param foreGround 前台超时时间，单位：秒，小于等于0表示不检测超时
     * @param background 后台超时时间，单位：秒，小于等于0表示不检测超时
     */
    @Override
    public void setNoOpsTimeOut(long foreGround, long background) {
        // Seconds become milliseconds. For example, (60, 0) gives 60000 ms for the foreground
        // timer and no background timer.
        mForeGroundTimeOut = foreGround * COUNT_DOWN_INTERVAL;
        mBackgroundTimeOut = background * COUNT_DOWN_INTERVAL;
        YSLog.d(14, "setNoOpsTimeOut mForeGroundTimeOut: " + mForeGroundTimeOut + ", mBackgroundTimeOut: mBackgroundTimeOut" + mBackgroundTimeOut);
        // With neither timeout positive, no handler is created, so resetTime does nothing and no
        // timer ever fires.
        if (mForeGroundTimeOut <= 0 && mBackgroundTimeOut <= 0) {
            return;
        }
        // The handler is assigned before the create message is sent, so resetTime calls made from
        // now on reach it. The timers are created but start only when the first reset message
        // arrives.
        HandlerHelper.sendEmptyMessage(mTimeOutHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                YSLog.d(14, "msg.what: " + msg.what + ", msg.obj： " + msg.obj + ", mForeGroundCountDownTimer: " + mForeGroundCountDownTimer + ", mBackgroundCountDownTimer: " + mBackgroundCountDownTimer);
                switch (msg.what) {
                    case CREATE_NO_OPS_TIMEOUT:
                        if (mForeGroundTimeOut > 0) {
                            mForeGroundCountDownTimer = new TimeOutCountDownTimer(2, mForeGroundTimeOut, COUNT_DOWN_INTERVAL);
                        }
                        if (mBackgroundTimeOut > 0) {
                            mBackgroundCountDownTimer = new TimeOutCountDownTimer(1, mBackgroundTimeOut, COUNT_DOWN_INTERVAL);
                        }
                        break;
                    case RESET_NO_OPS_TIMEOUT:
                        // Foreground input restarts the foreground countdown from its full length
                        // and stops the background one; going to background does the reverse.
                        // Timers that were not configured are null and skipped.
                        Boolean isFrontEnd = (Boolean) msg.obj;
                        if (isFrontEnd) {
                            if (mForeGroundCountDownTimer != null) {
                                mForeGroundCountDownTimer.cancel();
                                mForeGroundCountDownTimer.start();
                            }
                            if (mBackgroundCountDownTimer != null) {
                                mBackgroundCountDownTimer.cancel();
                            }
                        } else {
                            if (mForeGroundCountDownTimer != null) {
                                mForeGroundCountDownTimer.cancel();
                            }
                            if (mBackgroundCountDownTimer != null) {
                                mBackgroundCountDownTimer.cancel();
                                mBackgroundCountDownTimer.start();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }, CREATE_NO_OPS_TIMEOUT);
    }

    @Override
    public void resetTime(boolean isForeGround) {
        // Called on start(), every key press and every touch, so any input pushes the foreground
        // timeout back to its full length.
        YSLog.d(14, "resetTime isResume: " + isForeGround + ", mTimeOutHandler: " + mTimeOutHandler);
        if (mTimeOutHandler != null) {
            Message message = mTimeOutHandler.obtainMessage();
            message.what = RESET_NO_OPS_TIMEOUT;
            message.obj = isForeGround;
            mTimeOutHandler.sendMessage(message);
        }
    }

    protected void sendMessage(boolean isMainThread, final Message msg) {
        // Messages are dropped silently when the target handler is null, for example on the main
        // thread after stop().
        if (isMainThread) {
            if (mMainHandler != null) {
                mMainHandler.sendMessage(msg);
            }
        } else {
            if (mEventHandler != null) {
                mEventHandler.sendMessage(msg);
            }
        }
    }

    protected void sendMessageDelayed(boolean isMainThread, final Message msg, long delay) {
        if (isMainThread) {
            if (mMainHandler != null) {
                mMainHandler.sendMessageDelayed(msg, delay);
            }
        } else {
            if (mEventHandler != null) {
                mEventHandler.sendMessageDelayed(msg, delay);
            }
        }
    }
    /**
     * Only MAIN_HANDLER_CREATE_WEBRTC_CLIENT is handled, with arg1 passed to onCreateWebrtcClient;
     * other codes are ignored.
     */
    private class MainHandler extends Handler {
        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MAIN_HANDLER_CREATE_WEBRTC_CLIENT){
                onCreateWebrtcClient(msg.arg1);
            }
        }
    }

    /**
     * Action 1 means press and 2 means release, matching requestBack, requestHome and requestMenu.
     */
    public void OnKeyDown(int keyCode) {
        sendKeyEvent(1, keyCode);
    }
    public void OnKeyUp(int keyCode) {
        sendKeyEvent(2, keyCode);
    }

    /**
     * 不同安卓机的touch数据统一在这里转换后发送。
     * @param eventAction touch event
     * @param pointerCount touch count
     * @param xPos xPosition
     * @param yPos y axis position
     * @param force force array
     * @param motionEvent MotionEvent
     */
    @Override
    public void OnTouchEvent(int eventAction, int pointerCount, int[] xPos, int[] yPos, float[] force, MotionEvent motionEvent) {
        // Each touch restarts the foreground timeout. The log line reads xPos[0] and yPos[0], so
        // both arrays must be non-empty.
        resetTime(true);
        YSLog.d(16, "eventAction: " + eventAction + "" + xPos[0] + "" + yPos[0]);
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                sendTouchEvent(YS_ACTION_DOWN, pointerCount, xPos, yPos, force);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The first pointerCount entries of the caller's own arrays are overwritten with
                // -1 before sending, so a full lift reports no position.
                Arrays.fill(xPos, 0, pointerCount, -1);
                Arrays.fill(yPos, 0, pointerCount, -1);
                Arrays.fill(force, 0, pointerCount, -1.0f);
                sendTouchEvent(YS_ACTION_UP, pointerCount, xPos, yPos, force);
                break;
            case MotionEvent.ACTION_MOVE:
                sendTouchEvent(YS_ACTION_MOVE, pointerCount, xPos, yPos, force);
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // Single-pointer lifts are sent only for business types 0 and 2; other types drop
                // them.
                if (mBusinessType != 0 && mBusinessType != 2) {
                    break;
                }
                int pointerIndex = motionEvent.getActionIndex();
                // Only the lifted pointer is marked -1; the others keep their positions. For
                // example, with 2 pointers and index 1 lifted, xPos becomes {x0, -1}.
                if (pointerIndex >= 0 && pointerIndex < pointerCount) {
                    xPos[pointerIndex] = -1;
                    yPos[pointerIndex] = -1;
                    force[pointerIndex] = -1.0f;
                }
                sendTouchEvent(YS_ACTION_UP, pointerCount, xPos, yPos, force);
                break;
            }
            case MotionEvent.ACTION_HOVER_MOVE: {
                if (PlayConfig.isDebugMode()) {

                    // In debug mode only, hover moves are sent as controller type 22 with the
                    // coordinates in the scanCode and lpTime positions. The nested lock is
                    // re-entered by the same thread.
                    synchronized (lock) {
                        YSLog.d(16, "mouse move x: " + xPos[0] + "" + yPos[0]);
                        sendInputGameController(0, 0, 22, 0, 0, xPos[0], yPos[0], 0, 0);
                    }
                }
            }
                break;

            case MotionEvent.ACTION_SCROLL:
                int count;
                // force must have at least two entries; its first two are replaced with PlayConfig
                // step values. The scroll direction goes in the touch-count slot: 2 for a negative
                // vertical axis, 3 otherwise.
                force[0] = PlayConfig.getQueueLimit();
                force[1] = PlayConfig.getRetryCount();
                if (motionEvent.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0) {
                    count = 2;
                } else {
                    count = 3;
                }
                YSLog.d(16, "ACTION_SCROLL step: " + force[0] + ", num: " + force[1] + ", index: " + count);
                sendTouchEvent(YS_ACTION_ROLLER, count, xPos, yPos, force);
                break;
            default:
                break;
        }
    }

    @Override
    public int currentControlMode() {
        synchronized (lock) {
            return nativeCurrentControlMode();
        }
    }

}
