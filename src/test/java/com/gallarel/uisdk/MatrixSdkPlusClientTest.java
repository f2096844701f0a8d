/*
 * Tests MatrixSdkPlusClient through its public calls against the base class's mock
 * CloudPhoneServer and the command log Engine keeps. Each test opens a session, then checks what
 * reaches the engine as command strings, what the server stores, or what the client returns to its
 * callbacks. Asynchronous calls are awaited by polling result lists that the callbacks fill. The
 * blocking uploadApp runs on its own thread through upload. Several tests point the client at a
 * loopback port with no service, at a local HttpServer that returns HTML, or at the blacklist
 * service, and expect every call to answer with an error code or a fail entry.
 */
package com.gallarel.uisdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.gallarel.oem.client.contral.SdkPlusActivity;
import com.gallarel.play.api.BottomBar;
import com.gallarel.uisdk.application.CommonService;
import com.gallarel.uisdk.application.MatrixSdkPlusClient;
import com.gallarel.uisdk.application.form.AppUploadInfo;
import com.gallarel.uisdk.application.form.CallType;
import com.gallarel.uisdk.application.form.FileTypeEnum;
import com.gallarel.uisdk.application.form.Page;
import com.gallarel.uisdk.application.form.ResultType;
import com.gallarel.uisdk.application.form.SdkInitParam;
import com.gallarel.uisdk.application.form.SdkResult;
import com.gallarel.uisdk.application.form.UploadRecord;
import com.gallarel.uisdk.bean.AuthInfo;
import com.gallarel.uisdk.bo.FileUpConfBO;
import com.gallarel.uisdk.remote.rsp.RebootRsp;
import com.gallarel.uisdk.remote.rsp.ResetRsp;
import com.gallarel.uisdk.remote.rsp.TaskResultRsp;
import com.gallarel.uisdk.utils.DataKit;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import engine.Engine;
import server.CloudPhoneServer;

/** MatrixSdkPlusClient as its caller uses it: init, start, the calls during a session, the cloud game, and its side of reboot, reset, upload and the upload history. */
public class MatrixSdkPlusClientTest extends UiSdkTestBase {

    @Test
    public void initWithStyleShowsTheFloatBallAndKeysThatReachTheEngine() throws Exception {
        openStream();
        // openStream saves the base URL and the uid 10001 in DataKit's conf groups.
        assertEquals(server.baseUrl(), DataKit.getConf(activity, R.string.group_api_conf, R.string.api_conf_host, ""));
        assertEquals("10001", DataKit.getConf(activity, R.string.group_api_auth, R.string.sdk_client_uid_key, ""));
        // The float ball is a window added through the WindowManager. It is found by its class's
        // simple name among the views held by the shadow window manager.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        assertTrue(windows.getViews().stream().anyMatch(v -> v.getClass().getSimpleName().equals("Ball")));
        assertEquals(View.VISIBLE, sdkView.getBottomBarVisibility());
        BottomBar bar = sdkView.getBottomBar();
        int[] icons = {R.drawable.fanhui, R.drawable.home, R.drawable.menu};
        // The three keys are bar children 1, 3 and 5 (2*i+1). Each is matched by its background
        // icon and then clicked.
        for (int i = 0; i < 3; i++) {
            View key = bar.getChildAt(2 * i + 1);
            assertEquals(icons[i], shadowOf(key.getBackground()).getCreatedFromResId());
            key.performClick();
        }
        // Each click sends two sendKeyEvent commands, first with 1 and then with 2, carrying the
        // same code, in the order the keys were clicked.
        assertEquals(List.of("sendKeyEvent 1 158", "sendKeyEvent 2 158", "sendKeyEvent 1 172", "sendKeyEvent 2 172",
                "sendKeyEvent 1 139", "sendKeyEvent 2 139"), Engine.commands("sendKeyEvent"));
    }

