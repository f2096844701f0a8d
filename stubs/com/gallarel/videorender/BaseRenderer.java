// Stand-in for the video renderer views (com.gallarel.videorender):
// a renderer that takes the video size.
package com.gallarel.videorender;

public interface BaseRenderer {
    void setVideoSize(int width, int height);
}
