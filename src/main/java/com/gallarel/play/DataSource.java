/*
 * Base input source for the player. It holds the state a concrete source shares with the player:
 * formats, tracking data, listeners, the id and the transport flags. It also gives every operation
 * a default body. Most int-returning operations return a negative code by default: usually -1, -3
 * for the string, transparent-message and seven-argument setVideoLevel calls, and -5 for
 * setSessionId. getRef and the frame counters return 0, and the void hooks do nothing.
 * YSPlayerSoftImpl attaches a source by calling setId, registering an audio-stream listener and
 * passing getRef to native code, and later calls release.
 */
package com.gallarel.play;

import app.media.tcp.TcpVideoFormat;
import app.state.CommonStates;
import app.tracking.BaseInfo;
import app.tracking.SdkTrackingData;
import com.gallarel.base.PlayInfo;
import com.gallarel.base.Reporter;

/**
 * 数据源, 音视频输入
 */
public class DataSource {
    public final static int TYPE_BACKGROUND = 1;
    public final static int TYPE_FOREGROUND = 2;

    protected AudioConfig videoFormat;
    private AudioConfig audioFormat;
    /**
     * Public so the player can read it. YSPlayerSoftImpl checks getBuffering() on it to skip
     * rotation while buffering. release() sets it to null, so any reader must null-check it first.
     */
    public CommonStates commonStates;
    /**
     * Reporter the player uses for the "video/avc" warning at start and for the first-frame
     * key/value report; when it is null those reports are skipped.
     */
    protected Reporter internalListener;
    protected byte[] lock = new byte[0];
    protected boolean started = false;
    /**
     * The player sets this through setId to its own native id, so source and player share one id;
     * it is 0 until then.
     */
    protected int mId = 0;

    protected TcpVideoFormat tcpVideoFormat;
    /**
     * Refreshed from sdkTrackingData.getBaseInfo() inside setSdkTrackingData.
     */
    public BaseInfo baseInfo;
    public int videoWidth;
    public int videoHeight;
    public SdkTrackingData sdkTrackingData;
    private PlayInfo.EncodeConfig[] videoLevels;

    protected String mProtocolType;
    protected boolean mUseWs = false;
    protected boolean autoTcp = true;
    protected boolean isChangeVideoDecodeType = false;
    /**
     * Volatile so a write from one thread is seen by other threads without locking.
     */
    protected volatile boolean isErrCodeReport = false;

    protected void handleDisconnect(final int what, String msg) {
    }

    /**
     * Callback a player registers to learn that the audio stream changed. YSPlayerSoftImpl answers
     * it by posting a delayed message that creates its audio output.
     */
    protected interface AudioStreamChangedListener {
        void onAudioStreamChanged(DataSource source);
    }

    protected interface VideoStreamChangedListener {
        void onVideoStreamChanged(DataSource source, int count);

        void onVideoStreamInfoChanged(DataSource source, int index, int status, boolean isVaild);
    }

    /**
     * The control requests below return -1 by default, so a source that does not override them
     * reports failure to the caller.
     */
    public int requestHome() {
        return -1;
    }

    public int requestBack() {
        return -1;
    }

    public int requestMenu() {
        return -1;
    }

    public int keepLive() {
        return -1;
    }

    public int currentControlMode() {
        return -1;
    }

    public int reStart() {
        return -1;
    }

    public int screenSharing(int status) {
        return -1;
    }


    public int sendVideoHead(int winId, int width, int height, byte[] header0, byte[] header1) {
        return -1;
    }


    public int sendVideo(int winId, byte[] header0) {
        return -1;
    }


    public int sendAudioHead(int bitrate, int channel, int sampleRate) {
        return -1;
    }


    public int sendAudio(int winId, byte[] header0) {
        return -1;
    }


    public int aAVTransReq(int control) {
        return -1;
    }

    /**
     * 往目标发送string消息
     *
     * @param data
     */
    public int sendString(String data) {
        return -3; //默认不支持
    }

    /**
     * 往目标发送copy消息
     *
     * @param data
     */
    public int sendCopy(String data) {
        return -1;
    }

    /**
     * 透明消息请求
     *
     * @param requestId  请求ID
     * @param msgName    消息名称
     * @param params     参数
     */
    public int sendTransparentMsgReq(int requestId, String msgName, String params) {
        return -3; //默认不支持
    }

