package app.core.tracking;

/**
 * Notes a play's decoder changes, errors and reconnects in its tracking data.
 */
public class TrackingReporter {

    public static void reportDecodeChange(String from, String to, TrackingData data) {
        if (data != null) {
            data.setDecodeType(to);
        }
    }

    public static void reportErrorCode(SdkTracking tracking, int code) {
        if (tracking != null) {
            tracking.lastErrorCode = code;
        }
    }

    public static void reportReconnect(SdkTracking tracking, TrackingData data) {
        if (tracking != null) {
            tracking.reconnects++;
        }
    }
}
