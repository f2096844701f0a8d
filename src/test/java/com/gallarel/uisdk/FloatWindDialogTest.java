/*
 * Exercises the float-ball menu end to end under Robolectric. Each test opens a session through
 * the base class, opens the menu, clicks its views, and checks the effect on the commands Engine
 * records, on toasts and dialogs, on the mock server's tasks, and on the SdkView's bottom bar.
 * Work that a click schedules on the main thread is run by idling the main looper for a set time.
 * Work on other threads is waited for with await. last, background and view are small lookups: the
 * newest command, a view's background resource id, and a view inside either a dialog or a view.
 */
package com.gallarel.uisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gallarel.uisdk.application.MatrixSdkPlusClient;
import com.gallarel.uisdk.application.form.ClarityEnum;
import com.gallarel.uisdk.ui.YS_UploadActivity;
import com.gallarel.uisdk.utils.DataKit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import engine.Engine;

/** The float-ball menu (FloatWindDialog): clarity, reboot, reset, virtual keys, the way to the upload screen. */
public class FloatWindDialogTest extends UiSdkTestBase {

    @Test
    public void clarityIsSavedAndHighlighted() throws Exception {
        // Choosing HIGH through the client sends setVideoLevel2 with 1080, 60 and 4096 before any
        // menu exists. The menu built afterwards marks high in blue and auto in white.
        openStream();
        MatrixSdkPlusClient.me().clarity(ClarityEnum.HIGH);
        assertEquals("setVideoLevel2 1080 0 0 60 0 2 4096", last(commands("setVideoLevel2")));
        View menu = openMenu();
        assertEquals(R.drawable.shape_bg_blue_r10, background(menu, R.id.clarity_high));
        assertEquals(R.drawable.shape_bg_white_r10, background(menu, R.id.clarity_auto));

        // This click swaps the main panel for the clarity panel inside the same menu view.
        menu.findViewById(R.id.clarity).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.clarity_panel).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.menu_panel).getVisibility());
        menu.findViewById(R.id.clarity_fluid).performClick();
        // Runs 200 ms of main-looper time so the delayed work from the fluid click has run before
        // the toast and the command are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("切换成功，已经为您切换到流畅", lastToast());
        assertEquals("setVideoLevel2 720 0 0 30 0 2 1024", last(Engine.commands("setVideoLevel2")));
        // The choice persists in DataKit's conf, with fluid stored as 1.
        assertEquals(1, (int) DataKit.getConf(activity, R.string.group_api_conf_clear, R.string.group_api_conf_key_clear, 0));
        // A new menu is opened to check that the highlight now follows the saved choice: fluid is
        // blue and high is white.
        menu = openMenu();
        assertEquals(R.drawable.shape_bg_blue_r10, background(menu, R.id.clarity_fluid));
        assertEquals(R.drawable.shape_bg_white_r10, background(menu, R.id.clarity_high));
    }

    @Test
    public void aMenuOpenWhileTheScreenIsRecreatedCloses() throws Exception {
        openCloudPhone();
        openMenu();
        // recreate() destroys the activity and builds a new one. The menu fragment tagged
        // flotBallMenu must not reappear in the new activity's fragment manager.
        activity = phoneScreen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("flotBallMenu"));
    }

    @Test
    public void rebootAsksThenToastsTheTask() throws Exception {
        openCloudPhone();
        openMenu().findViewById(R.id.resstart).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确定重启云手机", this.<TextView>view(confirm, R.id.ys_dialog_msg).getText().toString());
        confirm.findViewById(R.id.ys_dialog_enter_btn).performClick();
        // await polls because the reboot answer arrives off the main thread.
        await(() -> lastToast() != null && lastToast().startsWith("设备即将重启"));
        // The task id is the only run of digits in the toast, so removing every non-digit with \D
        // leaves the id used to look the task up on the mock server.
        long task = Long.parseLong(lastToast().replaceAll("\\D", ""));
        assertEquals("reboot done", server.tasks.get(task).executeMsg);
    }

    @Test
    public void resetCountsDownThenShowsTheTaskResult() throws Exception {
        openCloudPhone();
        openMenu().findViewById(R.id.restore_settings).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        TextView ack = confirm.findViewById(R.id.ys_dialog_enter_btn);
        // Reset's confirm button starts disabled. Five seconds of looper time run its countdown,
        // re-enable it and restore the confirm text.
        assertFalse(ack.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ack.isEnabled());
        assertEquals("确认", ack.getText().toString());
        ack.performClick();
        // the query waits 10 s on its own thread; an interrupt ends the wait (the code then queries)
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getClass().getSimpleName().equals("QueryResultThread")));
        // Interrupting every thread of that class cuts the wait short. The result dialog then
        // replaces confirm, and the next await detects that by object identity.
        Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getSimpleName().equals("QueryResultThread")).forEach(Thread::interrupt);
        await(() -> ShadowDialog.getLatestDialog() != confirm);
        assertEquals("已经成功恢复出厂设置",
                this.<TextView>view(ShadowDialog.getLatestDialog(), R.id.ys_dialog_msg).getText().toString());
    }

    @Test
    public void virtualKeysHideAndShow() throws Exception {
        openCloudPhone();
        View menu = openMenu();
        // The title text contains a line break and changes after each toggle. The menu is reopened
        // each time, so the label is read from a newly built view.
        assertEquals("隐藏虚\n拟键", this.<TextView>view(menu, R.id.display_title).getText().toString());
        menu.findViewById(R.id.hide_virtual_key).performClick();
        assertEquals(View.GONE, sdkView.getBottomBarVisibility());
        menu = openMenu();
        assertEquals("显示虚\n拟键", this.<TextView>view(menu, R.id.display_title).getText().toString());
        menu.findViewById(R.id.hide_virtual_key).performClick();
        assertEquals(View.VISIBLE, sdkView.getBottomBarVisibility());
    }

    @Test
    public void uploadPausesTheStreamAndOpensTheUploadScreen() throws Exception {
        openStream();
        openMenu().findViewById(R.id.upload_apk).performClick();
        // Upload pauses the stream with a single "AVTransReq 0" and starts YS_UploadActivity,
        // which is read from the shadow's next started intent.
        assertEquals(List.of("AVTransReq 0"), commands("AVTransReq"));
        assertEquals(YS_UploadActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutKeysOnlyTheBasicControlsWork() {
        // Only init runs here, with no start, and opening the menu shows the toast about missing
        // authentication.
        init(server.baseUrl());
        View menu = openMenu();
        assertEquals("服务初始化失败，认证信息缺失，功能不可用", lastToast());
        Dialog before = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.resstart).performClick();
        // Reboot needs the keys, so its click opens no dialog: the latest dialog is still the same
        // object. Hiding the virtual keys works without keys.
        assertTrue(ShadowDialog.getLatestDialog() == before);
        menu.findViewById(R.id.hide_virtual_key).performClick();
        assertEquals(View.GONE, sdkView.getBottomBarVisibility());
    }

    private static String last(List<String> list) {
        // An empty list throws IndexOutOfBoundsException, which fails the test instead of
        // returning a value.
        return list.get(list.size() - 1);
    }

    private static int background(View root, int id) {
        // Robolectric's drawable shadow reports the resource id the drawable was created from, so
        // highlight states are compared as drawable ids.
        return shadowOf(root.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private <T extends View> T view(Object root, int id) {
        // Dialog and View share no supertype with findViewById, hence the instanceof branch. The
        // generic return type lets a call site choose the view type, as in
        // this.<TextView>view(...).
        return root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
    }
}
