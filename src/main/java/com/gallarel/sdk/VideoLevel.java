package com.gallarel.sdk;

/**
 * Read-only holder for one quality level's width, height, bitrate, fps and quality, read through
 * the getters by VideoLevelParser.
 */
public class VideoLevel {
    private int width;
    private int height;
    private int bitrate;
    private int fps;
    private int quality;

    public int getBitrate() {
        return this.bitrate;
    }

    public int getFps() {
        return this.fps;
    }

    public int getHeight() {
        return this.height;
    }

    public int getQuality() {
        return this.quality;
    }

    public int getWidth() {
        return this.width;
    }
}