    @Test
    public void startStreamsWithTheSecurityKeys() throws Exception {
        openStream();
        AuthInfo auth = DataKit.getAuthInfo(activity);
        // The stored secret is the one the server issued for the stored access key.
        assertEquals(server.keys.get(auth.getAccessKey()).secret, auth.getAccessSecretKey());
        assertTrue(auth.getClientTicket().startsWith("-1-"));
        // Login carries CP10001, the same instance name the upload records use.
        assertTrue(commands("setLoginParams").get(0).contains(" CP10001 "));
        // The first entry in infos is JSON that begins with the 720x1280 size given at init; it
        // also serves as the failure message.
        assertTrue(infos.get(0), infos.get(0).startsWith("{\"width\":720,\"height\":1280,"));
        TextView speed = openMenu().findViewById(R.id.speed);
        // Waits until the menu's speed label reads 0ms.
        await(() -> speed.getText().toString().equals("0ms"));
        // Starting again with empty keys fails the accessKey check with code 501001, which is
        // shown as a toast.
        MatrixSdkPlusClient.me().start(activity, "", "");
        await(() -> "展示提示\n异常编码:501001\n异常原因：accessKey为空".equals(lastToast()));
    }

    @Test
    public void callerCallsReachTheSession() throws Exception {
        openStream();
        SdkPlusActivity phone = phoneScreen.get();
        MatrixSdkPlusClient.me().sendCopy("from the app");
        assertEquals(List.of("sendCopy from the app"), commands("sendCopy"));
        // Pausing the screen sends "AVTransReq 0", and resuming sends a second AVTransReq.
        phoneScreen.pause();
        assertEquals(List.of("AVTransReq 0"), commands("AVTransReq"));
        phoneScreen.resume();
        assertEquals(2, commands("AVTransReq").size());
        MatrixSdkPlusClient.me().virtualKeyVisibility(View.GONE);
        assertEquals(View.GONE, sdkView.getBottomBarVisibility());

        // the cloud phone asks for the camera, then the microphone: SdkPlusActivity asks the user, and once
        // granted the caller opens them
        Engine.send(245, 212, 0, "{\"width\":640,\"height\":480,\"samples\":0}", null);
        // Request code 101 follows the 212 message and 102 follows the 211 message. Each request
        // is granted before the next message is sent.
        grantRequested(phone, 101);
        Engine.send(245, 211, 0, "{\"width\":0,\"height\":0,\"samples\":16000}", null);
        grantRequested(phone, 102);
        // The heads sent back repeat the requested values: 640x480 for video, 16000 samples for
        // audio.
        assertEquals("sendVideoHead 212 640 480 0 bytes 0 bytes", commands("sendVideoHead").get(0));
        assertEquals("sendAudioHead 1 16000 16", commands("sendAudioHead").get(0));

        // Taking the screen through destroy leads to "stop" in the engine's full command list.
        phoneScreen.pause().stop().destroy();
        commands("release");
        assertTrue(Engine.commands.contains("stop"));
    }

    @Test
    public void cloudGameCallTypeStreamsAndFinishStops() throws Exception {
        // The cloud-game init passes appNo "1014" and onlineDuration 300000 by position. start
        // then logs in with CP10001 and sends setPlayParams for the launcher package with the 720,
        // 1280 and 30 given here.
        init(new SdkInitParam(CallType.CALL_TYPE_CLOUD_GAME, server.baseUrl(), "1014", 1, null, "10001", 720, 1280,
                2048, 30, null, null, null, null, null, 300000));
        start();
        assertTrue(commands("setLoginParams").get(0).contains(" CP10001 "));
        assertTrue(commands("setPlayParams").get(0).startsWith("setPlayParams com.android.launcher3 2 720 1280 30 "));
        // finish, like destroying the screen, leaves "stop" in the engine's command list.
        MatrixSdkPlusClient.me().finish();
        commands("release");
        assertTrue(Engine.commands.contains("stop"));
    }

