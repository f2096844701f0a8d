/*
 * Runs one WebRTC playback session on top of YSDataSource: it builds a WebRtcClient through a
 * posted message, hands remote SDP and ICE candidates from signaling to that client, and sends the
 * client's answer SDP and local candidates back out. Remote SDP or a candidate that arrives before
 * the client exists is held in a pending field and replayed when the client is created; release
 * clears both. Signal callbacks update a PerformanceBean and ReportState from stats text, ICE
 * failures drive up to three reconnect requests, and touch input goes through TouchPointMapper to
 * sendTouchEvent. The static init and initWebrtc methods load the native WebRTC library once per
 * process, retrying a failed load up to twice.
 */
package com.gallarel.play.webrtc;

import android.app.Application;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import analytics.sdk.tracking.TrackingUtils;

import com.gallarel.base.BaseConnectionListener;
import com.gallarel.base.ErrorHandler;
import com.gallarel.base.PlayInfo;
import com.gallarel.base.init.WebrtcInitializer;
import com.gallarel.base.platform.PlatformCompat;
import com.gallarel.base.report.ErrorReporter;
import com.gallarel.base.report.ReportCodes;
import com.gallarel.base.report.ReportEncoder;
import com.gallarel.base.report.ReportState;
import com.gallarel.log.YSLog;
import com.gallarel.play.PlayConfig;
import com.gallarel.play.YSDataSource;
import com.gallarel.play.webrtc2.SignalingCallback;
import com.gallarel.play.webrtc2.WebRtcClient;
import com.gallarel.play.performance.PerformanceBean;
import com.gallarel.videorender.render.RenderSize;
import com.gallarel.videorender.webrtc.drawer.SurfaceViewRenderer;
import com.gallarel.videorender.webrtc.widget.ITouch;
import com.gallarel.videorender.webrtc.widget.WebRtcViewRender;
import com.gallarel.webrtc.IceCandidate;
import com.gallarel.webrtc.VideoDecoder;
import com.gallarel.webrtc.VideoDecoderWrapper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class WebrtcDataSource extends YSDataSource implements SignalingCallback, ITouch {

    /**
     * Set once the native library loads or the initializer reports code 0; after that initWebrtc
     * just reports code 0 to its handler and returns.
     */
    private static boolean sInitialized = false;
    /**
     * When true, initWebrtc only calls System.loadLibrary and skips WebrtcInitializer entirely.
     */
    private static Boolean loadSoOnly = false;

    protected SurfaceViewRenderer surfaceRenderer;
    private WebRtcClient webrtcClient = null;

    /**
     * Sent as msg.arg1 with each create request and raised by one per recreate, so the first
     * client is 1 and the next 2; onCreateWebrtcClient only logs it.
     */
    private int createCount = 1;
    /**
     * Latest remote candidate and SDP received while no client existed; only one of each is kept,
     * so a newer value replaces an older one before replay.
     */
    private String pendingCandidate = null;
    private String pendingSdp = null;

    /**
     * ICE-failure reconnects asked for so far, capped at 3 in onSignal; reset when the client
     * emits a local candidate and on stop.
     */
    private int iceReconnectNum = 0;
    /**
     * Gates aAVTransReq; set true by the iceConnectConnected signal and false whenever a new
     * client is created.
     */
    private boolean iceConnected = false;

    private PlayInfo ysPlayInfo;
    private PerformanceBean statistics;
    private volatile boolean firstFrameRendered;

    /**
     * Counts stats reports before the first frame; starting at 10 lets the very first report pass
     * the threshold of 3 at once.
     */
    private int statsReportCount = 10;
    private int performanceLogCount = 1;
    private boolean audioResumed;

    /**
     * Zero or -1 marks no previous frame, so the first decoded frame after creation or resume
     * records no interval.
     */
    private long lastDecodeTimeMs = 0;

    public WebrtcDataSource(SurfaceViewRenderer surfaceRenderer, int playType, BaseConnectionListener listener) {
        super(playType, listener);
        this.surfaceRenderer = surfaceRenderer;
        audioResumed = false;
        isErrCodeReport = false;
        // The client is built later by onCreateWebrtcClient when this message is handled, not
        // inside the constructor; arg1 carries the create count.
        Message msg = Message.obtain();
        msg.what = MAIN_HANDLER_CREATE_WEBRTC_CLIENT;
        msg.arg1 = createCount;
        sendMessage(true, msg);
        // Touch forwarding is wired only for WebRtcViewRender; other renderer types get no ITouch
        // from here.
        if (surfaceRenderer instanceof WebRtcViewRender) {
            ((WebRtcViewRender) surfaceRenderer).setITouch(this);
        }
    }

    @Override
    public int aAVTransReq(int playType) {
        YSLog.i("YSDataSourceWebrtc", "aAVTransReq playtype: " + playType + ", isIceConnected: " + iceConnected);
        // Returns -1 until ICE reports connected, so transfer requests made earlier are refused
        // rather than queued.
        if (iceConnected) {
            return super.aAVTransReq(playType);
        }
        return -1;
    }

    // 切换音频状态：暂停/恢复
    @Override
    public void audioPauseOrResume(boolean isResume) {
        YSLog.i("YSDataSourceWebrtc", "audioPauseOrResume isResume: " + isResume);
        // Remembered so that a client created later, and resume(), apply the same audio state.
        audioResumed = isResume;
        if (webrtcClient != null) {
            webrtcClient.setAudioEnabled(isResume);
        }
    }

    @Override
    protected synchronized void onCreateWebrtcClient(int num) {
        // Both this instance's monitor and the class monitor are held, the same pair
        // releaseWebrtcClient takes, so creation and release can't interleave.
        synchronized (WebrtcDataSource.class) {
            YSLog.d("YSDataSourceWebrtc", "onCreateWebrtcClient num: " + num);
            // An existing client makes this a no-op, so a duplicate create message doesn't build a
            // second one; recreating requires releasing first.
            if (surfaceRenderer == null || webrtcClient != null) {
                return;
            }
            webrtcClient = new WebRtcClient(this);
            // Resets the interval clock so the new client's first frame isn't timed against the
            // previous client's last frame.
            lastDecodeTimeMs = -1L;
            webrtcClient.start(PlatformCompat.application, new VideoDecoder.ClientCallback() {
                @Override
                public void onDecodedFrame() {
                    long currentTime = System.currentTimeMillis();
                    if (lastDecodeTimeMs > 0) {
                        // Interval between consecutive decoded frames, e.g. frames at 1000 ms and
                        // 1033 ms add 33 to the tracking data.
                        int decodeInterval = (int) (currentTime - lastDecodeTimeMs);
                        TrackingUtils.addFrameInterval(sdkTrackingData, decodeInterval);
                    }
                    lastDecodeTimeMs = currentTime;
                }

                @Override
                public void onDecodedNotify(int num, String txt) {
                    // Only notifications with num 0 update the decode info; others are ignored.
                    if (num == 0 && baseInfo != null) {
                        baseInfo.setDecodeInfo(txt);
                    }
                }
            });
            if (surfaceRenderer != null) {
                webrtcClient.setRenderer(surfaceRenderer);
            }
            webrtcClient.setAudioEnabled(audioResumed);
            // A fresh client starts disconnected until the iceConnectConnected signal arrives.
            iceConnected = false;

            // Pending SDP is replayed before the pending candidate because a remote description
            // has to be set before ICE candidates can be added.
            if (!TextUtils.isEmpty(pendingSdp)) {
                onWebrtcSdp(pendingSdp);
            }

            if (!TextUtils.isEmpty(pendingCandidate)) {
                onWebrtcCandidate(pendingCandidate);
            }
        }
    }

    @Override
    public void onReCreateWebrtcClient() {
        // Release first: onCreateWebrtcClient returns early while the old client is still set.
        releaseWebrtcClient();

        YSLog.i("YSDataSourceWebrtc", "onReCreateWebrtcClient start");
        Message msg = Message.obtain();
        msg.what = MAIN_HANDLER_CREATE_WEBRTC_CLIENT;
        // Pre-increment, so the first recreate sends 2 after the constructor's 1.
        msg.arg1 = ++createCount;
        sendMessage(true, msg);
        YSLog.i("YSDataSourceWebrtc", "onReCreateWebrtcClient end");
    }

    @Override
    protected void onReconnect(int ysPlayCode, int code) {
        if (mListener != null) {
            mListener.handleStatus(ysPlayCode, code);
        }
        // Only tears the client down; nothing here schedules a new one.
        releaseWebrtcClient();
    }

    @Override
    protected void onGetWebrtcState() {
        if (webrtcClient != null) {
            // Polls stats and posts HANDLER_GET_WEBRTC_STATE again after 1000 ms; each call adds
            // one more delayed message.
            webrtcClient.reportStats();
        }

        Message msg = Message.obtain();
        msg.what = HANDLER_GET_WEBRTC_STATE;
        sendMessageDelayed(false, msg, 1000);
    }

    @Override
    protected synchronized void onWebrtcCandidate(String candidate) {
        YSLog.d("YSDataSourceWebrtc", "onWebrtcCandidate candidate: " + candidate);
        // Stored before any check so an early return leaves it for replay; cleared here only once
        // a live client is about to take it.
        pendingCandidate = candidate;
        if (TextUtils.isEmpty(candidate)) {
            return;
        }
        if (webrtcClient == null) {
            return;
        }
        pendingCandidate = null;
        try {
            // Missing fields fall back to null and -1; a parse error is printed and the candidate
            // dropped, since pending was already cleared.
            JSONObject jsonObject = new JSONObject(candidate);
            String sdpMid = null;
            if (jsonObject.has("sdpMid")) {
                sdpMid = jsonObject.getString("sdpMid");
            }
            int sdpMLineIndex = -1;
            if (jsonObject.has("sdpMLineIndex")) {
                sdpMLineIndex = jsonObject.getInt("sdpMLineIndex");
            }
            String candidateSdp = null;
            if (jsonObject.has("candidate")) {
                candidateSdp = jsonObject.getString("candidate");
                // Only at API level 3 is the address in the candidate line rewritten.
                if (mApiLevel == 3) {
                    candidateSdp = replaceCandidateAddress(candidateSdp);
                }

            }
            webrtcClient.addIceCandidate(new IceCandidate(sdpMid, sdpMLineIndex, candidateSdp));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected synchronized void onWebrtcSdp(String sdp) {
        // Kept as pending unless a client exists to take it as the remote offer right away.
        pendingSdp = sdp;
        YSLog.d("YSDataSourceWebrtc", "onWebrtcSdp len: " + sdp.length() + ", sdp: " + sdp);
        if (!TextUtils.isEmpty(sdp)) {
            if (webrtcClient != null) {
                pendingSdp = null;
                webrtcClient.setRemoteOffer(sdp);
            }
        }
    }

    @Override
    public void setYSPlayInfo(PlayInfo ysPlayInfo) {
        this.ysPlayInfo = ysPlayInfo;
    }

    // 将 candidate 中的 "IP 端口" 替换为播放信息中首个有效流的 UDP 域名与端口
    private String replaceCandidateAddress(String candidate) {
        if (TextUtils.isEmpty(candidate)) {
            return candidate;
        }
        if (ysPlayInfo == null) {
            return candidate;
        }
        // Four dot-separated octets of 0 to 255, then whitespace, then digits; the matched text
        // keeps its original spacing.
        String regex = "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\s+\\d+";
        Matcher matcher = Pattern.compile(regex).matcher(candidate);
        String ipPort = null;
        if (matcher.find()) {
            ipPort = matcher.group();
        }
        if (TextUtils.isEmpty(ipPort)) {
            return candidate;
        }
        if (ysPlayInfo == null) {
            return candidate;
        }

        PlayInfo.StreamInfo[] ysStreamInfo = ysPlayInfo.getStreams();
        int udpPort = 0;
        String udpDomain = null;
        if (ysStreamInfo != null && ysStreamInfo.length > 0) {
            PlayInfo.StreamInfo streamInfo = ysStreamInfo[0];
            if (streamInfo != null && streamInfo.valid && !TextUtils.isEmpty(streamInfo.udpDomain) && streamInfo.udpPort > 0) {
                udpPort = streamInfo.udpPort;
                udpDomain = streamInfo.udpDomain;
            }

            if (!TextUtils.isEmpty(udpDomain) && udpPort > 0) {
                candidate = candidate.replace(ipPort, udpDomain + " " + udpPort);
            }
        }

        return candidate;
    }

    public static void setLoadSoOnly(boolean loadSoOnly) {
        WebrtcDataSource.loadSoOnly = loadSoOnly;
    }

    public static void init(Application application, int protocalType, boolean loadSos, boolean sp, String key, String truth, String token, Boolean using64BitSo, ErrorHandler handler) {
        // Sets the shared context fields, points error reports at the client.reportUrl system
        // property or its default, then runs initWebrtc from attempt 1. On code 0,
        // WebRtcClient.initialize runs before the caller's handler, including when initWebrtc
        // reports it was already initialized.
        PlatformCompat.context = PlatformCompat.appContext = PlatformCompat.application = application;
        // 设置错误上报接口地址
        ErrorReporter.setFileUrl(System.getProperty("client.reportUrl", "https://report.example/bd-collector/deme/collect.html"));
        initWebrtc(application, key, truth, token, using64BitSo, 1, null, new ErrorHandler() {
            @Override
            public void handleError(int errCode, String errInfo) {
                if (errCode == 0 && application != null) {
                    WebRtcClient.initialize(application);
                }
                if (null != handler) {
                    handler.handleError(errCode, errInfo);
                }
            }
        });
    }

    public static void initWebrtc(Application application, String key, String truth, String token, Boolean using64BitSo, int retryCount, WebrtcInitializer initializer, ErrorHandler handler) {
        if (sInitialized) {
            if (null != handler) {
                handler.handleError(0, "webrtc Already initialized!");
            }
            return;
        }
        PlatformCompat.context = PlatformCompat.appContext = PlatformCompat.application = application;

        // Library-only path: a load failure is reported and returned without retry; success marks
        // the process initialized.
        if (loadSoOnly) {
            try {
                System.loadLibrary("jingle_peerconnection_so");
                Log.d("YSDataSourceWebrtc", "loadSo, jingle_peerconnection_so ok!");
            } catch (Throwable e) {
                e.printStackTrace();
                ReportState.setIpAddress(ReportCodes.getMessage(8));
                ErrorReporter.reportError(500001, "errCode：-12, info: can't find so");
                if (null != handler) {
                    handler.handleError(500001, "errCode：-12, info: can't find so");
                }
                return;
            }
            sInitialized = true;
            if (null != handler) {
                handler.handleError(0, "load webrtc so!");
            }
            return;
        }

        // The same initializer is reused across retries and released only after the final outcome.
        final WebrtcInitializer webrtcInitializer = null == initializer ? new WebrtcInitializer() : initializer;

        webrtcInitializer.initialize(key, truth, token, using64BitSo, false, 2, application, (errCode, info) -> {
            YSLog.e("YSDataSourceWebrtc", "initCallBack resultCode: " + errCode + ", msg: " + info);
            // A 500001 result whose info contains "-11" is retried while retryCount < 3; starting
            // from 1 that allows attempts 1, 2 and 3. If info contains "64-bit instead of 32-bit",
            // the retry passes using64BitSo false.
            if (errCode == 500001 && !TextUtils.isEmpty(info) && info.contains("-11") && retryCount < 3) {
                boolean using64Bit = using64BitSo;
                if (info.contains("64-bit instead of 32-bit")) {
                    using64Bit = false;
                }
                YSLog.e("YSDataSourceWebrtc", "using64Bitso : " + using64Bit);
                initWebrtc(application, key, truth, token, using64Bit, retryCount+1, webrtcInitializer, handler);
            } else {
                // Any other failure, or the last retry, is reported as 500001 with the
                // initializer's info.
                if (errCode != 0) {
                    ErrorReporter.reportError(500001, info);
                } else {
                    sInitialized = true;
                }
                if (null != handler) {
                    handler.handleError(errCode, info);
                }
                webrtcInitializer.release();
            }
        });
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        // A local candidate counts as progress, so the ICE reconnect budget starts over; it also
        // starts stats polling.
        iceReconnectNum = 0;

        YSLog.i("YSDataSourceWebrtc", "sendWebrtcCandidate");
        sendWebrtcCandidate(iceCandidate.sdpMid, iceCandidate.sdpMLineIndex, iceCandidate.sdp);

        onGetWebrtcState();
    }

    @Override
    public void onVideoResolutionChanged(int videoW, int videoH, int rotation) {
        YSLog.i("YSDataSourceWebrtc", "onVideoResolutionChanged videoW: " + videoW + ", videoH: " + videoH + ", rotation: " + rotation);
        // Reported in the form "1280 x 720".
        ReportState.setResponseResolution(videoW + " x " + videoH);
        if (mListener != null) {
            mListener.onSize(videoW, videoH);
        }
    }

    @Override
    public void onFirstFrameRendered() {
        YSLog.i("YSDataSourceWebrtc", "onFirstFrameRendered");
        firstFrameRendered = true;
        if (mListener != null) {
            RenderSize renderSize = RenderSize.getInstance();
            // Progress carries the size from RenderSize rather than from the resolution callback.
            mListener.onProgress(null, renderSize.getVideoWidth(), renderSize.getVideoHeight());
        }
        PlayConfig.setActive(true);
        if (internalListener != null) {
            internalListener.reportKeyValue("firstVideoStream", "first frame");
        }
    }

    @Override
    public void handleDisconnect(int errorCode, String errorInfo) {
        // When auto TCP is on and the play info has a usable stream, the error is reported as a
        // TCP switch and the listener isn't told; otherwise isErrCodeReport is set, which stops
        // onSignal from asking for more ICE reconnects.
        if (autoTcp && PlayConfig.hasValidStream(errorCode, ysPlayInfo)) {
            ReportState.setPauseErrCode(errorCode);
            ErrorReporter.reportError(504007, 1);
            YSLog.i("YSDataSourceWebrtc", "P2pChangeTcp");
            if (internalListener != null) {
                internalListener.reportWarningPair("p2pChangeP2pTcp", "P2pChangeTcp");
            }
        } else {
            isErrCodeReport = true;
            if (internalListener != null) {
                internalListener.reportCode(errorCode);
            }
            if (mListener != null) {
                mListener.onFlagCodeText(true, errorCode, errorInfo);
            }
        }
    }

    @Override
    protected synchronized void stop() {
        YSLog.i("YSDataSourceWebrtc", "stop");
        releaseWebrtcClient();
        // Clearing play info means later candidates aren't rewritten until setYSPlayInfo runs
        // again.
        ysPlayInfo = null;
        iceReconnectNum = 0;
        isErrCodeReport = false;
        super.stop();
    }

    @Override
    public void pause() {
        if (webrtcClient != null) {
            // Disables both audio and video tracks; the client itself is kept.
            webrtcClient.setTrackEnabled(false, false);
        }
    }

    // 恢复渲染
    @Override
    public void resume() {
        if (webrtcClient != null) {
            // Video always comes back, audio only if it was last set to resume.
            webrtcClient.setTrackEnabled(audioResumed, true);
        }
        // Resetting the clock keeps the paused gap out of the frame-interval stats.
        lastDecodeTimeMs = -1L;
    }

    @Override
    protected void onGetWebrtcPlayInfo(String playInfo) {
        if (TextUtils.isEmpty(playInfo)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(playInfo);
            // Created lazily here or in handleRtcStats, whichever parses data first.
            if (statistics == null) {
                statistics = new PerformanceBean();
            }
            if (jsonObject.has("upRate")) {
                long upRate = jsonObject.getLong("upRate");
                statistics.setFrameCount(upRate);
            }
            if (jsonObject.has("delayTime")) {
                // delayTime is stored as net delay and doubled as delay time, e.g. 40 gives 80;
                // the performance log later halves it back to 40.
                int delayTime = jsonObject.getInt("delayTime");
                statistics.setNetDelay(delayTime);
                statistics.setDelayTime(2 * delayTime);
            }
            if (jsonObject.has("lastDelayTime")) {
                long delayMs = jsonObject.getLong("lastDelayTime");
                statistics.setLastDelayTime(delayMs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
     }

    @Override
    public void onSignal(String type, String msg) {

        // Unknown types match no case and are ignored.
        switch (type) {
            case "iceConnectState":
                if ("iceConnectFailed".equals(msg)) {
                    // At most three reconnects per budget, and none once a disconnect error has
                    // been reported.
                    if (iceReconnectNum < 3) {
                        if (!isErrCodeReport) {
                            iceReconnectNum++;
                            YSLog.i("YSDataSourceWebrtc", "TYPE_ICE_CONNECT_FAILED, iceReconnectNum: "+ iceReconnectNum);
                            requestReconnect();
                        }
                    }
                } else if ("iceConnectConnected".equals(msg)) {
                    // ICE connect duration runs from baseInfo's start time to now.
                    if (baseInfo != null) {
                        baseInfo.setIceStatus(0);
                        baseInfo.setIceConnectDuration(System.currentTimeMillis() - baseInfo.getStartTime());
                    }
                    iceConnected = true;
                }
                break;

            case "CRWI":
                handleCrwi(msg);
                break;
            case "RTCStats":
                handleRtcStats(msg);
                break;
            case "VideoReceiveStream":
                handleVideoReceiveStream(msg);
                break;
            case "answerSdp":
                // 将 \r、\n 转义为字面字符串
                if (mApiLevel == 4) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < msg.length(); i++) {
                        char ch = msg.charAt(i);
                        if (ch == '\r') {
                            builder.append("\\r");
                        } else if (ch == '\n') {
                            builder.append("\\n");
                        } else {
                            builder.append(ch);
                        }
                    }
                    msg = builder.toString();
                }
                YSLog.d("YSDataSourceWebrtc", "onWebRtcCallBack type: " + type + ", msg:length: " + msg.length());
                sendWebrtcSdp(msg);
                break;
        }
    }

    /**
     * Reads the number between "rtt=" and the next comma, e.g. "a=1,rtt=35,b=2" gives 35, and
     * stores it as delay time without doubling. If "rtt=" or a later comma is missing, substring
     * throws and the exception is swallowed, leaving the value unchanged.
     */
    private void handleCrwi(String crwi) {
        if (!TextUtils.isEmpty(crwi)) {
            try {
                int startIdx = crwi.indexOf("rtt=");
                String substring = crwi.substring(startIdx);
                int maxIdx = substring.indexOf(",");
                substring = substring.substring(0, maxIdx);
                String rtt = substring.substring("rtt=".length());
                int delayTime = Integer.valueOf(rtt);
                if (statistics != null) {
                    statistics.setDelayTime(delayTime);
                }
                YSLog.d("YSDataSourceWebrtc", "handlerCRWI rtt: " + delayTime);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Parses one stats JSON object. decoderImplementation sets the decoder name and the reported
     * MIME type. Video stats update the PerformanceBean and ReportState and, when byteRate is
     * positive, go to the listener as a warning. Audio packet counts update the bean as well.
     */
    private void handleRtcStats(String info) {
        if (statistics == null) {
            statistics = new PerformanceBean();
        }
        if (!TextUtils.isEmpty(info) && statistics != null) {
            try {
                if (!firstFrameRendered) {
                    statsReportCount++;
                    if (statsReportCount >= 3) {
                        YSLog.i("YSDataSourceWebrtc", "handlerWebrtcStatus info: " + info);
                        statsReportCount = 0;
                    }
                }
                YSLog.i("YSDataSourceWebrtc", "handlerWebrtcStatus info: " + info);
                JSONObject jsonObject = new JSONObject(info);

                if (jsonObject.has("decoderImplementation")) {
                    String decodeInfo = jsonObject.getString("decoderImplementation");
                    if (baseInfo != null && baseInfo.getYsBaseInfo() != null) {
                        baseInfo.getYsBaseInfo().setDecoderImplementation(decodeInfo);
                        if (!TextUtils.isEmpty(decodeInfo)) {
                            String decoderName = "H264HardDecode";
                            String mimeType = "video/avc";
                            // "hevc" is matched case-sensitively and "h265" case-insensitively;
                            // anything else counts as H.264.
                            if (decodeInfo.contains("hevc") || decodeInfo.toLowerCase().contains("h265")) {
                                decoderName = "H265HardDecode";
                                mimeType = "video/hevc";
                            }
                            if (baseInfo != null) {
                                baseInfo.setDecoderName(decoderName);
                            }
                            if (internalListener != null) {
                                internalListener.reportWarning(mimeType);
                            }
                        }
                    }
                }

                if (jsonObject.has("mediaType")) {
                    String mediaType = jsonObject.getString("mediaType");
                    if ("video".equals(mediaType)) {
                        if (jsonObject.has("packetsReceived")) {
                            long packetsReceived = jsonObject.getLong("packetsReceived");
                            statistics.updateReceiveTime(packetsReceived);
                        }
                        if (jsonObject.has("packetsLost")) {
                            long packetsLoss = jsonObject.getLong("packetsLost");
                            statistics.updatePacketTime(packetsLoss);
                        }

                        if (jsonObject.has("framesReceived")) {
                            long framesReceived = jsonObject.getLong("framesReceived");
                            statistics.setJitter(framesReceived);
                            if (jsonObject.has("framesDecoded")) {
                                long framesDecoded = jsonObject.getLong("framesDecoded");
                                if (jsonObject.has("framesDropped")) {
                                    long framesDropped = jsonObject.getLong("framesDropped");
                                }
                            }
                        }
                        if (jsonObject.has("frameWidth")) {
                            int width = jsonObject.getInt("frameWidth");
                            statistics.setWidth(width);
                        }
                        if (jsonObject.has("frameHeight")) {
                            int height = jsonObject.getInt("frameHeight");
                            statistics.setHeight(height);
                        }
                        if (jsonObject.has("framesDropped")) {
                            long framesDropped = jsonObject.getLong("framesDropped");
                            statistics.onAudioSkipped(framesDropped);
                        }
                        if (jsonObject.has("bytesReceived")) {
                            long bytesReceived = jsonObject.getLong("bytesReceived");
                            statistics.updateTimestamp(bytesReceived);
                        }
                        if (jsonObject.has("lastPacketReceivedTimestamp")) {
                            long timeStamp = (long) jsonObject.getDouble("lastPacketReceivedTimestamp");
                            statistics.updateByteRate(timeStamp);
                        }
                        // A missing framesPerSecond resets fps to 0 instead of keeping the old
                        // value.
                        if (jsonObject.has("framesPerSecond")) {
                            int fps = (int) jsonObject.getDouble("framesPerSecond");
                            statistics.setFps(fps);
                        } else {
                            statistics.setFps(0);
                        }

                        if (jsonObject.has("decoderImplementation")) {
                            String code = jsonObject.getString("decoderImplementation");
                            ReportState.setOmxMode(code);
                        }

                        if (mListener != null && statistics != null) {
                            // Average decode time over the window, e.g. 500 ms across 25 frames
                            // gives 20; the shared counters are then zeroed so the next report
                            // starts a new window.
                            if (VideoDecoderWrapper.sDecodeNum > 0 && VideoDecoderWrapper.sDecodeTimeMs > 0) {
                                statistics.setTargetFps(VideoDecoderWrapper.sDecodeTimeMs / VideoDecoderWrapper.sDecodeNum);
                                VideoDecoderWrapper.sDecodeNum = 0;
                                VideoDecoderWrapper.sDecodeTimeMs = 0;
                            }
                            String performanceinfo = statistics.toString();
                            performanceLogCount++;
                            if (performanceLogCount >= 1) {
                                YSLog.i("performance", statistics.getByteRate() + ", " + statistics.getFrameCount() + ", "
                                        + statistics.getFps() + ", " + statistics.getDelayTime() / 2 + ", "
                                        + statistics.getTargetFps() + ", " + statistics.getLossRate());
                                performanceLogCount = 0;
                            }
                            ReportState.setOmxMode(ReportEncoder.encode(performanceinfo));
                            ReportState.setFps(statistics.getWidth());
                            ReportState.setMaxBitrate(statistics.getHeight());
                            TrackingUtils.setLossRate(sdkTrackingData, Float.valueOf(statistics.getLossRate()).floatValue());
                            Log.d("YSDataSourceWebrtc", "handlerWebrtcStatus: netInfo=" + performanceinfo);
                            // Listeners hear about stats only once some byte rate has been
                            // measured.
                            if (statistics.getByteRate() > 0) {
                                mListener.onWarning(performanceinfo);
                            }
                        }

                    } else if ("audio".equals(mediaType)) {
                        if (jsonObject.has("packetsReceived")) {
                            long packetsReceived = jsonObject.getLong("packetsReceived");
                            statistics.onFrameSkipped(packetsReceived);
                        }
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private void handleVideoReceiveStream(String msgJson) {
        // Parses from "{ssrc:" to the end as JSON; a match at index 0 or no match is ignored, and
        // decode_ms goes into the same target-fps field the decoder average uses.
        if (!TextUtils.isEmpty(msgJson)) {
            int startIdx = msgJson.indexOf("{ssrc:");
            if (startIdx > 0) {
                String substring = msgJson.substring(startIdx);
                try {
                    JSONObject jsonObject = new JSONObject(substring);
                    if (jsonObject.has("decode_ms")) {
                        int decodeMs = jsonObject.getInt("decode_ms");

                        if (statistics != null) {
                            statistics.setTargetFps(decodeMs);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Release errors are printed and the reference is still dropped; pending SDP and candidate are
     * cleared even without a client, so stale values can't reach the next one.
     */
    private synchronized void releaseWebrtcClient() {
        synchronized (WebrtcDataSource.class) {
            if (webrtcClient != null) {
                YSLog.i("YSDataSourceWebrtc", "stopWebrtcClient start");
                try {
                    webrtcClient.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                webrtcClient = null;
                YSLog.i("YSDataSourceWebrtc", "stopWebrtcClient end");
            }

            pendingCandidate = null;
            pendingSdp = null;
        }
    }

    @Override
    public void onTouchPoints(int touchType, int numPoints, int[] xs, int[] ys, float[] pressures) {
        // The arrays are TouchPointMapper's shared static buffers, meaningful for the first
        // numPoints entries until the next touch event.
        sendTouchEvent(touchType, numPoints, xs, ys, pressures);
    }

    @Override
    public void onTouch(MotionEvent motionEvent, boolean mirror) {
        // The mirror flag takes the isFrontCamera role, so portrait video is scaled without
        // rotation.
        TouchPointMapper.mapMotionEvent(motionEvent, mirror, this);
    }

}
