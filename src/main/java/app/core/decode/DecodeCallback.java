package app.core.decode;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * What the video and audio decoders report; each user overrides what its decoder sends.
 */
public interface DecodeCallback {
    default void onDecodeError(int code, Exception e) {
    }

    default void onVideoSize(int width, int height) {
    }

    default void onDecodeTime(int timeMs) {
    }

    default void onInfo(String info) {
    }

    default void onOutputFormat(MediaFormat format) {
    }

    /**
     * Decoded audio (PCM).
     */
    default void onDecoded(ByteBuffer pcm) {
    }
}
