// Stand-in for the WebRTC engine (repackaged as com.gallarel.webrtc, native in libjingle_peerconnection_so):
// a data channel (none is opened here).
package com.gallarel.webrtc;

public class DataChannel {
}
