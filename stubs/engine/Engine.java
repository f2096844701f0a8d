/*
 * Stand-in for the player's native engine (libbase), which no registry serves and which can't run
 * here. Robolectric shadows, registered in src/test/resources/robolectric.properties, take the
 * place of the native methods of YSDataSource, YSEnv, YSLog, YSPlayerSoftImpl and YSViewDisplay.
 * The engine answers as the real one does, through the callbacks the Java side already has: once
 * started it connects after a network delay (event 200), announces the stream's size, parameter
 * sets and audio, and hands out frames paced by the clock; for a WebRTC data source it sends an
 * offer, a candidate once it has the answer, and then streams frames as UDP datagrams to the
 * client's candidate; with a software player it decodes and draws the frames itself. Every command
 * the Java side sends is kept in Engine.commands, in order; what the cloud phone itself sends goes
 * out through Engine.send. It decides nothing for the player.
 */
package engine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.gallarel.log.YSLog;
import com.gallarel.play.DecoderInputBuffer;
import com.gallarel.play.YSDataSource;
import com.gallarel.play.YSEnv;
import com.gallarel.play.YSPlayerSoftImpl;
import com.gallarel.play.YSViewDisplay;
import com.gallarel.play.webrtc.WebrtcDataSource;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

public final class Engine {
    /** Every command the Java side sent, as "name arg arg ...", in the order it came. */
    public static final List<String> commands = Collections.synchronizedList(new ArrayList<>());
    /** Real ms the engine takes to log in to the cloud phone, and to answer on an open connection. */
    static final long CONNECT_MS = 100;
    static final long LATENCY_MS = 10;
    private static final Map<Long, Object> contexts = new ConcurrentHashMap<>();
    private static final AtomicLong nextContext = new AtomicLong(1);
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static volatile Stream current;
    private static volatile String logFile;

    private Engine() {
    }

    /** The recorded commands with this name, in order. */
    public static List<String> commands(String name) {
        List<String> found = new ArrayList<>();
        synchronized (commands) {
            for (String command : commands) {
                if (command.equals(name) || command.startsWith(name + " ")) {
                    found.add(command);
                }
            }
        }
        return found;
    }

    /** An event of the cloud phone to the session started last, as postEventFromNative takes it. */
    public static void send(int what, int arg1, int arg2, String obj, String msg) {
        current.post(what, arg1, arg2, obj, msg);
    }

    static void record(String name, Object... args) {
        StringBuilder line = new StringBuilder(name);
        for (Object arg : args) {
            line.append(' ');
            if (arg instanceof int[]) {
                line.append(Arrays.toString((int[]) arg));
            } else if (arg instanceof float[]) {
                line.append(Arrays.toString((float[]) arg));
            } else if (arg instanceof byte[]) {
                line.append(((byte[]) arg).length).append(" bytes");
            } else {
                line.append(arg);
            }
        }
        commands.add(line.toString());
    }

