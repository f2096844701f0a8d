/*
 * Plays the answering side of a WebRTC session and renders the received video. start builds the
 * EGL context, the codec-backed factory, a surface texture helper and the peer connection, in that
 * order, and setRenderer and setRemoteOffer depend on it. setRemoteOffer runs an async chain: set
 * the remote offer, create an answer, append RTCP and content-type lines to the answer SDP, set it
 * locally, then emit it as "answerSdp". Local candidates, ICE state changes and video stats go out
 * through SignalingCallback, and remote candidates come in through addIceCandidate. close and
 * release tear the objects down in reverse order and set the stopped flag, which silences ICE
 * state events.
 */
package com.gallarel.play.webrtc2;

import android.content.Context;
import android.text.TextUtils;

import com.gallarel.log.YSLog;
import com.gallarel.videorender.webrtc.drawer.DefaultDrawer;
import com.gallarel.videorender.webrtc.drawer.SurfaceViewRenderer;
import com.gallarel.webrtc.AudioTrack;
import com.gallarel.webrtc.BuiltinAudioDecoderFactoryFactory;
import com.gallarel.webrtc.BuiltinAudioEncoderFactoryFactory;
import com.gallarel.webrtc.DataChannel;
import com.gallarel.webrtc.DefaultVideoDecoderFactory;
import com.gallarel.webrtc.DefaultVideoEncoderFactory;
import com.gallarel.webrtc.EglBase;
import com.gallarel.webrtc.IceCandidate;
import com.gallarel.webrtc.MediaConstraints;
import com.gallarel.webrtc.MediaStream;
import com.gallarel.webrtc.PeerConnection;
import com.gallarel.webrtc.PeerConnectionFactory;
import com.gallarel.webrtc.RTCStats;
import com.gallarel.webrtc.RTCStatsCollectorCallback;
import com.gallarel.webrtc.RTCStatsReport;
import com.gallarel.webrtc.RendererCommon;
import com.gallarel.webrtc.RtpReceiver;
import com.gallarel.webrtc.SdpObserver;
import com.gallarel.webrtc.SessionDescription;
import com.gallarel.webrtc.SurfaceTextureHelper;
import com.gallarel.webrtc.VideoDecoder;
import com.gallarel.webrtc.VideoTrack;
import com.gallarel.webrtc.YsHandlerException;

import java.util.ArrayList;
import java.util.Map;

public class WebRtcClient {
    /**
     * Cleared by release. Every callback checks for null, so events that arrive after release are
     * dropped.
     */
    private SignalingCallback listener;
    PeerConnectionFactory factory;
    PeerConnection peerConnection;
    private VideoTrack videoTrack;
    private AudioTrack audioTrack;
    /**
     * Set by close and cleared by start. Only the ICE connection callback reads it.
     */
    private boolean stopped;
    private SurfaceViewRenderer renderer;
    /**
     * Remembered so that enable settings made before any track exists are applied when onAddStream
     * picks up the tracks.
     */
    private boolean audioEnabled = true;
    private boolean videoEnabled = true;
    private SurfaceTextureHelper surfaceHelper;
    /**
     * Shared EGL context, used by the codec factories, the surface helper and the renderer.
     */
    EglBase.Context eglContext;
    private EglBase eglBase;

    public WebRtcClient(SignalingCallback l) {
        listener = l;
    }

