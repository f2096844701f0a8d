// Stand-in for the video renderer views (com.gallarel.videorender):
// the GL drawer of WebRTC frames.
package com.gallarel.videorender.webrtc.drawer;

public class DefaultDrawer {
}
