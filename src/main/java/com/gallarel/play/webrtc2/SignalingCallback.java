/*
 * Receives local ICE candidates and named signaling events from WebRtcClient.
 */
package com.gallarel.play.webrtc2;

import com.gallarel.webrtc.IceCandidate;

public interface SignalingCallback {
    void onIceCandidate(IceCandidate iceCandidate);

    void onSignal(String event, String property);
}
