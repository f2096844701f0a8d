// Stand-in for the video renderer views (com.gallarel.videorender):
// a renderer that takes the decoder's output format.
package com.gallarel.videorender;

import android.media.MediaFormat;

public interface RenderOutput {
    void configure(MediaFormat format, String mime);
}
