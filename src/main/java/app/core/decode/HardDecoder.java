/*
 * Decodes a video stream described by a TcpVideoFormat with MediaCodec and renders it to a
 * surface. setSurface builds and starts the codec from the format's mime type, size and
 * codec-specific data. decode queues one frame and then drains all ready output, reporting format
 * changes, video size and decode time to the callback. setSurface, decode and stop are
 * synchronized, so the codec is not replaced while a frame is being queued.
 */
package app.core.decode;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import app.media.tcp.TcpVideoFormat;

import com.gallarel.play.log.ErrorInfo;

import java.nio.ByteBuffer;

/**
 * Hardware video decoder on MediaCodec that renders to a surface. Frames are fed one at a time;
 * each call also drains the decoded output to the surface.
 */
public class HardDecoder {
    /**
     * decode waits up to 10 ms for a free input buffer before it answers RETRY.
     */
    private static final long INPUT_TIMEOUT_US = 10000;

    private final TcpVideoFormat format;
    private final DecodeCallback callback;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private MediaCodec codec;
    /**
     * This is volatile because pause and resume are not synchronized and may run on a different
     * thread from decode.
     */
    private volatile boolean paused;

    public HardDecoder(TcpVideoFormat format, DecodeCallback callback) {
        this.format = format;
        this.callback = callback;
    }

    /**
     * Creates and starts the codec on the surface; a failure is reported as 520001.
     */
    public synchronized void setSurface(Surface surface) {
        // Any earlier codec is freed first, so calling this again with a new surface replaces the
        // codec.
        release();
        try {
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(format.mimeType, format.width, format.height);
            // Each non-empty entry becomes csd-0, csd-1 and so on by its list index; a null or
            // empty entry is skipped but still uses up its index.
            for (int i = 0; i < format.initData.size(); i++) {
                byte[] csd = format.initData.get(i);
                if (csd != null && csd.length > 0) {
                    mediaFormat.setByteBuffer("csd-" + i, ByteBuffer.wrap(csd));
                }
            }
            codec = MediaCodec.createDecoderByType(format.mimeType);
            codec.configure(mediaFormat, surface, null, 0);
            codec.start();
            callback.onInfo("decoder " + codec.getName() + " started for " + format.mimeType);
        } catch (Exception e) {
            // After a failure the codec is null, so decode answers RETRY until a later setSurface
            // succeeds.
            release();
            callback.onDecodeError(ErrorInfo.DECODER_INIT_ABNORMAL, e);
        }
    }

    public synchronized DecodeResult decode(byte[] frame, long timeMs) {
        if (paused) {
            return DecodeResult.PAUSE;
        }
        if (codec == null) {
            return DecodeResult.RETRY;
        }
        long start = System.currentTimeMillis();
        try {
            int index = codec.dequeueInputBuffer(INPUT_TIMEOUT_US);
            // When no input buffer is free, ready output is drained to make room, and the caller
            // is expected to feed the same frame again.
            if (index < 0) {
                drain();
                return DecodeResult.RETRY;
            }
            ByteBuffer input = codec.getInputBuffer(index);
            input.clear();
            input.put(frame);
            // The codec takes microseconds, so 40 ms becomes 40000.
            codec.queueInputBuffer(index, 0, frame.length, timeMs * 1000, 0);
            drain();
            // The reported time covers the wait for an input buffer, the queueing and the drain.
            callback.onDecodeTime((int) (System.currentTimeMillis() - start));
            return DecodeResult.OK;
        } catch (Exception e) {
            callback.onDecodeError(ErrorInfo.DECODE_DECODING_ABNORMAL, e);
            return DecodeResult.RETRY;
        }
    }

    private void drain() {
        int index;
        // The timeout of 0 means this never waits; the loop ends as soon as the codec has no more
        // output. Negative codes other than a format change are passed over.
        while ((index = codec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                callback.onOutputFormat(codec.getOutputFormat());
            } else if (index >= 0) {
                // Only a buffer that holds data is rendered. The size is read back from the output
                // format after every frame.
                codec.releaseOutputBuffer(index, info.size > 0);
                MediaFormat output = codec.getOutputFormat();
                callback.onVideoSize(output.getInteger(MediaFormat.KEY_WIDTH), output.getInteger(MediaFormat.KEY_HEIGHT));
            }
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * A failure while stopping is reported as 520004.
     */
    public synchronized void stop() {
        try {
            if (codec != null) {
                codec.stop();
            }
        } catch (Exception e) {
            callback.onDecodeError(ErrorInfo.DECODE_STOP_ABNORMAL, e);
        }
        release();
    }

    private void release() {
        if (codec != null) {
            codec.release();
            codec = null;
        }
    }
}
