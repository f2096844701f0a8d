// Stand-in for the WebRTC engine (repackaged as com.gallarel.webrtc, native in libjingle_peerconnection_so):
// the hook that hands exceptions thrown in Java callbacks back to the player.
package com.gallarel.webrtc;

public class YsHandlerException {
    public static WebrtcException sWebrtcException;

    public interface WebrtcException {
        void jniCallJavaException(Exception exception, String message);
    }
}
