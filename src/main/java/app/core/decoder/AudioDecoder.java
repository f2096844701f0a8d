/*
 * Decodes one audio stream with MediaCodec and hands the PCM to a DecodeCallback. configure builds
 * the codec from an AudioDecoderConfig, and start must follow before decode. decode queues one
 * frame and then drains every ready output buffer into onDecoded.
 */
package app.core.decoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import app.core.decode.DecodeCallback;

import java.nio.ByteBuffer;

/**
 * Audio decoder on MediaCodec; decoded PCM goes to the callback's onDecoded.
 */
public class AudioDecoder {
    private static final long INPUT_TIMEOUT_US = 10000;

    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private MediaCodec codec;
    private DecodeCallback callback;

    public void configure(AudioDecoderConfig config) {
        try {
            MediaFormat format = MediaFormat.createAudioFormat(config.mimeType, config.sampleRate, config.channelCount);
            if (config.initData != null) {
                for (int i = 0; i < config.initData.size(); i++) {
                    byte[] csd = config.initData.get(i);
                    if (csd != null && csd.length > 0) {
                        format.setByteBuffer("csd-" + i, ByteBuffer.wrap(csd));
                    }
                }
            }
            codec = MediaCodec.createDecoderByType(config.mimeType);
            codec.configure(format, null, null, 0);
        } catch (Exception e) {
            // The failure is only printed. The codec stays null, so later calls skip it.
            e.printStackTrace();
            release();
        }
    }

    public void setCallback(DecodeCallback callback) {
        this.callback = callback;
    }

    public void start() {
        if (codec != null) {
            codec.start();
        }
    }

    /**
     * False when the decoder has no free input buffer: the frame is to be fed again.
     */
    public boolean decode(byte[] frame, long timeMs) {
        if (codec == null) {
            // Without a codec the frame is reported as taken, so the caller does not keep feeding
            // it again.
            return true;
        }
        int index = codec.dequeueInputBuffer(INPUT_TIMEOUT_US);
        if (index < 0) {
            drain();
            return false;
        }
        ByteBuffer input = codec.getInputBuffer(index);
        input.clear();
        input.put(frame);
        // timeMs is converted to microseconds for the codec.
        codec.queueInputBuffer(index, 0, frame.length, timeMs * 1000, 0);
        drain();
        return true;
    }

    private void drain() {
        int index;
        while ((index = codec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (index >= 0) {
                ByteBuffer output = codec.getOutputBuffer(index);
                if (callback != null && output != null && info.size > 0) {
                    // Position and limit are narrowed to the valid bytes. The buffer goes back to
                    // the codec right after onDecoded returns, so the callback must copy anything
                    // it keeps.
                    output.position(info.offset);
                    output.limit(info.offset + info.size);
                    callback.onDecoded(output);
                }
                codec.releaseOutputBuffer(index, false);
            }
        }
    }

    public void release() {
        if (codec != null) {
            try {
                // An IllegalStateException from stop is ignored so that release still runs.
                codec.stop();
            } catch (IllegalStateException ignored) {
            }
            codec.release();
            codec = null;
        }
    }
}
