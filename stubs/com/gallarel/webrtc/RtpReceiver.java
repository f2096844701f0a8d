// Stand-in for the WebRTC engine (repackaged as com.gallarel.webrtc, native in libjingle_peerconnection_so):
// the receiver of a remote track.
package com.gallarel.webrtc;

public class RtpReceiver {
}
