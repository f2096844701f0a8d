/*
 * Serialises an IceCandidate to JSON with sdpMid, sdpMLineIndex and its sdp line under
 * "candidate". It returns null for a null candidate or when a put fails.
 */
package com.gallarel.play.webrtc2;

import com.gallarel.webrtc.IceCandidate;

import org.json.JSONException;
import org.json.JSONObject;

public class IceCandidateJson {
    public static String toJson(IceCandidate ice) {
        if (ice != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("sdpMid", ice.sdpMid);
                object.put("sdpMLineIndex", ice.sdpMLineIndex);
                object.put("candidate", ice.sdp);
                return object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
