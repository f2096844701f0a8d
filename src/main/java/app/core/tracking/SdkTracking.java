package app.core.tracking;

import app.tracking.SdkTrackingData;

/**
 * The tracking data a PlaySdkManager keeps: the data sources' record, its play timing, and the
 * errors, reconnects and quality changes of the play.
 */
public class SdkTracking extends SdkTrackingData {
    private final TrackingData data = new TrackingData();
    boolean qualityChanged;
    int lastErrorCode;
    int reconnects;

    public TrackingData getData() {
        return data;
    }

    public void setQualityChanged(boolean changed) {
        qualityChanged = changed;
    }
}
