package app.media.tcp;

import java.util.Collections;
import java.util.List;

/**
 * The video stream of the TCP transport as the engine announces it: codec, size, frame rate and
 * codec-specific data (csd-0, csd-1).
 */
public class TcpVideoFormat {
    public final String mimeType;
    public final int width;
    public final int height;
    public final float frameRate;
    public final List<byte[]> initData;

    public TcpVideoFormat(String mimeType, int width, int height, float frameRate, List<byte[]> initData) {
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.initData = initData == null ? Collections.<byte[]>emptyList() : initData;
    }

    public static TcpVideoFormat createVideoFormat(String mimeType, int width, int height, float frameRate, List<byte[]> initData) {
        return new TcpVideoFormat(mimeType, width, height, frameRate, initData);
    }
}
