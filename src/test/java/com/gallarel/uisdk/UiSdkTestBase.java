package com.gallarel.uisdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gallarel.oem.basemodule.net.NetConfig;
import com.gallarel.oem.client.StandInService;
import com.gallarel.oem.client.contral.SdkPlusActivity;
import com.gallarel.play.api.SdkView;
import com.gallarel.uisdk.application.MatrixSdkPlusClient;
import com.gallarel.uisdk.application.form.SdkInitCallBack;
import com.gallarel.uisdk.application.form.SdkInitParam;
import com.gallarel.uisdk.application.form.StyleParam;
import com.gallarel.uisdk.ui.dialog.FloatWindDialog;
import com.gallarel.uisdk.utils.DataKit;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import engine.Engine;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.CloudPhoneServer;

/**
 * The UI SDK as the app joins it: SdkPlusActivity opened with CloudFragment's launch extra, its
 * MatrixSdkPlusClient.init with a style, the keys from security-token, start; the stand-in service
 * and the engine stand-in behind. Retrofit picks its platform once per sandbox by java.vm.name: on
 * a device ("Dalvik") it calls back on the main thread. These tests take their own sandbox
 * (instrumentedPackages) and let Retrofit see the device's name while it picks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public abstract class UiSdkTestBase {
    static {
        StandInService.retrofitAsOnADevice();
    }

    protected static final CloudPhoneServer server = StandInService.SERVER;
    /** What SdkPlusActivity broadcasts of the session's onInfo. */
    protected final List<String> infos = new CopyOnWriteArrayList<>();
    protected AppCompatActivity activity;
    protected SdkView sdkView;
    protected ActivityController<SdkPlusActivity> phoneScreen;

    /** A plain activity to start from; the service holds no upload and no upload record of another test. */
    @Before
    public void openActivity() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Engine.commands.clear();
        synchronized (server) {
            server.uploads.clear();
            server.records.clear();
        }
    }

    /** The session ends as the app ends it (SdkPlusActivity destroyed, or finish), so no stream runs on. */
    @After
    public void closeSession() {
        if (phoneScreen != null && !phoneScreen.get().isDestroyed()) {
            phoneScreen.pause().stop().destroy();
        } else {
            MatrixSdkPlusClient.me().finish();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A cloud phone opened as the app opens it: logged in, the launch extra that CloudFragment
     * builds, SdkPlusActivity, whose init gets the keys from security-token and starts.
     */
    protected SdkPlusActivity openCloudPhone() throws Exception {
        JsonObject tokens = StandInService.login("13800000001", "abc12345");
        NetConfig.refreshAndSaveData(tokens.get("accessToken").getAsString(), tokens.get("refreshToken").getAsString());
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                infos.add(intent.getStringExtra("COM.MATRIX.UISDK.UI.BROADCAST_INSTANCE_KEY"));
            }
        }, new IntentFilter("COM.MATRIX.UISDK.UI.BROADCAST_INSTANCE"));
        SdkInitParam param = SdkInitParam.builder().uid("10001").instanceNo("CP10001").width(720).height(1280).build();
        Intent intent = new Intent(activity, SdkPlusActivity.class).putExtra("initParam", param);
        phoneScreen = Robolectric.buildActivity(SdkPlusActivity.class, intent).setup();
        SdkPlusActivity phone = phoneScreen.get();
        activity = phone;
        sdkView = phone.findViewById(com.gallarel.oem.client.R.id.sdk_plus_view);
        await(() -> !DataKit.getAuthInfo(phone).getAccessKey().isEmpty());
        return phone;
    }

    /** Opened, and streaming: the session's first onInfo has come. */
    protected void openStream() throws Exception {
        openCloudPhone();
        await(() -> !infos.isEmpty());
    }

    /** For the rules: SdkPlusActivity's init in a plain activity, against another host. */
    protected void init(String openApiHost) {
        init(SdkInitParam.builder().instanceNo("CP10001").uid("10001").openApiHost(openApiHost).build());
    }

    /** The same init with this param, given its view and a callback. */
    protected void init(SdkInitParam param) {
        sdkView = new SdkView(activity);
        activity.setContentView(sdkView);
        param.setSdkView(sdkView);
        param.setLoadCallBack(new SdkInitCallBack() {
            @Override
            public void onLoadFail(int code, String msg) {
            }

            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFail(int code, String msg) {
            }

            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFail(int code, String msg) {
            }

            @Override
            public void onStop() {
            }
        });
        MatrixSdkPlusClient.me().init(activity, param,
                StyleParam.builder().bottomBarVisibility(0).floatBallMenuHide(false).build(), null);
    }

    /** init, then start. */
    protected void startSession(String openApiHost) throws Exception {
        init(openApiHost);
        start();
    }

    /** start with the keys security-token gives for the client ticket. */
    protected void start() throws Exception {
        String body = "{\"instanceNo\":\"CP10001\",\"clientTicket\":\"" + MatrixSdkPlusClient.me().getClientTicket() + "\"}";
        Request request = new Request.Builder().url(server.baseUrl() + "/client-api/instance/security-token")
                .header("CLIENT-ACCESS-TOKEN", StandInService.login("13800000001", "abc12345").get("accessToken").getAsString())
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        JsonObject keys = JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string())
                .getAsJsonObject().getAsJsonObject("result");
        MatrixSdkPlusClient.me().start(activity, keys.get("accessKey").getAsString(),
                keys.get("accessSecretKey").getAsString());
    }

    /** A tap on the float ball, as the user opens the menu; returns the menu's view. */
    protected View openMenu() {
        MatrixSdkPlusClient.me().getFloatBall().show();
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        View ball = windows.getViews().stream().filter(v -> v.getClass().getSimpleName().equals("Ball")).findFirst().get();
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return ((FloatWindDialog) activity.getSupportFragmentManager().findFragmentByTag("flotBallMenu")).requireView();
    }

    /** The engine commands of this name, once one has come. */
    protected static List<String> commands(String name) {
        await(() -> !Engine.commands(name).isEmpty());
        return Engine.commands(name);
    }

    /** A user app installed on the device; its APK (a zip of about size bytes) lies in external storage too. */
    protected File installApp(String packageName, String label, int size) throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), label + ".apk");
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(bytes);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = 3;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
        return apk;
    }

    /** A service whose blacklist check refuses every app (the stand-in holds no blacklist). */
    protected static HttpServer blacklistService() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            byte[] body = "{\"code\":0,\"msg\":\"success\",\"data\":{\"safeCheck\":false}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        return http;
    }

    /** The text of the latest toast (YS_Toast's own view or a plain toast). */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.ys_toast_tv);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper, the clock on in small steps, until the condition holds (threads and HTTP in between). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