    @Test
    public void rebootResetAndTaskGoThroughTheService() throws Exception {
        openCloudPhone();
        List<SdkResult<?>> results = new ArrayList<>();
        // Each answer arrives on a callback off the main thread. Reset starts only after the
        // reboot answer is in, so results stays in call order.
        MatrixSdkPlusClient.me().reboot(results::add);
        await(() -> results.size() == 1);
        MatrixSdkPlusClient.me().reset(results::add);
        await(() -> results.size() == 2);
        // Each result wraps its own response type. Its task id looks up what the server executed
        // for that task.
        long reboot = ((RebootRsp.RspData) results.get(0).getData()).getTaskId();
        long reset = ((ResetRsp.RspData) results.get(1).getData()).getTaskId();
        assertEquals("reboot done", server.tasks.get(reboot).executeMsg);
        assertEquals("reset done", server.tasks.get(reset).executeMsg);
        // Querying the reset task's id returns code 0 and status "success".
        MatrixSdkPlusClient.me().task(reset, results::add);
        await(() -> results.size() == 3);
        assertEquals(0, results.get(2).getCode());
        assertEquals("success", ((TaskResultRsp.RspData) results.get(2).getData()).getTaskStatus());
    }

    @Test
    public void unreachableServiceAnswersEveryCall() throws Exception {
        // Nothing is expected to listen on loopback port 1. Reboot still answers with 502004, and
        // the upload record answers with an empty page whose total is 0.
        startSession("http://127.0.0.1:1");
        List<Object> results = new ArrayList<>();
        MatrixSdkPlusClient.me().reboot(results::add);
        await(() -> results.size() == 1);
        assertEquals(502004, ((SdkResult<?>) results.get(0)).getCode());
        MatrixSdkPlusClient.me().getUploadRecord(20, 1, results::add);
        await(() -> results.size() == 2);
        assertEquals(0L, (long) ((Page<?>) results.get(1)).getTotal());
    }