    /** Gives the object a native context, kept in its field mNativeContext. */
    static void attach(Object real, Object engineSide) {
        long context = nextContext.getAndIncrement();
        contexts.put(context, engineSide);
        for (Class<?> c = real.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("mNativeContext");
                field.setAccessible(true);
                field.setLong(real, context);
                return;
            } catch (ReflectiveOperationException e) {
                // declared further up
            }
        }
    }

    /** Calls a Java method the engine calls back through JNI (target: object, or class for a static). */
    static Object call(Object target, String name, Object... args) {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    try {
                        method.setAccessible(true);
                        return method.invoke(target instanceof Class ? null : target, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalStateException("no method " + name);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Implements(value = YSEnv.class, isInAndroidSdk = false)
    public static class Env {
        @Implementation
        protected static void nativeInit(int logLevel, String logPath) {
            record("init", logLevel, logPath);
            logFile = logPath == null ? null : logPath + "/engine.log";
        }

        @Implementation
        protected static String nativeVersion() {
            return "stand-in";
        }

        @Implementation
        protected static int nativeGenId() {
            return nextId.getAndIncrement();
        }
    }

    /** The engine's log: logcat, and the log file when the engine was given a log path. */
    @Implements(value = YSLog.class, isInAndroidSdk = false)
    public static class Log {
        @Implementation
        protected static void nativeWrite(int priority, String tag, String msg) {
            android.util.Log.println(priority, tag, msg);
            String file = logFile;
            if (file != null) {
                synchronized (Log.class) {
                    new File(file).getParentFile().mkdirs();
                    try (FileWriter out = new FileWriter(file, true)) {
                        out.write(tag + ": " + msg + "\n");
                    } catch (IOException ignored) {
                        // a log line that can't be written is lost, as in the engine
                    }
                }
            }
        }
    }

    /** One session with the cloud phone: the engine side of a YSDataSource. */
    @Implements(value = YSDataSource.class, isInAndroidSdk = false)
    public static class Stream {
        private static final byte[] SPS = {0, 0, 0, 1, 0x67, 0x42, 0, 0x1f};
        private static final byte[] PPS = {0, 0, 0, 1, 0x68, (byte) 0xce, 0x3c, (byte) 0x80};
        private static final byte[] VPS_H265 = {0, 0, 0, 1, 0x40, 1, 0x0c, 1};
        private static final byte[] SPS_H265 = {0, 0, 0, 1, 0x42, 1, 1, 1};

        @RealObject
        YSDataSource real;
        private Handler handler;
        private HandlerThread thread;
        private volatile int width = 720;
        private volatile int height = 1280;
        private volatile int fps = 30;
        private volatile int encodeType = 2;
        private volatile boolean audio;
        private volatile boolean streaming;
        private volatile boolean paused;
        private volatile boolean stopped;
        private long nextVideo;
        private long nextAudio;
        private int videoFrames;
        private int audioFrames;
        private int level;
        private DatagramSocket media;
        private volatile InetSocketAddress client;
        private volatile Soft softPlayer;

        void post(int what, int arg1, int arg2, String obj, String msg) {
            call(YSDataSource.class, "postEventFromNative", real, what, arg1, arg2, obj, msg);
        }

        private boolean webrtc() {
            return real instanceof WebrtcDataSource;
        }

        private void later(Runnable task) {
            later(task, LATENCY_MS);
        }

        private void later(Runnable task, long ms) {
            handler.post(() -> {
                sleep(ms);
                if (!stopped) {
                    task.run();
                }
            });
        }

        private int frameMs() {
            return 1000 / Math.max(fps, 1);
        }

        void start() {
            stopped = false;
            current = this;
            later(this::connect, CONNECT_MS);
        }

        private void connect() {
            if (webrtc()) {
                post(250, 0, 0, null, null);
                post(200, 0, 0, null, null);
                post(252, 6, 0, offer(), null);
            } else {
                post(253, 0, 0, null, null);
                post(200, 0, 0, null, null);
                announce();
            }
        }

        /** The stream as it starts: size and parameter sets, audio, then frames. */
        private void announce() {
            boolean hevc = encodeType == 10;
            call(real, "nativeOnVideoStreamChanged", width, height, hevc ? VPS_H265 : SPS, hevc ? SPS_H265 : PPS);
            if (audio) {
                call(real, "nativeOnAudioStreamChanged", 1, 64000, 48000, 2);
            }
            streaming = true;
            if (softPlayer != null) {
                handler.post(this::draw);
            }
        }

        private String offer() {
            String codec = encodeType == 10 ? "96 H265" : "100 H264";
            return "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=group:BUNDLE 0 1\r\n"
                    + "m=video 9 UDP/TLS/RTP/SAVPF " + codec.substring(0, codec.indexOf(' ')) + "\r\nc=IN IP4 0.0.0.0\r\n"
                    + "a=mid:0\r\na=setup:actpass\r\na=sendonly\r\na=rtpmap:" + codec + "/90000\r\n"
                    + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\na=mid:1\r\na=setup:actpass\r\n"
                    + "a=sendonly\r\na=rtpmap:111 opus/48000/2\r\n";
        }

        private void stopStream() {
            stopped = true;
            streaming = false;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (media != null) {
                media.close();
                media = null;
            }
        }

        private void reconnect() {
            post(199, 1, 0, null, null);
            later(() -> {
                if (webrtc()) {
                    post(250, 0, 1, null, null);
                    post(200, 0, 0, null, null);
                    post(252, 6, 0, offer(), null);
                } else {
                    post(200, 0, 0, null, null);
                    announce();
                }
            });
        }

        /** A frame for the player to pop, when one is due by the clock; else waits and gives 0. */
        private int pop(DecoderInputBuffer buffer, boolean video, int timeoutMs) {
            byte[] frame = null;
            synchronized (this) {
                if (stopped) {
                    return -1;
                }
                long now = SystemClock.uptimeMillis();
                if (streaming && !paused && video && now >= nextVideo) {
                    nextVideo = now + frameMs();
                    frame = new byte[]{0, 0, 0, 1, (byte) (videoFrames == 0 ? 0x65 : 0x41), (byte) videoFrames, 0, 0};
                    buffer.pts = buffer.dts = (long) videoFrames++ * frameMs();
                } else if (streaming && !paused && !video && audio && now >= nextAudio) {
                    nextAudio = now + 21;
                    frame = new byte[64];
                    frame[0] = 0x21;
                    buffer.pts = buffer.dts = audioFrames++ * 21L;
                }
            }
            if (frame == null) {
                sleep(timeoutMs);
                return 0;
            }
            buffer.setData(frame);
            return frame.length;
        }

        /** Software decoding: the engine draws each due frame into the display's bitmap. */
        private void draw() {
            Soft player = softPlayer;
            if (!streaming || player == null || player.display == null) {
                return;
            }
            if (!paused) {
                Bitmap bitmap = (Bitmap) call(player.display.real, "nativePrepareBitmap", width, height);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.eraseColor(Color.DKGRAY);
                }
                call(player.display.real, "nativePostRender");
                if (videoFrames++ == 0) {
                    call(YSPlayerSoftImpl.class, "postEventFromNative", player.real, 200, width, height, null);
                }
            }
            handler.postDelayed(this::draw, frameMs());
        }

        /** WebRTC: the next frame as a datagram to the client's candidate. */
        private void sendFrame() {
            if (stopped || media == null) {
                return;
            }
            if (!paused && client != null) {
                byte[] frame = (width + " " + height + " 0").getBytes();
                try {
                    media.send(new DatagramPacket(frame, frame.length, client));
                    videoFrames++;
                } catch (IOException ignored) {
                    // a lost datagram is a lost frame
                }
            }
            handler.postDelayed(this::sendFrame, frameMs());
        }

        @Implementation
        protected void nativeSetup(int id) {
            thread = new HandlerThread("engine-" + id);
            thread.start();
            handler = new Handler(thread.getLooper());
            attach(real, this);
            record("setup", id);
        }

        @Implementation
        protected void nativeRelease() {
            record("release");
            stopStream();
            thread.quitSafely();
        }

        @Implementation
        protected int nativeStart() {
            record("start");
            start();
            return 0;
        }

        @Implementation
        protected void nativeStop() {
            record("stop");
            stopStream();
        }

        @Implementation
        protected int nativeRequestReconnect() {
            record("requestReconnect");
            reconnect();
            return 0;
        }

        @Implementation
        protected int nativeAVTransReq(int type) {
            record("AVTransReq", type);
            paused = type == 0;
            return 0;
        }

        @Implementation
        protected int nativePopVideoFrame(DecoderInputBuffer buffer, int timeoutMs) {
            return pop(buffer, true, timeoutMs);
        }

        @Implementation
        protected int nativePopAudioFrame(DecoderInputBuffer buffer, int timeoutMs) {
            return pop(buffer, false, timeoutMs);
        }

        @Implementation
        protected int nativeGetVideoFrameCount() {
            return videoFrames;
        }

        @Implementation
        protected int nativeGetAudioFrameCount() {
            return audioFrames;
        }

        @Implementation
        protected void nativeCollectDecodeTime(int ms) {
        }

        @Implementation
        protected void nativeCollectVideoRenderer() {
        }

        @Implementation
        protected int nativeCurrentControlMode() {
            return 0;
        }

        @Implementation
        protected int nativeSetLoginParams(String ip, int port, int userId, int enterpriseId, String sessionId,
                                           String instanceNo, String platform, int channelClass, int controlKey,
                                           String platCode, int protocolType) {
            record("setLoginParams", ip, port, userId, enterpriseId, sessionId, instanceNo, platform, channelClass,
                    controlKey, platCode, protocolType);
            return 0;
        }

        @Implementation
        protected int nativeSetPlayParams(String key, int encodeType, int width, int height, int maxFps, int minFps,
                                          int bitrate, int gop, int lineId, int defaultLine, int audio,
                                          int connectionType, int connectVersion) {
            record("setPlayParams", key, encodeType, width, height, maxFps, minFps, bitrate, gop, lineId, defaultLine,
                    audio, connectionType, connectVersion);
            this.encodeType = encodeType;
            if (width > 0 && height > 0) {
                this.width = width;
                this.height = height;
            }
            if (maxFps > 0) {
                this.fps = maxFps;
            }
            this.audio = audio == 3;
            return 0;
        }

        @Implementation
        protected void nativeSetControlSdkInformation(String json, int length) {
            record("setControlSdkInformation", json);
        }

        @Implementation
        protected int nativeSetVideoLevels(byte[] levels, int count) {
            int[] values = new int[levels.length / 4];
            ByteBuffer.wrap(levels).order(ByteOrder.nativeOrder()).asIntBuffer().get(values);
            record("setVideoLevels", count, values);
            return 0;
        }

        @Implementation
        protected int nativeSetVideoLevel(int level) {
            record("setVideoLevel", level);
            this.level = level;
            return 0;
        }

        @Implementation
        protected int nativeSetVideoLevel2(int a, int b, int c, int d, int e, int f, int g) {
            record("setVideoLevel2", a, b, c, d, e, f, g);
            return 0;
        }

        @Implementation
        protected int nativeGetVideoLevel() {
            return level;
        }

        @Implementation
        protected void nativeSetGateWayControlInfo(String host, int port) {
            record("setGateWayControlInfo", host, port);
        }

        @Implementation
        protected void nativeSetBusinessType(int type) {
            record("setBusinessType", type);
        }

        @Implementation
        protected void nativeSetAutoControlVideoQuality(int mode) {
            record("setAutoControlVideoQuality", mode);
        }

        @Implementation
        protected void nativeRequestTimeStamp(boolean withAudio, boolean withVideo) {
            record("requestTimeStamp", withAudio, withVideo);
        }

        @Implementation
        protected void nativeSetDiscardVideoFrameNum(int num) {
            record("setDiscardVideoFrameNum", num);
        }

        @Implementation
        protected void nativeSetReconnectable(boolean reconnectable) {
            record("setReconnectable", reconnectable);
        }

        @Implementation
        protected void nativeSetId(int id) {
            record("setId", id);
        }

        @Implementation
        protected int nativeSetSessionId(String sessionId) {
            record("setSessionId", sessionId);
            return 0;
        }

        @Implementation
        protected void nativeSetFixedResolution(boolean fixed) {
            record("setFixedResolution", fixed);
        }

        @Implementation
        protected void nativeSetInstanceType(int type) {
            record("setInstanceType", type);
        }

        @Implementation
        protected void nativeSetExtraData(int key, String value) {
            record("setExtraData", key, value);
        }

        @Implementation
        protected void nativeSaveVideo(String url) {
            record("saveVideo", url);
        }

        @Implementation
        protected void nativeSaveAudio(String url) {
            record("saveAudio", url);
        }

        @Implementation
        protected void nativeSaveAV(String url) {
            record("saveAV", url);
        }

        @Implementation
        protected int nativeScreenSharing(int code) {
            record("screenSharing", code);
            return 0;
        }

        @Implementation
        protected int nativeSendKeyEvent(int action, int key) {
            record("sendKeyEvent", action, key);
            return 0;
        }

        @Implementation
        protected int nativeSendTouchEvent(int action, int count, int[] xs, int[] ys, float[] force) {
            record("sendTouchEvent", action, count, Arrays.copyOf(xs, count), Arrays.copyOf(ys, count),
                    Arrays.copyOf(force, count));
            return 0;
        }

        @Implementation
        protected int nativeSendControlGrant(boolean grant) {
            record("sendControlGrant", grant);
            return 0;
        }

        @Implementation
        protected int nativeSendCopy(String data) {
            record("sendCopy", data);
            return 0;
        }

        @Implementation
        protected int nativeSendString(String data) {
            record("sendString", data);
            return 0;
        }

        @Implementation
        protected int nativeSendTransparentMsgReq(int index, String packet, String code) {
            record("sendTransparentMsgReq", index, packet, code);
            return 0;
        }

        @Implementation
        protected int nativeSendTransparentMsgRes(int index, int code, String msg) {
            record("sendTransparentMsgRes", index, code, msg);
            return 0;
        }

        @Implementation
        protected int nativeSendInputGravity(float x, float y, float z) {
            record("sendInputGravity", x, y, z);
            return 0;
        }

        @Implementation
        protected int nativeSendInputGyro(float x, float y, float z) {
            record("sendInputGyro", x, y, z);
            return 0;
        }

        @Implementation
        protected int nativeSendInputAccelerometer(float x, float y, float z) {
            record("sendInputAccelerometer", x, y, z);
            return 0;
        }

        @Implementation
        protected int nativeSendInputMagnetometer(float x, float y, float z) {
            record("sendInputMagnetometer", x, y, z);
            return 0;
        }

        @Implementation
        protected int nativeSendInputCompass(float x, float y, float z) {
            record("sendInputCompass", x, y, z);
            return 0;
        }

        @Implementation
        protected int nativeSendInputPressure(float x) {
            record("sendInputPressure", x);
            return 0;
        }

        @Implementation
        protected int nativeSendInputAltimeter(float x, float y) {
            record("sendInputAltimeter", x, y);
            return 0;
        }

        @Implementation
        protected int nativeSendInputProximity(float x) {
            record("sendInputProximity", x);
            return 0;
        }

        @Implementation
        protected int nativeSendInputLight(float x) {
            record("sendInputLight", x);
            return 0;
        }

        @Implementation
        protected int nativeSendInputStepDetector(float x) {
            record("sendInputStepDetector", x);
            return 0;
        }

        @Implementation
        protected int nativeSendInputStepCount(float x) {
            record("sendInputStepCount", x);
            return 0;
        }

        @Implementation
        protected int nativeSendInputTemperature(float x) {
            record("sendInputTemperature", x);
            return 0;
        }

        @Implementation
        protected int nativeSendInputLocation(float latitude, float longitude, float altitude, float bearing, float speed,
                                              float verticalAccuracy, float horizontalAccuracy, float accuracy,
                                              String provider) {
            record("sendInputLocation", latitude, longitude, altitude, bearing, speed, verticalAccuracy,
                    horizontalAccuracy, accuracy, provider);
            return 0;
        }

        @Implementation
        protected int nativeSendInputGameController(int a, int b, int c, int d, int e, int f, int g, int h, int i) {
            record("sendInputGameController", a, b, c, d, e, f, g, h, i);
            return 0;
        }

        @Implementation
        protected int nativeSendInputEmpty(byte[] data) {
            record("sendInputEmpty", data);
            return 0;
        }

        @Implementation
        protected int nativeSendAudioHead(int type, int sampleRate, int channelCount) {
            record("sendAudioHead", type, sampleRate, channelCount);
            return 0;
        }

        @Implementation
        protected int nativeSendAudio(int type, byte[] data) {
            record("sendAudio", type, data);
            return 0;
        }

        @Implementation
        protected int nativeSendVideoHead(int type, int width, int height, byte[] sps, byte[] pps) {
            record("sendVideoHead", type, width, height, sps, pps);
            return 0;
        }

        @Implementation
        protected int nativeSendVideo(int type, byte[] data) {
            record("sendVideo", type, data);
            return 0;
        }

        /** The client's answer: the engine gives its own candidate back. */
        @Implementation
        protected void nativeSendWebrtcSdp(String sdp) {
            record("sendWebrtcSdp", sdp);
            try {
                if (media == null) {
                    media = new DatagramSocket(0, InetAddress.getLoopbackAddress());
                }
            } catch (IOException e) {
                return;
            }
            String candidate = "{\"sdpMid\":\"0\",\"sdpMLineIndex\":0,\"candidate\":\"candidate:1 1 udp 2122260223 127.0.0.1 "
                    + media.getLocalPort() + " typ host\"}";
            later(() -> post(252, 9, 0, candidate, null));
        }

        /** The client's candidate: frames go there from now on. */
        @Implementation
        protected void nativeSendWebrtcCandidate(String sdpMid, int sdpMLineIndex, String candidate) {
            record("sendWebrtcCandidate", sdpMid, sdpMLineIndex, candidate);
            Matcher address = Pattern.compile("(\\d+\\.\\d+\\.\\d+\\.\\d+) (\\d+)").matcher(candidate);
            if (address.find()) {
                boolean first = client == null;
                client = new InetSocketAddress(address.group(1), Integer.parseInt(address.group(2)));
                if (first) {
                    later(this::sendFrame);
                }
            }
        }
    }

    /** The engine side of a software player: it decodes its stream and draws into its display. */
    @Implements(value = YSPlayerSoftImpl.class, isInAndroidSdk = false)
    public static class Soft {
        @RealObject
        YSPlayerSoftImpl real;
        private int id;
        private Stream stream;
        private Display display;

        @Implementation
        protected void nativeSetup() {
            id = nextId.getAndIncrement();
            attach(real, this);
        }

        @Implementation
        protected int nativeGetId() {
            return id;
        }

        @Implementation
        protected void nativeSetDatasource(long context) {
            stream = (Stream) contexts.get(context);
        }

        @Implementation
        protected void nativeSetDisplay(long context) {
            display = (Display) contexts.get(context);
        }

        @Implementation
        protected int nativeStart() {
            record("softStart", id);
            stream.softPlayer = this;
            stream.start();
            return 0;
        }

        @Implementation
        protected void nativeStop() {
            record("softStop", id);
            stream.stopStream();
        }

        @Implementation
        protected void nativeRelease() {
        }
    }

    /** The engine side of a software display: the bitmaps it draws into. */
    @Implements(value = YSViewDisplay.class, isInAndroidSdk = false)
    public static class Display {
        @RealObject
        YSViewDisplay real;

        @Implementation
        protected void nativeSetup() {
            attach(real, this);
        }

        @Implementation
        protected void nativeRelease() {
        }

        @Implementation
        protected int nativeLockRenderer() {
            return 0;
        }

        @Implementation
        protected void nativeUnlockRenderer() {
        }

        @Implementation
        protected void nativeResetVideoSize(int width, int height) {
        }
    }
}
