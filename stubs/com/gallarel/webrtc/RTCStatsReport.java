// Stand-in for the WebRTC engine (repackaged as com.gallarel.webrtc, native in libjingle_peerconnection_so):
// the stats of one peer connection, by id.
package com.gallarel.webrtc;

import java.util.Map;

public class RTCStatsReport {
    private final Map<String, RTCStats> statsMap;

    RTCStatsReport(Map<String, RTCStats> statsMap) {
        this.statsMap = statsMap;
    }

    public Map<String, RTCStats> getStatsMap() {
        return statsMap;
    }
}
