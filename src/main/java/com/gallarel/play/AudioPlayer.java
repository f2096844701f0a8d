/*
 * Plays the audio track of a DataSource. open() builds an AudioDecoder and AudioSink, configures
 * both from the source's AudioConfig, and starts the decoder and a DecodeThread. The thread pops
 * compressed frames and submits them to the decoder, and decoded PCM comes back through a
 * DecodeCallback that writes it to the sink. A refused frame is held and resubmitted before any
 * new frame is popped, which keeps frame order. The outer running flag gates both submission and
 * sink writes, while release() ends the thread and then frees the sink.
 */
package com.gallarel.play;

import app.core.audio.AudioSink;
import app.core.decoder.AudioDecoder;
import app.core.decoder.AudioDecoderConfig;
import app.core.decode.DecodeCallback;

import java.nio.ByteBuffer;

public class AudioPlayer {

    /**
     * Set by open() and cleared by release(); the decoder and sink fields are shared with the
     * decode thread and the callback without locking.
     */
    private DecodeThread decodeThread;
    private AudioDecoder decoder;
    private AudioSink audioSink;

    /**
     * Read by the decode thread before each submission and by the callback before each write;
     * clearing it keeps the loop popping frames but discards them.
     */
    public volatile boolean running = false;
    protected DataSource dataSource;

    private class DecodeThread extends Thread {
        /**
         * Separate from the outer running flag; only stopThread clears it, and that ends the loop.
         */
        private volatile boolean running = true;

        public DecodeThread(String mime) {
            super(mime);
        }

        public void stopThread() {
            this.running = false;
            // The wait is bounded at 2000 ms, after which the decoder is released and the shared
            // field nulled; errors from release are ignored.
            try {
                this.join(2000);
            } catch (InterruptedException e) {
            }
            if (decoder != null) {
                try {
                    decoder.release();
                    decoder = null;
                } catch (Exception e) {

                }
            }
        }

        @Override
        public void run() {
            if (decoder == null || audioSink == null) {
                return;
            }
            if (audioSink != null) {
                // The sink must report state 1 before it is started; any other state ends the
                // thread before any decoding.
                if (1 != audioSink.getState()) {
                    return;
                }
                try {
                    audioSink.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // The source is captured once for popping, while each pass re-reads dataSource to
            // check its failure state.
            DataSource ds = dataSource;
            // presentBuffer holds a frame the decoder refused; newBuffer is the frame handled in
            // the current pass.
            DecoderInputBuffer presentBuffer = new DecoderInputBuffer(null);
            DecoderInputBuffer newBuffer = new DecoderInputBuffer(null);
            while (running) {
                boolean haveFrame;
                if (presentBuffer.haveData()) {// 有剩余帧时先取剩余帧
                    newBuffer.copyFrom(presentBuffer);
                    presentBuffer.reset();
                    haveFrame = true;
                } else {// 如果没有剩余帧，申请新帧
                    haveFrame = ds.popAudioFrame(newBuffer, 20) > 0;
                }
                if (decoder != null) {
                    boolean presentFrame;
                    DataSource current = dataSource;
                    // With no frame, or a source that is missing or marked failed, the pass sleeps
                    // 5 ms, and a frame popped in that case is not kept.
                    if (haveFrame && current != null
                            && current.commonStates != null && !current.commonStates.getFailed()) {
                        // 投递解码数据和等待解码
                        byte[] frame = newBuffer.data;
                        boolean success = true;
                        // Frames of 0 or 1 bytes, or frames seen while the outer flag is false,
                        // are never submitted and count as success, so they are dropped; an
                        // exception from decode also leaves success true.
                        if (frame != null && frame.length > 1 && AudioPlayer.this.running) {
                            try {
                                success = decoder.decode(frame, System.currentTimeMillis());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (success) {
                            presentFrame = false;
                        } else {
                            // On a false return the frame is copied aside, and after a 5 ms sleep
                            // the next pass resubmits it first.
                            presentFrame = true;
                            presentBuffer.copyFrom(newBuffer);
                        }
                    } else {
                        presentFrame = true;
                    }
                    if (presentFrame) {// 如果丢帧，需要延迟5ms线程
                        try {
                            Thread.sleep(5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {// 如果没有解码器存活，需要休眠30ms
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void enable() {
        running = true;
    }

    public void release() {
        if (decodeThread != null) {
            // The thread is stopped, which also releases the decoder, before the sink is freed.
            decodeThread.stopThread();
            decodeThread = null;
        }
        if (audioSink != null) {
            audioSink.release();
            audioSink = null;
        }
        running = false;
        dataSource = null;
    }

    /**
     * Returns 0 once playback started, else -1. With no audio format, or a failed state, the
     * decoder and sink are created but not started.
     */
    public int open(DataSource ds) {
        if (ds == null) {
            return -1;
        }
        dataSource = ds;
        // Both are assigned before the format check, so a -1 return still leaves them set but not
        // started.
        decoder = new AudioDecoder();
        audioSink = new AudioSink();
        AudioConfig config = ds.getAudioFormat();
        if (config != null) {
            if (ds != null && ds.commonStates != null && ds.commonStates.getFailed()) {
                return -1;
            }
            AudioDecoderConfig audioConfig = new AudioDecoderConfig(config.mimeType,
                    config.channelCount, config.sampleRate, config.initData);
            decoder.configure(audioConfig);
            audioSink.configure(config.sampleRate, config.channelCount);
            decoder.setCallback(new DecodeCallback() {

                @Override
                public void onDecoded(ByteBuffer buf) {
                    // The sink is re-checked because release() can null it from another thread.
                    if (audioSink != null && buf != null
                            && running) {
                        audioSink.write(buf);
                    }
                }
            });
            // Set before the thread starts so its first frames are submitted rather than skipped.
            running = true;
            decoder.start();
            decodeThread = new DecodeThread("tcpAudioDecode");
            decodeThread.start();
            return 0;
        }
        return -1;
    }

    /**
     * Clears only the outer flag; the thread keeps running and drops the frames it pops.
     */
    public void stop() {
        running = false;
    }

    public void setVolume(int volume) {

    }
}
