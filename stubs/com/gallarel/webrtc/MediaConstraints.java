// Stand-in for the WebRTC engine (repackaged as com.gallarel.webrtc, native in libjingle_peerconnection_so):
// key/value constraints for createAnswer.
package com.gallarel.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public final List<KeyValuePair> mandatory = new ArrayList<>();

    public static class KeyValuePair {
        public final String key;
        public final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
