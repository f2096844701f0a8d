/*
 * Wraps one AudioTrack for 16-bit PCM. configure builds the track, start begins playback, write
 * queues buffers and release frees the track. configure must run before start, because start uses
 * the track without a null check.
 */
package app.core.audio;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import java.nio.ByteBuffer;

/**
 * Plays decoded 16-bit PCM on an AudioTrack.
 */
public class AudioSink {
    private AudioTrack track;

    public void configure(int sampleRate, int channelCount) {
        // Any channel count other than 1 gets the stereo mask.
        int channelMask = channelCount == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
        // The buffer is never below 4096 bytes; a negative error result from getMinBufferSize is
        // also raised to 4096.
        track = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(sampleRate)
                        .setChannelMask(channelMask)
                        .build())
                .setBufferSizeInBytes(Math.max(bufferSize, 4096))
                .build();
    }

    /**
     * 1 (AudioTrack.STATE_INITIALIZED) when the track is ready to play.
     */
    public int getState() {
        return track != null ? track.getState() : AudioTrack.STATE_UNINITIALIZED;
    }

    public void start() {
        track.play();
    }

    public void write(ByteBuffer pcm) {
        if (track != null) {
            // Blocks until the buffer's bytes from position to limit are queued.
            track.write(pcm, pcm.remaining(), AudioTrack.WRITE_BLOCKING);
        }
    }

    public void release() {
        if (track != null) {
            track.release();
            track = null;
        }
    }
}
