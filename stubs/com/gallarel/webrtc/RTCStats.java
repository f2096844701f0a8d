// Stand-in for the WebRTC engine (repackaged as com.gallarel.webrtc, native in libjingle_peerconnection_so):
// one stats entry; toString gives its members as JSON.
package com.gallarel.webrtc;

import java.util.Map;

import org.json.JSONObject;

public class RTCStats {
    private final String id;
    private final Map<String, Object> members;

    RTCStats(String id, Map<String, Object> members) {
        this.id = id;
        this.members = members;
    }

    public Map<String, Object> getMembers() {
        return members;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject(members);
        try {
            json.put("id", id);
        } catch (org.json.JSONException ignored) {
        }
        return json.toString();
    }
}
