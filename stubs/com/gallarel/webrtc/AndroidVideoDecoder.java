// Stand-in for the WebRTC engine (repackaged as com.gallarel.webrtc, native in libjingle_peerconnection_so):
// the switch for the decoder's evaluation log.
package com.gallarel.webrtc;

public class AndroidVideoDecoder {
    public static boolean sAllowPrintEvaLog;
}
