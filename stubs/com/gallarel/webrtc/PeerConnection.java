// Stand-in for the WebRTC engine (repackaged as com.gallarel.webrtc, native in libjingle_peerconnection_so):
// the peer connection of an answering client. It answers a remote offer, gathers one host
// candidate (a UDP port bound on the loopback), takes remote candidates, reports ICE connected
// with the remote stream once the descriptions and a remote candidate are in, hands the frames
// that then arrive on its candidate's port (datagrams "width height rotation") to the remote video
// track, and delivers stats counted from them.
package com.gallarel.webrtc;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PeerConnection {
    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public static class IceServer {
    }

    public static class RTCConfiguration {
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public boolean enableCpuOveruseDetection;
        public boolean suspendBelowMinBitrate;
        public boolean audioJitterBufferFastAccelerate;
        public int audioJitterBufferMaxPackets = 50;
        public SdpSemantics sdpSemantics = SdpSemantics.PLAN_B;

        public RTCConfiguration(List<IceServer> iceServers) {
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    private final Observer observer;
    private final DefaultVideoDecoderFactory decoderFactory;
    private final Map<String, IceCandidate> remoteCandidates = new LinkedHashMap<>();
    private SessionDescription remoteDescription;
    private SessionDescription localDescription;
    private IceConnectionState iceState = IceConnectionState.NEW;
    private MediaStream remoteStream;
    private DatagramSocket hostSocket;
    private volatile long bytesReceived;
    private volatile long lastPacketTime;

    PeerConnection(Observer observer, DefaultVideoDecoderFactory decoderFactory) {
        this.observer = observer;
        this.decoderFactory = decoderFactory;
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (iceState == IceConnectionState.CLOSED || sdp == null || sdp.description == null || !sdp.description.startsWith("v=0")) {
            sdpObserver.onSetFailure("SessionDescription is NULL or not an SDP.");
            return;
        }
        remoteDescription = sdp;
        observer.onSignalingChange(SignalingState.HAVE_REMOTE_OFFER);
        sdpObserver.onSetSuccess();
    }

    /**
     * The answer keeps the offer's media sections and takes the active DTLS role; what the offer
     * sends, the answer receives.
     */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("createAnswer needs a remote offer.");
            return;
        }
        // This stub builds the answer by rewriting the offer's setup and direction lines as text,
        // unlike WebRTC, which generates the answer from its own codecs and tracks in native code.
        String answer = remoteDescription.description
                .replace("a=setup:actpass", "a=setup:active")
                .replace("a=sendrecv", "a=recvonly")
                .replace("a=sendonly", "a=recvonly");
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, answer));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (remoteDescription == null || sdp == null) {
            sdpObserver.onSetFailure("setLocalDescription needs a remote offer and an answer.");
            return;
        }
        localDescription = sdp;
        observer.onSignalingChange(SignalingState.STABLE);
        sdpObserver.onSetSuccess();
        gatherHostCandidate(sdp.description);
        connectIfReady();
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        if (remoteDescription == null || candidate == null) {
            return false;
        }
        remoteCandidates.put(candidate.sdp, candidate);
        connectIfReady();
        return true;
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        for (IceCandidate candidate : candidates) {
            remoteCandidates.remove(candidate.sdp);
        }
        return true;
    }

    public void getStats(RTCStatsCollectorCallback callback) {
        Map<String, RTCStats> stats = new HashMap<>();
        // The stats here hold at most one inbound video entry, with packets received, frames
        // received and frames decoded all set to the same frame count, unlike WebRTC's full
        // report.
        if (remoteStream != null && !remoteStream.videoTracks.isEmpty()) {
            VideoTrack track = remoteStream.videoTracks.get(0);
            Map<String, Object> members = new HashMap<>();
            members.put("ssrc", 1L);
            members.put("kind", "video");
            members.put("mediaType", "video");
            members.put("codecId", "video-codec");
            members.put("packetsReceived", (long) track.framesReceived);
            members.put("framesReceived", (long) track.framesReceived);
            members.put("framesDecoded", (long) track.framesReceived);
            members.put("frameWidth", (long) track.frameWidth);
            members.put("frameHeight", (long) track.frameHeight);
            members.put("bytesReceived", bytesReceived);
            members.put("lastPacketReceivedTimestamp", (double) lastPacketTime);
            stats.put("inbound-rtp-video", new RTCStats("inbound-rtp-video", members));
        }
        callback.onStatsDelivered(new RTCStatsReport(stats));
    }

    public void close() {
        if (hostSocket != null) {
            hostSocket.close();
        }
        if (iceState != IceConnectionState.CLOSED) {
            iceState = IceConnectionState.CLOSED;
            observer.onIceConnectionChange(IceConnectionState.CLOSED);
        }
    }

    /** Frees the connection with the remote stream and the stream's tracks. */
    public void dispose() {
        close();
        if (remoteStream != null) {
            remoteStream.videoTracks.forEach(VideoTrack::dispose);
            remoteStream.audioTracks.forEach(AudioTrack::dispose);
        }
    }

    private void gatherHostCandidate(String sdp) {
        if (hostSocket != null) {
            return;
        }
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        try {
            // The only candidate here is one UDP port on the loopback address, unlike WebRTC,
            // which gathers host candidates on the device's network interfaces and, given ICE
            // servers, reflexive and relay ones too.
            hostSocket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
            int midStart = sdp.indexOf("a=mid:");
            String mid = midStart < 0 ? "0" : sdp.substring(midStart + 6).split("\\r?\\n", 2)[0].trim();
            observer.onIceCandidate(new IceCandidate(mid, 0, "candidate:1 1 udp 2122260223 "
                    + hostSocket.getLocalAddress().getHostAddress() + " " + hostSocket.getLocalPort() + " typ host"));
        } catch (SocketException e) {
            hostSocket = null;
        }
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    private void connectIfReady() {
        if (iceState != IceConnectionState.NEW || localDescription == null || remoteCandidates.isEmpty()) {
            return;
        }
        // This stub reports CONNECTED as soon as a local description and one remote candidate are
        // in, with no connectivity checks, no CHECKING state and no DTLS handshake, unlike WebRTC.
        iceState = IceConnectionState.CONNECTED;
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        remoteStream = new MediaStream();
        final VideoDecoder.ClientCallback decoded = decoderFactory != null ? decoderFactory.callback : null;
        remoteStream.videoTracks.add(new VideoTrack() {
            @Override
            public void onFrame(int width, int height, int rotation) {
                super.onFrame(width, height, rotation);
                if (decoded != null) {
                    decoded.onDecodedFrame();
                }
            }
        });
        remoteStream.audioTracks.add(new AudioTrack());
        observer.onAddStream(remoteStream);
        receive(hostSocket, remoteStream.videoTracks.get(0));
    }

    /** Frames come from the remote peer as datagrams "width height rotation" to the host candidate. */
    private void receive(final DatagramSocket socket, final VideoTrack track) {
        if (socket == null) {
            return;
        }
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[64];
            while (!socket.isClosed()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (IOException e) {
                    return;
                }
                // Each frame arrives here as a plain text datagram of three numbers, unlike
                // WebRTC, which receives encrypted RTP packets and decodes the video from them.
                String[] frame = new String(buffer, 0, packet.getLength()).split(" ");
                bytesReceived += packet.getLength();
                lastPacketTime = System.currentTimeMillis();
                track.onFrame(Integer.parseInt(frame[0]), Integer.parseInt(frame[1]), Integer.parseInt(frame[2]));
            }
        }, "PeerConnection-media");
        thread.setDaemon(true);
        thread.start();
    }
}
