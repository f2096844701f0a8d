/*
 * Collects, for one play session, what was played, how it connected and how it was decoded, in
 * private fields written through setters. Apart from the start time and the object itself, nothing
 * is read back, so the fields only keep the latest values given.
 */
package app.tracking;

/**
 * Tracking record of one play session: what was played, how it was connected and decoded. The
 * record is its own info listener and decoder-info sink.
 */
public class BaseInfo {
    /**
     * Fixed at construction in milliseconds since the epoch, so each new record from
     * SdkTrackingData.createInfo gets its own start time.
     */
    private final long startTime = System.currentTimeMillis();
    /**
     * This field is public so that TrackingUtils.markDecodeChanged can set it directly.
     */
    public boolean decodeChanged;
    private String playKey;
    private String instanceNo;
    private String sessionId;
    private int encodeType;
    private String resolution;
    private int maxFps;
    private int bitrate;
    private String protocol;
    private String decodeType;
    private String format;
    private String decodeInfo;
    private String decoderName;
    private String decoderImplementation;
    private String info;
    /**
     * Each state and time pair is set by two separate setters, and neither setter changes the
     * other value of its pair.
     */
    private int wsState;
    private long wsTime;
    private int tcpState;
    private long tcpTime;
    private int iceStatus;
    private long iceConnectDuration;

    public long getStartTime() {
        return startTime;
    }

    /**
     * Both getters return this same object, so anything given to the returned listener or info
     * lands in this record.
     */
    public BaseInfo getListener() {
        return this;
    }

    public BaseInfo getYsBaseInfo() {
        return this;
    }

    public void onInfo(String info) {
        // Each call replaces the previous message; only the last one is kept.
        this.info = info;
    }

    public void setDecoderImplementation(String decoderImplementation) {
        this.decoderImplementation = decoderImplementation;
    }

    public void setPlayKey(String playKey) {
        this.playKey = playKey;
    }

    public void setInstanceNo(String instanceNo) {
        this.instanceNo = instanceNo;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setEncodeType(int encodeType) {
        this.encodeType = encodeType;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setMaxFps(int maxFps) {
        this.maxFps = maxFps;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setDecodeType(String decodeType) {
        this.decodeType = decodeType;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setDecodeInfo(String decodeInfo) {
        this.decodeInfo = decodeInfo;
    }

    public void setDecoderName(String decoderName) {
        this.decoderName = decoderName;
    }

    public void setWsState(int wsState) {
        this.wsState = wsState;
    }

    public void setWsTime(long wsTime) {
        this.wsTime = wsTime;
    }

    public void setTcpState(int tcpState) {
        this.tcpState = tcpState;
    }

    public void setTcpTime(long tcpTime) {
        this.tcpTime = tcpTime;
    }

    public void setIceStatus(int iceStatus) {
        this.iceStatus = iceStatus;
    }

    public void setIceConnectDuration(long iceConnectDuration) {
        this.iceConnectDuration = iceConnectDuration;
    }
}
