// Stand-in for the WebRTC engine (repackaged as com.gallarel.webrtc, native in libjingle_peerconnection_so):
// an SDP text with its type.
package com.gallarel.webrtc;

public class SessionDescription {
    public enum Type { OFFER, ANSWER }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
