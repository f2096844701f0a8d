/*
 * Runs the player's jobs end to end through PlayerSession. Each test builds a session on a
 * Robolectric activity and loads and inits YsCpSdk, or YsCgSdk for the cloud game, against one
 * CloudPhoneServer started per class. The session then starts and usually waits for the first
 * frame. The engine records each call in Engine.commands as a line of name and arguments, and
 * Engine.send pushes callbacks from the engine side. SDK callbacks land in the session's events
 * list, which tests await while the looper clock moves in 5 ms steps. Building a session clears
 * Engine.commands, so each test sees only its own commands.
 */
package com.gallarel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;

import com.gallarel.base.PlayInfo;
import com.gallarel.log.YSLog;
import com.gallarel.play.YSEnv;

import engine.Engine;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/** The player's jobs, each from YsCpSdk (the cloud game: YsCgSdk) load/init/start to its result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerJobsTest {
    /**
     * Must run before any session is built, since the PlayerSession constructor reads the first
     * phone and the base URL from the static server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        PlayerSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        PlayerSession.server.stop();
    }

    @Test
    public void startConnectsAndShowsTheFirstFrame() {
        PlayerSession s = new PlayerSession().play();
        // The events list is the assertion message, so a failure shows which callbacks did come.
        assertTrue(s.events.toString(), s.events.containsAll(Arrays.asList("init", "connected", "first 720x1280")));
        // the engine logs in to the session the service opened for this cloud phone
        assertTrue(s.command("setLoginParams").contains(" CP10001 "));
        // The 720, 1280 and 30 here are the width, height and fps the session puts in init.
        assertTrue(s.command("setPlayParams").startsWith("setPlayParams com.android.launcher3 2 720 1280 30 "));
    }

    @Test
    public void keysReachTheEngine() {
        PlayerSession s = new PlayerSession().play();
        // Each key call gives two sendKeyEvent commands, 1 then 2, with the same code, in call
        // order. Back, home, menu, volume up and volume down yield 158, 172, 139, 115 and 114.
        s.sdk.back();
        s.sdk.home();
        s.sdk.menu();
        s.sdk.volumeUp();
        s.sdk.volumeDown();
        assertEquals(Arrays.asList("sendKeyEvent 1 158", "sendKeyEvent 2 158", "sendKeyEvent 1 172", "sendKeyEvent 2 172",
                "sendKeyEvent 1 139", "sendKeyEvent 2 139", "sendKeyEvent 1 115", "sendKeyEvent 2 115",
                "sendKeyEvent 1 114", "sendKeyEvent 2 114"), Engine.commands("sendKeyEvent"));
    }

    @Test
    public void touchesReachTheEngineInVideoCoordinates() {
        // Runs once over TCP and once over WebRTC; both renders must give identical commands, and
        // the render's class name labels a failure.
        for (boolean tcp : new boolean[]{true, false}) {
            PlayerSession s = tcp ? new PlayerSession().tcp().play() : new PlayerSession().play();
            View render = s.view.getYsDisplay();
            // Waits for layout, since touch positions are taken from the view's size.
            s.await(() -> render.getWidth() > 0, "layout");
            // With the 720x1280 video turned, half the view's width becomes y 1280/2 = 640. A
            // quarter of its height becomes x 720·3/4 = 540. The second finger, at half that x,
            // gets y 320.
            float x = render.getWidth() / 2f;
            float y = render.getHeight() / 4f;
            render.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            // The UP is recorded with -1 for its x, y and pressure, not with its position.
            render.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            // of two fingers down with ids 1 and 2, the first listed lifts: its own entry reads -1
            MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
            MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
            for (int i = 0; i < 2; i++) {
                ids[i] = new MotionEvent.PointerProperties();
                ids[i].id = i + 1;
                at[i] = new MotionEvent.PointerCoords();
                at[i].x = x / (i + 1);
                at[i].y = y;
                at[i].pressure = 1;
            }
            render.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_UP, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
            // the portrait video lies turned on the view: a quarter down is three quarters across
            assertEquals(render.getClass().getSimpleName(), Arrays.asList("sendTouchEvent 0 1 [540] [640] [1.0]",
                    "sendTouchEvent 1 1 [-1] [-1] [-1.0]", "sendTouchEvent 1 2 [-1, 540] [-1, 320] [-1.0, 1.0]"),
                    Engine.commands("sendTouchEvent"));
        }
    }

    @Test
    public void textAndMessagesGoBothWays() {
        PlayerSession s = new PlayerSession().play();
        s.sdk.sendCopy("from the app");
        s.sdk.sendString("typed");
        // sendTransMsg returns 0 here. The recorded command carries the text before the package
        // name.
        assertEquals(0, s.sdk.sendTransMsg("com.example.service", "hello"));
        assertEquals("sendCopy from the app", s.command("sendCopy"));
        assertEquals("sendString typed", s.command("sendString"));
        assertEquals("sendTransparentMsgReq 0 hello com.example.service", s.command("sendTransparentMsgReq"));
        // Three callbacks are pushed from the engine side, and each is awaited as its own event.
        Engine.send(235, 0, 0, "from the phone", null);
        Engine.send(231, 2, 0, "packet", "com.example.service");
        Engine.send(232, 2, 0, "done", null);
        s.await("copy from the phone");
        s.await("transMsg com.example.service packet");
        s.await("transMsgRes done");
    }

    @Test
    public void profileLevelsAndAutoQualityReachTheEngine() {
        PlayerSession s = new PlayerSession();
        PlayInfo.EncodeConfig[] levels = new PlayInfo.EncodeConfig[3];
        // Level i holds 720/(i+1) by 1280/(i+1) at 30 fps and 2048/(i+1) bitrate: 720x1280 at
        // 2048, then 360x640 at 1024, then 240x426 at 682.
        for (int i = 0; i < 3; i++) {
            levels[i] = new PlayInfo.EncodeConfig();
            levels[i].width = 720 / (i + 1);
            levels[i].height = 1280 / (i + 1);
            levels[i].maxFps = 30;
            levels[i].bitrate = 2048 / (i + 1);
        }
        s.init.put("autoControlQuality", true);
        s.init.put("videoLevels", levels);
        s.play();
        assertEquals("setAutoControlVideoQuality 1", s.command("setAutoControlVideoQuality"));
        // Only the start of the flattened list is checked: the count 3, the first level's fields,
        // then 360, the second level's width.
        assertTrue(s.command("setVideoLevels"), s.command("setVideoLevels")
                .startsWith("setVideoLevels 3 [720, 0, 30, 2048, 2048, 2, 1280, 150, 150, 15, 100, 360, "));
        s.sdk.setStreamProfile(1280, 720, 60, 4096);
        // The call's width 1280, fps 60 and bitrate 4096 reappear in setVideoLevel2.
        assertEquals("setVideoLevel2 1280 0 0 60 0 2 4096", s.command("setVideoLevel2"));
    }

    @Test
    public void pauseStopsTheStreamAndResumeBringsItBack() throws Exception {
        PlayerSession s = new PlayerSession().play();
        String candidate = s.command("sendWebrtcCandidate");
        int port = Integer.parseInt(candidate.substring(0, candidate.indexOf(" typ")).replaceAll(".* ", ""));
        s.sdk.pause();
        assertEquals("AVTransReq 0", s.command("AVTransReq"));
        assertEquals("setReconnectable false", s.command("setReconnectable"));
        // a frame that still comes while paused is not shown
        frame(port, "640 360 0");
        // Twenty 5 ms steps give the paused frame 100 ms of clock to arrive and be dropped.
        for (int i = 0; i < 20; i++) {
            PlayerSession.idle(5);
        }
        assertFalse(s.events.contains("size 640x360"));
        s.sdk.resume();
        assertEquals("setReconnectable true", s.command("setReconnectable"));
        assertEquals("AVTransReq 3", s.command("AVTransReq"));
        // After resume, the same frame must now change the size.
        frame(port, "640 360 0");
        s.await("size 640x360");
    }

    /**
     * Sends the frame text as one UDP packet to loopback. frame.length() counts chars, which match
     * the bytes for the ASCII frames used here.
     */
    private static void frame(int port, String frame) throws Exception {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(frame.getBytes(), frame.length(), InetAddress.getLoopbackAddress(), port));
        }
    }

    @Test
    public void stopReleasesWithoutWaitingOutItsTimeout() throws Exception {
        PlayerSession s = new PlayerSession().tcp().play();
        s.sdk.stop();
        // the clock stands still: a stop that waits out its 3 s never ends
        assertTrue(PlayerSession.still(() -> !Engine.commands("release").isEmpty()));
        assertTrue(s.events.contains("stop"));
        // stop must come before release among the recorded commands.
        assertTrue(Engine.commands.indexOf("stop") < Engine.commands.indexOf("release"));
    }

    @Test
    public void audioPlaysAndMutes() {
        AtomicInteger written = new AtomicInteger();
        // Counts the bytes written to any AudioTrack while the listener is added; the finally
        // block removes it so later tests are not counted.
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> written.addAndGet(data.length);
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            PlayerSession s = new PlayerSession().tcp().play();
            s.await(() -> written.get() > 0, "audio");
            s.sdk.volumeOff();
            assertFalse(s.sdk.isVolumeOn());
            // The first 100 ms after muting let writes already under way finish before the count
            // is taken. The next 200 ms must then add nothing.
            for (int i = 0; i < 20; i++) {
                PlayerSession.idle(5);
            }
            int muted = written.get();
            for (int i = 0; i < 40; i++) {
                PlayerSession.idle(5);
            }
            assertEquals(muted, written.get());
            s.sdk.volumeOn();
            s.await(() -> written.get() > muted, "audio again");
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }

    @Test
    public void sensorsAndGpsReachTheEngine() {
        PlayerSession s = new PlayerSession().play();
        // The expected commands show type 1 recorded as accelerometer and 8 as light; type 14 is
        // refused with -2.
        assertEquals(0, s.sdk.sendSensor(1, 0.5f, 9.75f, 0f));
        assertEquals(0, s.sdk.sendSensor(8, 300f, 0f, 0f));
        assertEquals(-2, s.sdk.sendSensor(14, 1f, 1f, 1f));
        assertEquals(0, s.sdk.sendGps(31.25f, 121.5f));
        assertEquals("sendInputAccelerometer 0.5 9.75 0.0", s.command("sendInputAccelerometer"));
        assertEquals("sendInputLight 300.0", s.command("sendInputLight"));
        // The location line carries latitude and longitude, then six zeros and a trailing space.
        assertEquals("sendInputLocation 31.25 121.5 0.0 0.0 0.0 0.0 0.0 0.0 ", s.command("sendInputLocation"));
    }

    @Test
    public void cameraAndMicStartOnTheCloudPhonesRequest() {
        PlayerSession s = new PlayerSession().play();
        // Each request first shows as a permission event. The later heads carry the request's
        // sizes: 640x480 for the camera and 16000 for the mic.
        Engine.send(245, 212, 0, "{\"width\":640,\"height\":480,\"samples\":0}", null);
        Engine.send(245, 211, 0, "{\"width\":0,\"height\":0,\"samples\":16000}", null);
        s.await("permission " + Manifest.permission.CAMERA);
        s.await("permission " + Manifest.permission.RECORD_AUDIO);
        shadowOf(s.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        s.sdk.openCamera();
        s.sdk.openMic();
        assertEquals("sendVideoHead 212 640 480 0 bytes 0 bytes", s.command("sendVideoHead"));
        assertEquals("sendAudioHead 1 16000 16", s.command("sendAudioHead"));
    }

    @Test
    public void webRtcAnswersTheOfferAndShowsFramesAndStats() {
        PlayerSession s = new PlayerSession().play();
        // The answer SDP must be active and receive-only, with H264 on payload 100.
        assertTrue(s.command("sendWebrtcSdp").contains("a=setup:active\r\na=recvonly\r\na=rtpmap:100 H264/90000\r\n"
                + "a=rtcp-fb:100 rrtr\r\n"));
        assertTrue(s.command("sendWebrtcCandidate").startsWith("sendWebrtcCandidate 0 0 candidate:"));
        // Stats reach onInfo as JSON beginning with the stream's size.
        s.await("info {\"width\":720,\"height\":1280,\"bitrate\"");
    }

    @Test
    public void reportsReachTheCollector() {
        PlayerSession s = new PlayerSession().play();
        // Starting again with an empty key fails with 501001. The collector must then hold both a
        // STAT_INFO and an APP_ERROR report.
        s.sdk.start("", PlayerSession.SECRET);
        s.await("connectFail 501001");
        for (String type : new String[]{"STAT_INFO", "APP_ERROR"}) {
            s.await(() -> {
                // reports is streamed under the server's monitor, so the read does not overlap
                // writes made while holding it.
                synchronized (PlayerSession.server) {
                    return PlayerSession.server.reports.stream().anyMatch(r -> r.get("fact").contains("\"btyp\":\"" + type + "\""));
                }
            }, type);
        }
    }

    @Test
    public void logsGoToLogcatAndToTheEngineOnceLoaded() throws Exception {
        // Marks the engine as not loaded, so the first line goes to logcat only.
        YSLog.setSoLoadSuccess(false);
        YSLog.i("EngineLogTest", "before the engine");
        PlayerSession s = new PlayerSession().load();
        // dataDir is set once the engine has loaded; from then on, log lines are copied to
        // engine.log as well.
        s.await(() -> YSEnv.dataDir != null, "engine log path");
        YSLog.i("EngineLogTest", "with the engine");
        assertEquals(Arrays.asList("before the engine", "with the engine"),
                Arrays.asList(ShadowLog.getLogsForTag("EngineLogTest").stream().map(l -> l.msg).toArray()));
        String engineLog = new String(Files.readAllBytes(new File(YSEnv.dataDir, "engine.log").toPath()));
        assertTrue(engineLog.contains("EngineLogTest: with the engine\n"));
        assertFalse(engineLog.contains("before the engine"));
    }

    @Test
    public void reconnectRenegotiatesTheStream() {
        PlayerSession s = new PlayerSession().play();
        s.sdk.reconnect();
        // Waits for the SDK's reconnect request to reach the engine. Renegotiation must then give
        // a second SDP, a second connected and a second first frame.
        s.command("requestReconnect");
        s.await("reconnect 1");
        s.await(() -> s.events.stream().filter(e -> e.startsWith("first ")).count() == 2, "second first frame");
        assertEquals(2, Engine.commands("sendWebrtcSdp").size());
        assertEquals(2, s.events.stream().filter("connected"::equals).count());
    }

    @Test
    public void orientationFollowsTheCloudPhone() {
        PlayerSession s = new PlayerSession().play();
        // The second value of this engine event is the rotation: 1 turns the activity to
        // landscape, 0 back to portrait.
        Engine.send(202, 1, 0, null, null);
        s.await("rotation 1");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, s.activity.getRequestedOrientation());
        Engine.send(202, 0, 0, null, null);
        s.await("rotation 0");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, s.activity.getRequestedOrientation());
    }

    @Test
    public void cloudGameStreamsPausesResumesAndStops() throws Exception {
        PlayerSession s = new PlayerSession();
        // A game session is addressed by app number and instance group instead of an instance
        // number.
        s.init.remove("instanceNo");
        s.init.put("appNo", 1014);
        s.init.put("instanceGroupNo", 1);
        s.init.put("onlineDuration", 300000);
        s.load(true);
        s.game.getClientTicket();
        s.game.start(PlayerSession.KEY, PlayerSession.SECRET);
        s.await("first ");
        assertTrue(s.events.toString(), s.events.containsAll(Arrays.asList("init", "connected", "first 720x1280")));
        assertTrue(s.command("setLoginParams").contains(" CP10001 "));
        s.game.pause();
        assertEquals("AVTransReq 0", s.command("AVTransReq"));
        s.game.resume();
        assertEquals("AVTransReq 3", s.command("AVTransReq"));
        s.game.stop();
        s.await("stop");
        // As with the phone, release must come while the clock stands still.
        assertTrue(PlayerSession.still(() -> !Engine.commands("release").isEmpty()));
    }
}
