// Stand-in for the WebRTC engine (repackaged as com.gallarel.webrtc, native in libjingle_peerconnection_so):
// a remote video track that hands its frames to its sinks while enabled.
package com.gallarel.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack {
    private final List<VideoSink> sinks = new CopyOnWriteArrayList<>();
    private boolean enabled = true;
    private boolean disposed;
    int framesReceived;
    int frameWidth;
    int frameHeight;

    public void addSink(VideoSink sink) {
        if (sink != null) {
            sinks.add(sink);
        }
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void dispose() {
        disposed = true;
        sinks.clear();
    }

    /** A decoded frame arrives from the peer connection. */
    public void onFrame(int width, int height, int rotation) {
        framesReceived++;
        frameWidth = width;
        frameHeight = height;
        if (enabled && !disposed) {
            for (VideoSink sink : sinks) {
                sink.onFrame(width, height, rotation);
            }
        }
    }
}
