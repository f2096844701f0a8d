/*
 * Holds the setup and timing figures of one play in private fields written through setters. Only
 * the start time can be read back.
 */
package app.core.tracking;

/**
 * Timing and setup of one play: versions, library, decoder, start, first frame, stop.
 */
public class TrackingData {
    private String sdkVersion;
    private String appVersion;
    private String soPath;
    private String decodeType;
    private String viewSize;
    private long startTime;
    /**
     * No setter derives one figure from another. playDuration and firstFrameCost are stored as
     * given, not computed from startTime, stopTime or firstFrameTime, so callers must keep them
     * consistent.
     */
    private long stopTime;
    private long playDuration;
    private long firstFrameTime;
    private long firstFrameCost;

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSoPath(String soPath) {
        this.soPath = soPath;
    }

    public void setDecodeType(String decodeType) {
        this.decodeType = decodeType;
    }

    public void setViewSize(String viewSize) {
        this.viewSize = viewSize;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public void setPlayDuration(long playDuration) {
        this.playDuration = playDuration;
    }

    public void setFirstFrameTime(long firstFrameTime) {
        this.firstFrameTime = firstFrameTime;
    }

    public void setFirstFrameCost(long firstFrameCost) {
        this.firstFrameCost = firstFrameCost;
    }
}
