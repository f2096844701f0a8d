// Stand-in for the WebRTC engine (repackaged as com.gallarel.webrtc, native in libjingle_peerconnection_so):
// the GL context shared by renderers and codecs (no GL here: a plain handle).
package com.gallarel.webrtc;

public class EglBase {
    public static final int[] CONFIG_PLAIN = new int[0];

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    /** Frees the GL context; there is none here. */
    public void release() {
    }

    public interface Context {
    }
}
