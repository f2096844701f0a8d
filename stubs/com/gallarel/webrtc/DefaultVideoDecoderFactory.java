// Stand-in for the WebRTC engine (repackaged as com.gallarel.webrtc, native in libjingle_peerconnection_so):
// the video decoder factory; it reports each decoded frame to the client callback.
package com.gallarel.webrtc;

public class DefaultVideoDecoderFactory {
    final VideoDecoder.ClientCallback callback;

    public DefaultVideoDecoderFactory(EglBase.Context context, VideoDecoder.ClientCallback callback) {
        this.callback = callback;
    }
}