    private PeerConnection createPeerConnection() {
        // No STUN or TURN servers are configured, so no server-reflexive or relay candidates are
        // gathered.
        ArrayList<PeerConnection.IceServer> iceServers = new ArrayList<>();

        PeerConnection.RTCConfiguration config = new PeerConnection.RTCConfiguration(iceServers);
        // Only UDP candidates are gathered.
        config.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        config.enableCpuOveruseDetection = true;
        config.suspendBelowMinBitrate = true;
        config.audioJitterBufferFastAccelerate = true;
        // Caps the audio jitter buffer at 20 packets and lets it speed up playback to drain
        // buffered audio.
        config.audioJitterBufferMaxPackets = 20;
        config.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;

        return factory.createPeerConnection(config, new PeerConnection.Observer() {
            @Override
            public void onSignalingChange(PeerConnection.SignalingState signalingState) {
                YSLog.i("WebRtcClient", "onSignalingChange " + signalingState);
            }

            @Override
            public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
                try {
                    YSLog.i("WebRtcClient", "onIceConnectionChange " + iceConnectionState + ", isStoped: " + stopped);
                    // close sets stopped before closing the connection, so the CLOSED state that
                    // teardown can raise is not reported as a failure.
                    if (!stopped) {
                        String state = null;
                        // FAILED and CLOSED both map to iceConnectFailed and CONNECTED maps to
                        // iceConnectConnected. Every other state leaves state null, which
                        // TextUtils.isEmpty treats as empty, so no event is sent.
                        if (PeerConnection.IceConnectionState.FAILED == iceConnectionState || PeerConnection.IceConnectionState.CLOSED == iceConnectionState) {
                            state = "iceConnectFailed";
                        } else if (PeerConnection.IceConnectionState.CONNECTED == iceConnectionState) {
                            state = "iceConnectConnected";
                        }
                        if (!TextUtils.isEmpty(state) && listener != null) {
                            listener.onSignal("iceConnectState", state);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions go to the global handler when one is registered and are otherwise
                    // swallowed, so none escape into the WebRTC callback thread. The same pattern
                    // repeats in the other callbacks.
                    if (YsHandlerException.sWebrtcException != null) {
                        YsHandlerException.sWebrtcException.jniCallJavaException(e, "WebRtcClient.createPeerConnection.onIceConnectionChange");
                    }
                }

            }

            @Override
            public void onIceConnectionReceivingChange(boolean b) {
                YSLog.i("WebRtcClient", "onIceConnectionReceivingChange " + b);
            }

            @Override
            public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
                YSLog.i("WebRtcClient", "onIceGatheringChange " + iceGatheringState);
            }

            @Override
            public void onIceCandidate(IceCandidate iceCandidate) {
                try {
                    YSLog.i("WebRtcClient", "onIceCandidate");
                    if (listener != null && iceCandidate != null) {
                        // Each candidate is reported twice: as JSON under "answerCandidate" and as
                        // the raw object through onIceCandidate.
                        String json = IceCandidateJson.toJson(iceCandidate);
                        listener.onSignal("answerCandidate", json);
                        listener.onIceCandidate(iceCandidate);
                    }
                } catch (Exception e) {
                    if (YsHandlerException.sWebrtcException != null) {
                        YsHandlerException.sWebrtcException.jniCallJavaException(e, "WebRtcClient.createPeerConnection.onIceCandidate");
                    }
                }
            }

            @Override
            public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
                try {
                    YSLog.i("WebRtcClient", "onIceCandidatesRemoved");
                    // Passes the removed candidates straight back to this connection.
                    peerConnection.removeIceCandidates(iceCandidates);
                } catch (Exception e) {
                    if (YsHandlerException.sWebrtcException != null) {
                        YsHandlerException.sWebrtcException.jniCallJavaException(e, "WebRtcClient.createPeerConnection.onIceCandidatesRemoved");
                    }
                }
            }

            @Override
            public void onAddStream(MediaStream mediaStream) {
                try {
                    YSLog.i("WebRtcClient", "onAddStream");
                    // Detaches the previous track first, so the renderer never receives frames
                    // from two tracks.
                    if (videoTrack != null) {
                        videoTrack.removeSink(renderer);
                    }
                    // Only the first video track and the first audio track are used. The stored
                    // enable flags are applied here, so earlier setTrackEnabled calls take effect.
                    if (mediaStream.videoTracks.size() > 0) {
                        videoTrack = mediaStream.videoTracks.get(0);
                        // renderer must already be set by setRenderer; a renderer set later is not
                        // attached to a track that is already playing.
                        videoTrack.addSink(renderer);
                        videoTrack.setEnabled(videoEnabled);
                    }
                    if (mediaStream.audioTracks.size() > 0) {
                        audioTrack = mediaStream.audioTracks.get(0);
                        audioTrack.setEnabled(audioEnabled);
                    }
                } catch (Exception e) {
                    if (YsHandlerException.sWebrtcException != null) {
                        YsHandlerException.sWebrtcException.jniCallJavaException(e, "WebRtcClient.createPeerConnection.onAddStream");
                    }
                }


            }

            @Override
            public void onRemoveStream(MediaStream mediaStream) {
                try {
                    YSLog.i("WebRtcClient", "onRemoveStream");
                    // Assumes the stream has at least one video track. An empty list throws, and
                    // the catch below handles it.
                    mediaStream.videoTracks.get(0).removeSink(renderer);
                }catch (Exception e) {
                    if (YsHandlerException.sWebrtcException != null) {
                        YsHandlerException.sWebrtcException.jniCallJavaException(e, "WebRtcClient.createPeerConnection.onRemoveStream");
                    }
                }
            }

            // Data channels are ignored.
            @Override
            public void onDataChannel(DataChannel dataChannel) {

            }

            @Override
            public void onRenegotiationNeeded() {
                YSLog.i("WebRtcClient", "onRenegotiationNeeded");
            }

            @Override
            public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
                YSLog.i("WebRtcClient", "onAddTrack ");
            }
        });
    }

    public void reportStats() {
        if (peerConnection != null) {
            peerConnection.getStats(new RTCStatsCollectorCallback() {
                @Override
                public void onStatsDelivered(RTCStatsReport rtcStatsReport) {
                    try {
                        // Entries that carry ssrc, packetsReceived, codecId and kind are
                        // receive-side RTP entries. The first one with kind "video" is sent as
                        // "RTCStats" and the loop stops, so audio entries and any further video
                        // entries are never reported.
                        for (RTCStats item: rtcStatsReport.getStatsMap().values()) {
                            Map<String, Object> members = item.getMembers();
                            if (members.containsKey("ssrc") && members.containsKey("packetsReceived") && members.containsKey("codecId") && members.containsKey("kind")) {
                                if ("video".equals(members.get("kind"))) {
                                    if (listener != null) {
                                    	listener.onSignal("RTCStats", item.toString());
                                    }
                                    // The loop ends even without a listener, so at most one entry
                                    // is ever handled.
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        if (YsHandlerException.sWebrtcException != null) {
                            YsHandlerException.sWebrtcException.jniCallJavaException(e, "WebRtcClient.getStates.onStatsDelivered");
                        }
                    }
                }
            });
        } else {
            // Before start or after close this only logs, and no event is sent.
            YSLog.d("WebRtcClient", "call getStates() peerConnection is null");
        }
    }

    public void release() {
        // The renderer is detached from the track before it is released. close then tears down the
        // connection, and the listener is cleared last, so async SDP or stats callbacks that
        // arrive afterwards send nothing.
        if (renderer != null) {
            if (videoTrack != null) {
                videoTrack.removeSink(renderer);
            }
            renderer.release();
            renderer = null;
        }
        close();
        listener = null;
    }

    public void close() {
        // Set first so that ICE events raised during the teardown below are ignored.
        stopped = true;
        if (surfaceHelper != null) {
            surfaceHelper.dispose();
        }
        if (peerConnection != null) {
            // Nulling the field turns reportStats and addIceCandidate into no-ops until the next
            // start.
            peerConnection.close();
            peerConnection.dispose();
            peerConnection = null;
        }
        // The peer connection disposed its remote stream and the stream's tracks.
        videoTrack = null;
        audioTrack = null;
        if (factory != null) {
            // Disposed after the peer connection it created.
            factory.dispose();
            factory = null;
        }
        if (eglBase != null) {
            // Released last, after the factory whose encoder and decoder factories were built on
            // this EGL context.
            eglBase.release();
            eglBase = null;
        }

    }

    /**
     * Process-wide setup that needs to run before start builds a factory.
     */
    public static void initialize(Context context) {
        PeerConnectionFactory.InitializationOptions options = PeerConnectionFactory.InitializationOptions.builder(context).createInitializationOptions();
        PeerConnectionFactory.initialize(options);

    }

    /**
     * The video flag is stored even when no track exists yet, and onAddStream applies it later.
     */
    public void setTrackEnabled(boolean audio, boolean video) {
        setAudioEnabled(audio);
        videoEnabled = video;
        if (videoTrack != null) {
            videoTrack.setEnabled(video);
        }
    }

    public void setAudioEnabled(boolean enable) {
        audioEnabled = enable;
        if (audioTrack != null) {
            audioTrack.setEnabled(enable);
        }
    }

    public void start(final Context ctx, VideoDecoder.ClientCallback callback) {
        stopped = false;
        // The EGL context comes first because the factory and the surface helper are built on it.
        // The factory comes before createPeerConnection, which reads the factory field.
        eglBase = EglBase.create();
        eglContext = eglBase.getEglBaseContext();
        factory = createFactory(callback);
        surfaceHelper = SurfaceTextureHelper.create("CaptureThread", eglContext);
        peerConnection = createPeerConnection();
    }

    public void addIceCandidate(IceCandidate candidate) {
        // Before start or after close, candidates are dropped silently.
        if (peerConnection != null && candidate != null) {
            // 远程候选者添加到PeerConnection中
            YSLog.i("WebRtcClient", "addIceCandidate");
            peerConnection.addIceCandidate(candidate);
        }
    }

    public void setRenderer(SurfaceViewRenderer renderer) {
        try {
            // Uses the EGL context from start, so call this after start. An IllegalStateException
            // from init is only printed, and scaling, keep-screen-on and storing the renderer
            // still happen.
            renderer.init(eglContext, null, EglBase.CONFIG_PLAIN, new DefaultDrawer());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        renderer.setKeepScreenOn(true);
        // onAddStream attaches this renderer as the video sink, so set it before the remote stream
        // arrives.
        this.renderer = renderer;
    }

    private PeerConnectionFactory createFactory(VideoDecoder.ClientCallback callback) {
        // Both codec factories share the EGL context, and the decoder factory also receives the
        // caller's ClientCallback.
        DefaultVideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(eglContext, true, true);
        DefaultVideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(eglContext, callback);
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        options.disableEncryption = true;
        options.disableNetworkMonitor = true;
        options.networkIgnoreMask = 1;
        PeerConnectionFactory.Builder builder =  PeerConnectionFactory.builder()
                .setVideoEncoderFactory(encoderFactory)
                .setOptions(options)
                .setAudioEncoderFactoryFactory(new BuiltinAudioEncoderFactoryFactory())
                .setAudioDecoderFactoryFactory(new BuiltinAudioDecoderFactoryFactory())
                .setVideoDecoderFactory(decoderFactory);
        builder.setOptions(null);
        return builder.createPeerConnectionFactory();
    }

    public void setRemoteOffer(final String sdp) {
        // The remote description is always treated as an OFFER, so this client always answers.
        // peerConnection is used without a null check, so start must run first.
        final SessionDescription remoteDesc = new SessionDescription(SessionDescription.Type.OFFER, sdp);
        peerConnection.setRemoteDescription(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                YSLog.i("WebRtcClient", "createAnswer setRemoteDescription onCreateSuccess");
            }

            @Override
            public void onSetSuccess() {
                try {
                    YSLog.i("WebRtcClient", "createAnswer setRemoteDescription onSetSuccess");
                    MediaConstraints mediaConstraints = new MediaConstraints();
                    // The answer is asked to receive both audio and video.
                    mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                    mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
                    peerConnection.createAnswer(new SdpObserver() {
                        @Override
                        public void onCreateSuccess(SessionDescription sessionDescription) {
                            try {
                                String sdp = sessionDescription.description;

                                // Add RRTR feedback and content type lines after the H264/H265 codec entries
                                sdp = sdp.replace("H264/90000\r\n", "H264/90000\r\na=rtcp-fb:100 rrtr\r\na=video-content-type:0X01\r\n");
                                // The appended feedback lines use fixed payload types 100 and 96,
                                // not the number in the rtpmap line they follow. Only lines ending
                                // exactly in "H264/90000\r\n" or "H265/90000\r\n" match, and each
                                // match gets the lines appended.
                                sdp = sdp.replace("H265/90000\r\n", "H265/90000\r\na=rtcp-fb:96 rrtr\r\na=video-content-type:0X01\r\n");

                                // The edited SDP is both set locally and sent out, so the two stay
                                // identical.
                                final SessionDescription answer = new SessionDescription(sessionDescription.type, sdp);
                                peerConnection.setLocalDescription(new SdpObserver() {
                                    @Override
                                    public void onCreateSuccess(SessionDescription sessionDescription) {
                                        YSLog.i("WebRtcClient", "createAnswer setLocalDescription onCreateSuccess");
                                    }

                                    @Override
                                    public void onSetSuccess() {
                                        try {
                                            YSLog.i("WebRtcClient", "createAnswer setLocalDescription onSetSuccess");
                                            if (listener != null) {
                                                // The answer goes out only after the local
                                                // description is accepted. If setting it fails, the
                                                // failure is only logged and no answer is sent.
                                                listener.onSignal("answerSdp", answer.description);
                                            }
                                        } catch (Exception e) {
                                            if (YsHandlerException.sWebrtcException != null) {
                                                YsHandlerException.sWebrtcException.jniCallJavaException(e, "WebRtcClient.peerConnection.setLocalDescription.onSetSuccess");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCreateFailure(String s) {
                                        YSLog.i("WebRtcClient", "createAnswer setLocalDescription onCreateFailure " + s);
                                    }

                                    @Override
                                    public void onSetFailure(String s) {
                                        YSLog.i("WebRtcClient", "createAnswer onSetFailure setLocalDescription onSetFailure " + s);
                                    }

                                }, answer);
                            } catch (Exception e) {
                                if (YsHandlerException.sWebrtcException != null) {
                                    YsHandlerException.sWebrtcException.jniCallJavaException(e, "WebRtcClient.peerConnection.createAnswer.onCreateSuccess");
                                }
                            }
                        }

                        @Override
                        public void onSetSuccess() {
                            YSLog.i("WebRtcClient", "createAnswer onSetSuccess");
                        }

                        @Override
                        public void onCreateFailure(String s) {
                            YSLog.i("WebRtcClient", "createAnswer onCreateFailure " + s);
                        }

                        @Override
                        public void onSetFailure(String s) {
                            YSLog.i("WebRtcClient", "createAnswer onSetFailure " + s);
                        }
                    }, mediaConstraints);
                } catch (Exception e) {
                    if (YsHandlerException.sWebrtcException != null) {
                        YsHandlerException.sWebrtcException.jniCallJavaException(e, "WebRtcClient.peerConnection.setRemoteDescription.onSetSuccess");
                    }
                }
            }

            @Override
            public void onCreateFailure(String s) {
                // Every failure in the chain is only logged. The listener hears nothing, so the
                // caller receives no answer and no error event.
                YSLog.i("WebRtcClient", "createAnswer setRemoteDescription onCreateFailure error: " + s);
            }

            @Override
            public void onSetFailure(String s) {
                YSLog.i("WebRtcClient", "createAnswer setRemoteDescription onSetFailure error: " + s);
            }
        }, remoteDesc);
    }
}
