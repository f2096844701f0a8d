// Stand-in for the WebRTC engine (repackaged as com.gallarel.webrtc, native in libjingle_peerconnection_so):
// the decoder's hook that tells the client about decoded frames.
package com.gallarel.webrtc;

public interface VideoDecoder {
    interface ClientCallback {
        void onDecodedFrame();

        void onDecodedNotify(int num, String text);
    }
}