    /**
     * 透明消息请求
     *
     * @param requestId  请求ID
     * @param data       参数
     * @param msgName    消息名称
     */
    public int sendTransparentMsgReq(int requestId, byte[] data, String msgName) {
        return -3; //默认不支持
    }

    /**
     * 透明消息应答
     *
     * @param requestId  请求ID
     * @param errCode    错误码
     * @param errMsg     错误信息
     */
    public int sendTransparentMsgRes(int requestId, int errCode, String errMsg) {
        return -3; //默认不支持
    }

    /**
     * The sensor inputs, from location through step count, each return -1 here and ignore their
     * values.
     */
    public int sendInputLocation(float latitude, float longitude, float altitude, float gps_accuracy_rms, float speed, float direction,
                                 float gps_posv, float gps_posh, String provName) {
        return -1;
    }

    public int sendInputAccelerometer(float x, float y, float z) {
        return -1;
    }

    public int sendInputGyro(float x, float y, float z) {
        return -1;
    }

    public int sendInputGameController(int type, int id, int key, int keyEvtCode, int slideValue, int stickX, int stickY, int stickZ, int rstickZ) {
        return -1;
    }

    public int sendInputTemperature(float value) {
        return -1;
    }

    public int sendInputMagnetometer(float x, float y, float z) {
        return -1;
    }

    public int sendInputAltimeter(float altitude, float gps_accuracy_rms) {
        return -1;
    }

    public int sendInputCompass(float x, float y, float z) {
        return -1;
    }

    public int sendInputPressure(float value) {
        return -1;
    }

    public int sendInputLight(float value) {
        return -1;
    }

    public int sendInputProximity(float value) {
        return -1;
    }

    public int sendInputGravity(float x, float y, float z) {
        return -1;
    }

    public int sendInputStepDetector(float value) {
        return -1;
    }

    public int sendInputStepCount(float value) {
        return -1;
    }

    /**
     * Default start fails with -1. With popVideoFrame and popAudioFrame also returning -1, a
     * source that overrides none of these supplies no frames.
     */
    protected int start() {
        return -1;
    }

    protected void stop() {

    }

    /**
     * Drops only the commonStates reference. YSPlayerSoftImpl calls this during its own release
     * and then discards the source.
     */
    protected void release() {
        this.commonStates = null;
    }

    protected AudioConfig getVideoFormat() {
        return videoFormat;
    }

    protected void setVideoFormat(AudioConfig format) {
        this.videoFormat = format;
    }

    protected AudioConfig getAudioFormat() {
        return audioFormat;
    }

    protected void setAudioFormat(AudioConfig format) {
        this.audioFormat = format;
    }

    public String getProtocolType() {
        return mProtocolType;
    }


    /**
     * baseInfo is refreshed only for a non-null argument. Passing null clears sdkTrackingData but
     * leaves the previous baseInfo in place.
     */
    public void setSdkTrackingData(SdkTrackingData sdkTrackingData) {
        this.sdkTrackingData = sdkTrackingData;
        if (sdkTrackingData != null) {
            baseInfo = sdkTrackingData.getBaseInfo();
        }
    }

    public void setCommonStates(CommonStates states) {
        this.commonStates = states;
    }

    public void setInternalListener(Reporter internalListener) {
        this.internalListener = internalListener;
    }

    public void setUseWs(boolean useWs) {
        mUseWs = useWs;
    }

    /**
     * Package-private, so only code in this package assigns the id; YSPlayerSoftImpl calls it from
     * setDataSource.
     */
    void setId(int id) {
        mId = id;
    }

    /**
     * 设置是否自动切TCP传输模式, 默认自动
     *
     * @param autoTcp
     */
    public void setAutoTcp(boolean autoTcp) {
        this.autoTcp = autoTcp;
    }

    /**
     * Both listeners stay null until set; YSPlayerSoftImpl sets only the audio one.
     */
    protected AudioStreamChangedListener mOnAudioStreamChangedListener = null;
    protected VideoStreamChangedListener mOnVideoStreamChangedListener = null;

    /**
     * 音频流变化监听
     */
    protected void setOnAudioStreamChangedListener(AudioStreamChangedListener l) {
        this.mOnAudioStreamChangedListener = l;
    }

