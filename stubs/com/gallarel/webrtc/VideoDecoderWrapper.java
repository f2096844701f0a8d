// Stand-in for the WebRTC engine (repackaged as com.gallarel.webrtc, native in libjingle_peerconnection_so):
// decode-time counters, read and reset by the player.
package com.gallarel.webrtc;

public class VideoDecoderWrapper {
    public static int sDecodeNum;
    public static int sDecodeTimeMs;
}
