/*
 * Opens a cloud phone from the cloud tab and runs SdkPlusActivity under Robolectric, checking the
 * engine's recorded commands, the render size and the keys the service issued. A static
 * initialiser lets Retrofit pick its device platform before anything else in this sandbox loads
 * it. await advances the main looper's clock in small steps, since the engine paces frames by that
 * clock. After each test, the screens are closed and the activity is taken down if still alive.
 */
package com.gallarel.oem.client.contral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.gallarel.oem.client.MainActivity;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.StandInService;
import com.gallarel.oem.client.index.CloudFragmentTest;
import com.gallarel.play.api.BottomBar;
import com.gallarel.play.api.SdkView;
import com.gallarel.uisdk.application.form.SdkInitParam;
import com.gallarel.uisdk.bean.AuthInfo;
import com.gallarel.uisdk.ui.YS_UploadActivity;
import com.gallarel.uisdk.utils.DataKit;
import com.gallarel.videorender.render.RenderSize;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import engine.Engine;
import server.CloudPhoneServer;

/**
 * A tap on a cloud phone opens it in SdkPlusActivity, which starts the UI SDK with the keys the
 * service issues for that phone; the stream, the keys and the float-ball menu work there and follow
 * the activity's life. Retrofit picks its platform once per sandbox by java.vm.name, and on a device
 * ("Dalvik") the UI SDK's service calls back on the main thread: this class takes its own sandbox
 * (instrumentedPackages) and lets Retrofit see the device's name while it picks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class SdkPlusActivityTest {
    static {
        // Runs once per sandbox, before any test, so retrofit2.Platform is first loaded here under
        // the device's VM name.
        StandInService.retrofitAsOnADevice();
    }

    private static final CloudPhoneServer SERVER = StandInService.SERVER;
    private ActivityController<SdkPlusActivity> controller;

    @After
    public void close() {
        CloudFragmentTest.closeScreens();
        // The test sets controller to null after destroying it itself, so the activity is never
        // destroyed twice.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Runs the main looper and lets the clock go on in small steps (the engine paces its frames by it). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 2000 rounds of 5 ms looper time, about 10 s of clock in all, with 1 ms of real
        // sleep so worker threads can deliver.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            Thread.sleep(1);
        }
        // On failure, the message lists every command the engine recorded, to show how far the
        // start got.
        assertTrue(Engine.commands.toString(), condition.getAsBoolean());
    }

    /** A tap on the float ball; returns the menu it opens. */
    private View openMenu(SdkPlusActivity sdk) {
        ShadowWindowManagerImpl windows = Shadow.extract(sdk.getWindowManager());
        // The ball is a view added through the window manager, not part of the activity's layout,
        // so it is found among the window's views by its class's simple name.
        View ball = windows.getViews().stream().filter(v -> v.getClass().getSimpleName().equals("Ball")).findFirst().get();
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Down and up at the same point, 50 ms apart.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is a DialogFragment tagged "flotBallMenu"; requireView throws if the tap did
        // not open it.
        return ((DialogFragment) sdk.getSupportFragmentManager().findFragmentByTag("flotBallMenu")).requireView();
    }

    private static String toast() {
        // The SDK's toasts carry a custom view, so the text is read from its TextView rather than
        // the toast's own text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.gallarel.uisdk.R.id.ys_toast_tv)).getText().toString();
    }

    @Test
    public void opensAPhoneAndControlsItWhileTheScreenLives() throws Exception {
        MainActivity main = CloudFragmentTest.openCloudTab("13800000001", 0, 4);
        CloudFragmentTest.card(main, 0).findViewById(R.id.adapter_plane).performClick();
        // The card's click starts SdkPlusActivity with its SdkInitParam under "initParam".
        Intent open = shadowOf(main).getNextStartedActivity();
        SdkInitParam param = (SdkInitParam) open.getSerializableExtra("initParam");
        assertEquals("10001", param.getUid());
        assertEquals("CP10001", param.getInstanceNo());

        Engine.commands.clear();
        // Clears the commands and zeroes the video size, so the wait below passes only on a frame
        // produced by this run.
        RenderSize.getInstance().setVideoSize(0, 0);
        controller = Robolectric.buildActivity(SdkPlusActivity.class, open).setup();
        SdkPlusActivity sdk = controller.get();
        // init, security-token, start with the keys issued for this phone, and the stream's first frame
        await(() -> RenderSize.getInstance().getVideoHeight() == param.getHeight());
        assertEquals((int) param.getWidth(), RenderSize.getInstance().getVideoWidth());
        AuthInfo auth = DataKit.getAuthInfo(sdk);
        synchronized (SERVER) {
            // The access key the SDK holds must be one the service issued for this phone, with the
            // matching secret.
            CloudPhoneServer.Key key = SERVER.keys.get(auth.getAccessKey());
            assertEquals("CP10001", key.instanceNo);
            assertEquals(key.secret, auth.getAccessSecretKey());
        }

        SdkView view = sdk.findViewById(R.id.sdk_plus_view);
        BottomBar bar = view.getBottomBar();
        // Bottom bar children 1, 3 and 5; each click yields two sendKeyEvent commands, first with
        // 1 then with 2, for one key code, giving the six commands in click order.
        for (int i : new int[]{1, 3, 5}) {
            bar.getChildAt(i).performClick();
        }
        assertEquals(Arrays.asList("sendKeyEvent 1 158", "sendKeyEvent 2 158", "sendKeyEvent 1 172", "sendKeyEvent 2 172",
                "sendKeyEvent 1 139", "sendKeyEvent 2 139"), Engine.commands("sendKeyEvent"));

        View menu = openMenu(sdk);
        menu.findViewById(com.gallarel.uisdk.R.id.clarity).performClick();
        menu.findViewById(com.gallarel.uisdk.R.id.clarity_high).performClick();
        // Choosing high clarity sends one setVideoLevel2 command with exactly these arguments.
        assertTrue(Engine.commands("setVideoLevel2").contains("setVideoLevel2 1080 0 0 60 0 2 4096"));
        openMenu(sdk).findViewById(com.gallarel.uisdk.R.id.resstart).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.gallarel.uisdk.R.id.ys_dialog_enter_btn).performClick();
        StandInService.idleUntil(() -> toast().startsWith("设备即将重启"), 10_000);
        synchronized (SERVER) {
            // Removing every non-digit leaves only the digits of the toast, read as the id of the
            // task the service created for this phone.
            assertEquals("CP10001", SERVER.tasks.get(Long.parseLong(toast().replaceAll("\\D", ""))).instanceNo);
        }
        openMenu(sdk).findViewById(com.gallarel.uisdk.R.id.hide_virtual_key).performClick();
        // Hiding the virtual keys makes the bottom bar GONE.
        assertEquals(View.GONE, view.getBottomBarVisibility());
        openMenu(sdk).findViewById(com.gallarel.uisdk.R.id.upload_apk).performClick();
        assertEquals(YS_UploadActivity.class.getName(), shadowOf(sdk).getNextStartedActivity().getComponent().getClassName());

        Engine.commands.clear();
        // A pause then a resume sends AVTransReq 0 and then AVTransReq 3, as the list checks.
        controller.pause().resume();
        assertEquals(Arrays.asList("AVTransReq 0", "AVTransReq 3"), Engine.commands("AVTransReq"));
        controller.pause().stop().destroy();
        controller = null;
        // The engine's release can come after destroy returns, so the test waits for it with the
        // clock running.
        await(() -> !Engine.commands("release").isEmpty());
        // stop must have been recorded before release.
        assertTrue(Engine.commands.indexOf("stop") < Engine.commands.indexOf("release"));
    }
}