    /**
     * 视频流变化监听
     */
    protected void setOnVideoStreamChangedListener(VideoStreamChangedListener l) {
        this.mOnVideoStreamChangedListener = l;
    }


    /**
     * The default pops fail with -1 without touching frame or waiting for timeoutMs.
     */
    protected int popVideoFrame(DecoderInputBuffer frame, int timeoutMs) {
        return -1;
    }

    protected int popAudioFrame(DecoderInputBuffer frame, int timeoutMs) {
        return -1;
    }

    protected void collectVideoRenderer() {

    }

    protected void collectDecodeTime(int time) {

    }

    /**
     * Native handle the player passes to nativeSetDatasource. The base returns 0, so a source
     * without its own override hands native code a zero reference.
     */
    protected long getRef() {
        return 0;
    }

    protected void resetTime(boolean reset) {

    }

    protected int getVideoFrameCount() {
        return 0;
    }

    protected int getAudioFrameCount() {
        return 0;
    }

    public TcpVideoFormat getTcpVideoFormat() {
        return tcpVideoFormat;
    }

    public void setTcpVideoFormat(TcpVideoFormat tcpVideoFormat) {
        this.tcpVideoFormat = tcpVideoFormat;
    }


    protected int recordVideo(String path) {
        return -1;
    }

    public void saveVideo(String path) {

    }
    /**
     * The player installs this on its display at start; the default null leaves the display with
     * no key handler.
     */
    protected TouchEventListener getKeyEventHandler() {
        return null;
    }

    protected void setNoOpsTimeOut(long noOpsTimeout, long playTimeout) {

    }

    public void setFixedResolution(boolean b) {

    }

    public void requestTimeStamp(boolean audio, boolean video) {

    }

    /**
     * getVideoLevel also returns -1, the same value the setters use for failure.
     */
    public int setVideoLevel(int level) {
        return -1;
    }

    public int setVideoLevels(PlayInfo.EncodeConfig[] levels) {
        return -1;
    }

    public int getVideoLevel() {
        return -1;
    }


    //设置信息
    public void setControlSdkInformation() {
    }

    /**
     * This detailed overload returns -3 rather than -1, the same "not supported" code the message
     * methods use.
     */
    public int setVideoLevel(int level, int watermarkLevel, int aspratioid, int bps, int fps, int videoCodec, int videoPrivateType) {
        return -3;
    }

    public void audioPauseOrResume(boolean status) {

    }

    public int sendControlGrant(boolean grant) {
        return -1;
    }

    protected void onReconnect(int errorCode, int retries) {

    }
    /***
     * 设置DecodeType
     * @param isChangeVideoDecodeType
     */
    public void setChangeVideoDecodeType(boolean isChangeVideoDecodeType) {
        this.isChangeVideoDecodeType = isChangeVideoDecodeType;
    }

    public void setReconnectable(boolean reconnectable) {
    }

    public int screenCast(int mode) {
        return -1;
    }

    public int requestReconnect() {
        return -1;
    }

    /**
     * The WebRTC callbacks and senders do nothing by default.
     */
    protected void onReCreateWebrtcClient() {

    }

    protected void onWebrtcSdp(String s) {

    }

    protected void onWebrtcCandidate(String s) {

    }

    public void sendWebrtcSdp(String s) {

    }

    public void sendWebrtcCandidate(String sdpMid, int sdpMLineIndex, String candidate) {

    }

    protected void onGetWebrtcPlayInfo(String s) {

    }

    protected void onGetWebrtcState() {

    }

    public void pause() {

    }

    public void resume() {

    }

    protected void onCreateWebrtcClient(int sessionId) {

    }

    public void setDiscardVideoFrameNum(int discardNum) {

    }

    public int sendKeyEvent(int keyCode, int action) {
        return -1;
    }

    /**
     * Returns -5, a code distinct from the -1 and -3 used elsewhere in this class.
     */
    public int setSessionId(String sessionId) {
        return -5;
    }

    public void setExtraData(int extraDataType, String extraDataKey) {

    }


    public void setGateWayControlInfo(String ip, int port) {

    }

    public void setYSPlayInfo(PlayInfo info) {

    }
}