    @Test
    public void anUnreadableReplyStillAnswersTheReboot() throws Exception {
        // Port 0 lets the system choose a free port. Every path returns a 200 HTML page instead of
        // a service reply, and reboot must still answer with 502004.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            byte[] page = "<html>gateway</html>".getBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        http.start();
        try {
            startSession("http://127.0.0.1:" + http.getAddress().getPort());
            List<SdkResult<?>> results = new ArrayList<>();
            MatrixSdkPlusClient.me().reboot(results::add);
            await(() -> results.size() == 1);
            assertEquals(502004, results.get(0).getCode());
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void requestsAreSignedWithTheSecret() throws Exception {
        openCloudPhone();
        AuthInfo auth = DataKit.getAuthInfo(activity);
        FileUpConfBO conf = new FileUpConfBO();
        // The name contains &, ' and <, characters with special meaning in URLs and markup. Code 0
        // shows the server accepted the signature, and changing only the secret makes it answer
        // BAD_SIGN.
        conf.setFileName("Tom & Jerry's <2>");
        conf.setMd5("0");
        assertEquals(0, new CommonService(auth).fileUpConf(conf).getCode());
        auth.setAccessSecretKey("wrong");
        assertEquals(CloudPhoneServer.BAD_SIGN, new CommonService(auth).fileUpConf(conf).getCode());
    }

    @Test
    public void uploadAppSendsTheApkThenTransfersItInstantly() throws Exception {
        openCloudPhone();
        // 1 MiB plus 4096 bytes is 1,052,672 bytes. The server receives it in 2 parts, byte for
        // byte, together with a non-empty icon.
        File apk = installApp("com.example.notes", "Notes", (1 << 20) + 4096);
        AppUploadInfo info = new AppUploadInfo();
        info.setApkPath(apk.getPath());
        assertEquals(List.of("com.example.notes"), upload(FileTypeEnum.APK, info).get(ResultType.success));
        CloudPhoneServer.Upload sent = server.uploads.values().stream().filter(u -> u.file != null).findFirst().get();
        assertEquals(2, sent.parts.size());
        assertArrayEquals(java.nio.file.Files.readAllBytes(apk.toPath()), sent.file);
        assertTrue(sent.icon.length > 0);

        int uploads = server.uploads.size();
        info = new AppUploadInfo();
        info.setPackageName("com.example.notes");
        // Uploading the same package by name adds no new upload on the server, but a second record
        // named Notes appears, so the APK already held is transferred without being sent again.
        assertEquals(List.of("com.example.notes"), upload(FileTypeEnum.APP, info).get(ResultType.success));
        assertEquals(uploads, server.uploads.size());
        assertEquals(List.of("Notes", "Notes"), server.records.stream().map(r -> r.fileName).collect(Collectors.toList()));
    }

    @Test
    public void uploadAppCountsRefusedPackagesAsFailed() throws Exception {
        HttpServer blacklist = blacklistService();
        startSession("http://127.0.0.1:" + blacklist.getAddress().getPort());
        installApp("com.example.notes", "Notes", 100);
        AppUploadInfo info = new AppUploadInfo();
        info.setPackageName("com.example.notes");
        // Against the blacklist service, the package lands in the fail list.
        assertEquals(List.of("com.example.notes"), upload(FileTypeEnum.APP, info).get(ResultType.fail));
        blacklist.stop(0);

        openCloudPhone();
        // Clearing the server's keys leaves the client's stored keys unknown to it, so the upload
        // fails as well.
        server.keys.clear();
        assertEquals(List.of("com.example.notes"), upload(FileTypeEnum.APP, info).get(ResultType.fail));
    }

    @Test
    public void uploadRecordPagesTheInstanceHistory() throws Exception {
        openCloudPhone();
        // Two records for CP10001, one success and one fail, both with the same stored result
        // text.
        for (String status : new String[]{"success", "fail"}) {
            CloudPhoneServer.Record record = new CloudPhoneServer.Record();
            record.instanceNo = "CP10001";
            record.fileName = "Notes";
            record.executeStatus = status;
            record.taskResult = "安装包损坏";
            server.records.add(record);
        }
        List<Page<UploadRecord>> pages = new ArrayList<>();
        MatrixSdkPlusClient.me().getUploadRecord(20, 1, pages::add);
        await(() -> pages.size() == 1);
        assertEquals(server.records.size(), (long) pages.get(0).getTotal());
        // The first two entries come in the reverse of the order they were added. Status is shown
        // as display text, and the success entry shows a success result in place of the stored
        // text.
        assertEquals(List.of("处理失败 安装包损坏", "处理成功 安装成功"), pages.get(0).getData().stream().limit(2)
                .map(r -> r.getExecuteStatus() + " " + r.getTaskResult()).collect(Collectors.toList()));
    }

    private static void grantRequested(SdkPlusActivity phone, int requestCode) {
        // Polls until the activity asks for permissions with this request code. It then grants
        // them on the shadow application and calls the result handler directly, because
        // Robolectric delivers no permission result on its own.
        await(() -> shadowOf(phone).getLastRequestedPermission() != null
                && shadowOf(phone).getLastRequestedPermission().requestCode == requestCode);
        String[] permissions = shadowOf(phone).getLastRequestedPermission().requestedPermissions;
        shadowOf(phone.getApplication()).grantPermissions(permissions);
        // The grant array has one entry, however many permissions were requested.
        phone.onRequestPermissionsResult(requestCode, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** uploadApp blocks, so a caller runs it off the main thread, as SdkPlusActivity's UploadTask does. */
    private Map<ResultType, List<String>> upload(FileTypeEnum type, AppUploadInfo info) throws Exception {
        // The list carries the result out of the lambda. join() makes the worker thread's write
        // visible here before get(0) reads it.
        List<Map<ResultType, List<String>>> result = new ArrayList<>();
        // The progress callback ignores all of its arguments.
        Thread thread = new Thread(() -> result.add(MatrixSdkPlusClient.me().uploadApp(type, (step, text, a, b) -> { }, info)));
        thread.start();
        thread.join();
        return result.get(0);
    }
}
