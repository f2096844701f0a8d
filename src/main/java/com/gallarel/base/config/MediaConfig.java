package com.gallarel.base.config;

import java.io.Serializable;

/**
 * Defaults are 1280x720 video at 30 fps and 1.25 Mbit/s, and audio at 96 kbit/s, 8000 Hz with two
 * channels.
 */
public class MediaConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public int width = 1280;
    public int height = 720;
    public int videoBitrate = 1250000;
    public int fps = 30;
    public int iFrameInterval = 30;
    public int repeatPreviousFrameAfter = 3333;
    public boolean isSaveVideoData = false;
    
    public int audioBitrate = 96000;
    public int sampleRate = 8000;
    public int channelCount = 2;
    public boolean isSaveAudioData = false;
}
