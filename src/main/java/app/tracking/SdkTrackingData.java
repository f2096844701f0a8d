package app.tracking;

/**
 * Tracking data of a player: the record of the current session and what was noted during it.
 */
public class SdkTrackingData {
    private BaseInfo baseInfo = new BaseInfo();
    public String lastTag;
    public String lastEvent;
    public int reconnectCount;
    public long reconnectTime;
    public int frameIntervalCount;
    public long frameIntervalTotal;
    public float lossRate;

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    /**
     * Starts the record of a new session.
     */
    public BaseInfo createInfo() {
        baseInfo = new BaseInfo();
        return baseInfo;
    }
}
