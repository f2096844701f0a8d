// Stand-in for the video renderer views (com.gallarel.videorender):
// what a render view draws with.
package com.gallarel.videorender;

public interface Renderer {
}
