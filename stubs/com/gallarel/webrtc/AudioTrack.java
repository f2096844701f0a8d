// Stand-in for the WebRTC engine (repackaged as com.gallarel.webrtc, native in libjingle_peerconnection_so):
// a remote audio track that plays while enabled.
package com.gallarel.webrtc;

public class AudioTrack {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void dispose() {
        enabled = false;
    }
}
