package app.core.decoder;

import java.util.List;

/**
 * Audio stream to decode: codec, channels, sample rate and codec-specific data.
 */
public class AudioDecoderConfig {
    public final String mimeType;
    public final int channelCount;
    public final int sampleRate;
    public final List<byte[]> initData;

    public AudioDecoderConfig(String mimeType, int channelCount, int sampleRate, List<byte[]> initData) {
        this.mimeType = mimeType;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.initData = initData;
    }
}
