// Stand-in for the WebRTC engine (repackaged as com.gallarel.webrtc, native in libjingle_peerconnection_so):
// the audio encoder factory handed to the peer connection factory.
package com.gallarel.webrtc;

public class BuiltinAudioEncoderFactoryFactory {
}
