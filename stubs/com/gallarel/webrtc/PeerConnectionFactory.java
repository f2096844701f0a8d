// Stand-in for the WebRTC engine (repackaged as com.gallarel.webrtc, native in libjingle_peerconnection_so):
// builds peer connections; the factory options and codec factories are only held.
package com.gallarel.webrtc;

import android.content.Context;

public class PeerConnectionFactory {
    private static boolean initialized;
    private final DefaultVideoDecoderFactory decoderFactory;

    PeerConnectionFactory(DefaultVideoDecoderFactory decoderFactory) {
        this.decoderFactory = decoderFactory;
    }

    public static void initialize(InitializationOptions options) {
        // Only notes whether options were given; WebRTC's initialize loads the native library.
        initialized = options != null;
    }

    public static Builder builder() {
        return new Builder();
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration config, PeerConnection.Observer observer) {
        // Checked here, not in createPeerConnectionFactory as WebRTC does.
        if (!initialized) {
            throw new IllegalStateException("PeerConnectionFactory.initialize was not called");
        }
        return new PeerConnection(observer, decoderFactory);
    }

    /** Frees the factory; it holds no native state here. */
    public void dispose() {
    }

    public static class InitializationOptions {
        final Context context;

        InitializationOptions(Context context) {
            this.context = context;
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static class Builder {
            private final Context context;

            Builder(Context context) {
                this.context = context;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(context);
            }
        }
    }

    public static class Options {
        public boolean disableEncryption;
        public boolean disableNetworkMonitor;
        public int networkIgnoreMask;
    }

    public static class Builder {
        Options options;
        DefaultVideoDecoderFactory decoderFactory;

        /**
         * Ignores the factory, unlike WebRTC, which passes it to the native factory.
         */
        public Builder setVideoEncoderFactory(DefaultVideoEncoderFactory factory) {
            return this;
        }

        public Builder setVideoDecoderFactory(DefaultVideoDecoderFactory factory) {
            decoderFactory = factory;
            return this;
        }

        public Builder setAudioEncoderFactoryFactory(BuiltinAudioEncoderFactoryFactory factory) {
            return this;
        }

        public Builder setAudioDecoderFactoryFactory(BuiltinAudioDecoderFactoryFactory factory) {
            return this;
        }

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory(decoderFactory);
        }
    }
}
