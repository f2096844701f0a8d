/*
 * Checks the rules the player's jobs rest on. Some tests run PlayerSession against the class-wide
 * server and the engine; others call helpers directly: SignedRequest's HMAC, TouchHandler and
 * TouchPointMapper for touch mapping, and RenderSize. Sessions record callbacks in events and the
 * engine records commands, and tests await or compare them. The clock moves only as the tests
 * advance it, so timeouts fire through idle steps or ShadowSystemClock.advanceBy.
 */
package com.gallarel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.MotionEvent;

import com.gallarel.base.platform.PlatformCompat;
import com.gallarel.base.report.ReportState;
import com.gallarel.play.TouchHandler;
import com.gallarel.play.api.SdkView;
import com.gallarel.play.webrtc.TouchPointMapper;
import com.gallarel.videorender.TcpVideoRender;
import com.gallarel.videorender.render.RenderSize;
import com.gallarel.videorender.webrtc.widget.ITouch;
import com.gallarel.videorender.webrtc.widget.WebRtcViewRender;

import engine.Engine;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The rules the player's jobs rest on: connect failures, sign, transport, touch mapping, timing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerRulesTest {
    @BeforeClass
    public static void startServer() throws Exception {
        PlayerSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        PlayerSession.server.stop();
    }

    @Test
    public void connectFailuresCarryTheirCodes() {
        PlayerSession s = new PlayerSession().start("", PlayerSession.SECRET);
        // A failure arrives as connectFail with its code, then its message.
        s.await("connectFail 501001 accessKey为空");
        s.sdk.start(PlayerSession.KEY, "");
        s.await("connectFail 501001 accessSecretKey为空");
        // the service refuses a wrong sign with its code 10002: a code other than 0
        s.sdk.start(PlayerSession.KEY, "not-the-secret");
        s.await("connectFail 502005 10002");
        PlayerSession http = new PlayerSession();
        http.init.put("connectUrl", "/sdk/instance/no-such-connect");
        // A connect path the server lacks fails with 502004. The check below shows the engine was
        // never started by any of these failures.
        http.start(PlayerSession.KEY, PlayerSession.SECRET).await("connectFail 502004 ");
        assertTrue(Engine.commands("start").isEmpty());
    }

    @Test
    public void signIsHmacSha256OfTimestampAndBodyHash() {
        // Data comes first and the key second; the expected hex is the known HMAC-SHA256 result
        // for the key Jefe.
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
                SignedRequest.hmacSha256Hex("what do ya want for nothing?", "Jefe"));
        SignedRequest request = new SignedRequest();
        String sign = request.sign("ak", "sk", "{}");
        // The sign is the HMAC, under the secret, of the request's timestamp, a #, then the fixed
        // hash of the body {}.
        assertEquals(SignedRequest.hmacSha256Hex(request.getTimestamp()
                + "#44136fa355b3678a1146ad16f7e8649e94fb4fc21fe77e8310c060f61caaff8a", "sk"), sign);
    }

    @Test
    public void transportIsWebRtcFirstTcpOnRequestAndTcpAfterANetworkFailure() {
        // protocolMode 4 gives the TCP render from the start.
        assertTrue(new PlayerSession().tcp().play().view.getYsDisplay() instanceof TcpVideoRender);
        PlayerSession s = new PlayerSession().play();
        assertTrue(s.view.getYsDisplay() instanceof WebRtcViewRender);
        // a network failure of the WebRTC stream, with a TCP endpoint in the session: over TCP again
        Engine.send(201, 510005, 0, "network", null);
        s.await(() -> s.events.stream().filter(e -> e.startsWith("first ")).count() == 2, "first frame over TCP");
        assertTrue(s.view.getYsDisplay() instanceof TcpVideoRender);
        // The fallback hides the failure: no disconnect is reported for it.
        assertFalse(s.events.contains("disconnect 510005"));
    }

    @Test
    public void tcpTouchesTurnPortraitVideoAndScaleLandscape() {
        GLSurfaceView view = new GLSurfaceView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 1080, 1920);
        List<String> sent = new ArrayList<>();
        TouchHandler handler = new TouchHandler(null, new byte[0],
                (action, count, xs, ys, force, event) -> sent.add(action + " " + xs[0] + "," + ys[0]), view);
        // The view is 1080x1920 and (270, 480) is a quarter across and a quarter down. For turned
        // 720x1280 video that gives x 720·3/4 = 540 and y 1280/4 = 320. Mirrored, x becomes 720/4
        // = 180. Landscape 1280x720 only scales, giving 320,180.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 270, 480, 0);
        handler.handleTouch(down, new Point(720, 1280), false);
        handler.handleTouch(down, new Point(720, 1280), true);
        handler.handleTouch(down, new Point(1280, 720), false);
        assertEquals(List.of("0 540,320", "0 180,320", "0 320,180"), sent);
    }

    @Test
    public void webRtcTouchesTurnPortraitVideoScaleLandscapeAndLiftToMinusOne() {
        List<String> sent = new ArrayList<>();
        ITouch listener = new ITouch() {
            @Override
            public void onTouchPoints(int action, int count, int[] xs, int[] ys, float[] pressures) {
                sent.add(action + " " + xs[0] + "," + ys[0]);
            }

            @Override
            public void onTouch(MotionEvent event, boolean mirror) {
            }

            @Override
            public void onVideoResolutionChanged(int width, int height, int rotation) {
            }

            @Override
            public void onFirstFrameRendered() {
            }
        };
        RenderSize size = RenderSize.getInstance();
        size.setViewSize(1080, 1920);
        // With no video size yet, mapping refuses the event and returns false, sending nothing.
        size.setVideoSize(0, 0);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 270, 480, 0);
        assertFalse(TouchPointMapper.mapMotionEvent(down, false, listener));
        size.setVideoSize(720, 1280);
        TouchPointMapper.mapMotionEvent(down, false, listener);
        TouchPointMapper.mapMotionEvent(down, true, listener);
        // An UP is sent with -1 for its coordinates.
        TouchPointMapper.mapMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 270, 480, 0), false, listener);
        size.setVideoSize(1280, 720);
        TouchPointMapper.mapMotionEvent(down, false, listener);
        assertEquals(List.of("0 540,320", "0 180,320", "1 -1,-1", "0 320,180"), sent);
    }

    @Test
    public void resumeReconnectsAfterANetworkErrorUnlessThePauseOutlastedTheBuffer() {
        for (long pauseMs : new long[]{1000, 55_000}) {
            PlayerSession s = new PlayerSession().tcp().play();
            s.sdk.pause();
            PlayerSession.idle(5);
            // The code differs per pass, so the await matches only this pass's error and not the
            // static one left by the pass before.
            int code = pauseMs < 54_000 ? 309001 : 309002;
            Engine.send(201, code, 0, "network", null);
            s.await(() -> ReportState.getErrCode() == code, "the disconnect");
            // The pause length passes on the looper clock before resume.
            PlayerSession.idle(pauseMs);
            s.sdk.resume();
            if (pauseMs < 54_000) {
                s.command("requestReconnect");
                s.await("reconnect 1");
            } else {
                // longer than buffer (50 s) and read timeout (4 s) together
                s.await("disconnect 504002");
                assertTrue(Engine.commands("requestReconnect").isEmpty());
            }
            // In neither case does resume send the AVTransReq 3 that follows a plain pause.
            assertFalse(Engine.commands("AVTransReq").contains("AVTransReq 3"));
        }
    }

    @Test
    public void noVideoAndNoInputEndTheSession() throws Exception {
        PlayerSession idle = new PlayerSession();
        // With a foreground timeout of 2 and no input, the session ends with 504003 and a stop
        // command.
        idle.init.put("foregroundTimeOut", 2);
        idle.play();
        idle.await("disconnect 504003");
        assertTrue(Engine.commands.contains("stop"));
        // no frame can come: the WebRTC client is made on the main looper, which stays still here
        PlayerSession dark = new PlayerSession();
        dark.init.put("noVideoDataTimeout", 5);
        dark.start(PlayerSession.KEY, PlayerSession.SECRET);
        PlayerSession.still(() -> dark.events.contains("connected"));
        // Six seconds pass with no frame, past a noVideoDataTimeout of 5. The session then
        // disconnects with 504001 and stops.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        PlayerSession.still(() -> dark.events.contains("stop"));
        // The exact list also proves that no other event came.
        assertEquals(List.of("init", "connected", "disconnect 504001", "stop"), dark.events);
    }

    @Test
    public void aBrokenHardwareDecoderFallsBackToSoftware() {
        // Registers a decoder that throws on use. With autoSwitchDecodeMode the player must move
        // to software decoding, seen as softStart, and still render with no disconnect.
        ShadowMediaCodec.addDecoder("", new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> {
            throw new IllegalStateException("broken decoder");
        }));
        try {
            PlayerSession s = new PlayerSession().tcp();
            s.init.put("autoSwitchDecodeMode", true);
            s.start(PlayerSession.KEY, PlayerSession.SECRET);
            s.command("softStart");
            s.await("first 720x1280");
            assertFalse(s.events.toString(), s.events.stream().anyMatch(e -> e.startsWith("disconnect")));
        } finally {
            // Cleared in finally, so no later test gets the throwing codec.
            ShadowMediaCodec.clearCodecs();
        }
    }

    /**
     * Passes when nothing throws: the view is emptied by removeAll, then still takes an
     * orientation and a video size.
     */
    @Test
    public void aDetachedViewTakesAVideoSize() {
        PlatformCompat.setForcePortrait(true);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            SdkView view = new SdkView(activity);
            view.setUsingSoftDecode(1);
            shadowOf(Looper.getMainLooper()).idle();
            activity.setContentView(view);
            shadowOf(Looper.getMainLooper()).idle();
            view.removeAll();
            view.setVideoOrientation(0);
            view.setVideoSize(720, 1280);
        } finally {
            // Reset in finally, so the forced portrait does not leak into other tests.
            PlatformCompat.setForcePortrait(false);
        }
    }
}
