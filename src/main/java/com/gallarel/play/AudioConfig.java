package com.gallarel.play;

import java.util.Collections;
import java.util.List;

public class AudioConfig {

	/**
     * The MIME type of the input data.
     */
    public final String mimeType;

    /**
     * The maximum size of the input buffer, in bytes, or -1 if unknown.
     */
    public final int maxInputSize;

    /** The decoder initialization data. May be empty if no initialization data is required. */
    public final List<byte[]> initData;
    
    public final int sampleRate;
    public final int bitrate;
    public final int channelCount;

    /**
     * frameRate and pcmEncoding are accepted but not stored. A null initData becomes an empty,
     * immutable list.
     */
    public AudioConfig(String mimeType, int maxInputSize, int bitrate,
    		float frameRate, int channelCount,int sampleRate,int pcmEncoding,
    		List<byte[]> initData) {
        this.mimeType = mimeType;
        this.maxInputSize = maxInputSize;
        this.bitrate = bitrate;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.initData = initData == null ? Collections.<byte[]>emptyList() : initData;
    }
    
    /**
     * maxInputSize and bitrate are set to -1, which means unknown. frameRate is passed as -1 but
     * is not kept.
     */
    public static AudioConfig create(String mimeType, int channelCount, int sampleRate
            , int pcmEncoding, List<byte[]> initializationData) {
        return new AudioConfig(
        		mimeType, -1, -1, -1, channelCount, sampleRate, pcmEncoding, initializationData);
    }
}
