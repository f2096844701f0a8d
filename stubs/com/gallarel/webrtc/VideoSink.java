// Stand-in for the WebRTC engine (repackaged as com.gallarel.webrtc, native in libjingle_peerconnection_so):
// receives the decoded frames of a video track (here only their size and rotation).
package com.gallarel.webrtc;

public interface VideoSink {
    void onFrame(int width, int height, int rotation);
}
