/*
 * Static helpers that each write one observation into a player's tracking objects: a
 * decoder-change flag on the session record, and reconnect figures, last tag and event,
 * frame-interval sums and loss rate on the tracking data. Every helper checks its target for null
 * first, so callers may pass a record that was never created.
 */
package analytics.sdk.tracking;

import app.tracking.BaseInfo;
import app.tracking.SdkTrackingData;

/**
 * Notes on the player's tracking data; a null record is skipped.
 */
public class TrackingUtils {

    public static void markDecodeChanged(BaseInfo info, boolean changed) {
        if (info != null) {
            info.decodeChanged = changed;
        }
    }

    public static void recordReconnect(SdkTrackingData data, int count, long timeMs) {
        if (data != null) {
            data.reconnectCount = count;
            data.reconnectTime = timeMs;
        }
    }

    public static void recordTag(SdkTrackingData data, String tag) {
        if (data != null) {
            data.lastTag = tag;
        }
    }

    public static void recordEvent(SdkTrackingData data, String event) {
        if (data != null) {
            data.lastEvent = event;
        }
    }

    /**
     * One interval between two decoded (or rendered) frames.
     */
    public static void addFrameInterval(SdkTrackingData data, int intervalMs) {
        // Count and total together give the mean interval. For example, calls with 30, 40 and 50
        // ms leave a count of 3 and a total of 120, a mean of 40 ms.
        if (data != null) {
            data.frameIntervalCount++;
            data.frameIntervalTotal += intervalMs;
        }
    }

    public static void setLossRate(SdkTrackingData data, float lossRate) {
        if (data != null) {
            data.lossRate = lossRate;
        }
    }
}
