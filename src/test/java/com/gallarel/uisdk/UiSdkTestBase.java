package com.gallarel.uisdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gallarel.oem.basemodule.net.NetConfig;
import com.gallarel.oem.client.StandInService;
import com.gallarel.oem.client.contral.SdkPlusActivity;
import com.gallarel.play.api.SdkView;
import com.gallarel.uisdk.application.MatrixSdkPlusClient;
import com.gallarel.uisdk.application.form.SdkInitCallBack;
import com.gallarel.uisdk.application.form.SdkInitParam;
import com.gallarel.uisdk.application.form.StyleParam;
import com.gallarel.uisdk.utils.DataKit;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.CloudPhoneServer;

/**
 * The UI SDK as SdkPlusActivity joins it: an activity hosting an SdkView, MatrixSdkPlusClient.init
 * with a style, the security keys from the service's security-token, then start; the stand-in
 * service runs in-process. Retrofit picks its platform once per sandbox by java.vm.name: on a
 * device ("Dalvik") it calls back on the main thread. These tests take their own sandbox
 * (instrumentedPackages) and let Retrofit see the device's name while it picks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public abstract class UiSdkTestBase {
    static {
        String vm = System.getProperty("java.vm.name");
        try {
            Class.forName("okhttp3.internal.platform.Platform");
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    protected static CloudPhoneServer server;
    protected final List<String> events = new ArrayList<>();
    protected AppCompatActivity activity;
    protected SdkView sdkView;

    @BeforeClass
    public static void startServer() {
        server = StandInService.SERVER;
    }

    @Before
    public void openActivity() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * A cloud phone opened as the app opens it: logged in, the launch extra that CloudFragment
     * builds, SdkPlusActivity, whose init gets the keys from security-token and starts.
     */
    protected SdkPlusActivity openCloudPhone() throws Exception {
        JsonObject tokens = StandInService.login("13800000001", "abc12345");
        NetConfig.refreshAndSaveData(tokens.get("accessToken").getAsString(), tokens.get("refreshToken").getAsString());
        SdkInitParam param = SdkInitParam.builder().uid("10001").instanceNo("CP10001").width(720).height(1280).build();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SdkPlusActivity.class).putExtra("initParam", param);
        SdkPlusActivity phone = Robolectric.buildActivity(SdkPlusActivity.class, intent).setup().get();
        activity = phone;
        sdkView = phone.findViewById(com.gallarel.oem.client.R.id.sdk_plus_view);
        await(() -> !DataKit.getAuthInfo(phone).getAccessKey().isEmpty());
        return phone;
    }

    /** For the rules: SdkPlusActivity's init and start in a plain activity, against another host. */
    protected void init(String openApiHost) {
        sdkView = new SdkView(activity);
        activity.setContentView(sdkView);
        SdkInitParam param = SdkInitParam.builder().sdkView(sdkView).instanceNo("CP10001").uid("10001")
                .openApiHost(openApiHost).loadCallBack(new SdkInitCallBack() {
                    @Override
                    public void onLoadFail(int code, String msg) {
                        events.add("loadFail " + code);
                    }

                    @Override
                    public void onInitSuccess() {
                        events.add("init");
                    }

                    @Override
                    public void onInitFail(int code, String msg) {
                        events.add("initFail " + code);
                    }

                    @Override
                    public void onConnectSuccess() {
                        events.add("connected");
                    }

                    @Override
                    public void onConnectFail(int code, String msg) {
                        events.add("connectFail " + code);
                    }

                    @Override
                    public void onStop() {
                        events.add("stop");
                    }
                }).build();
        MatrixSdkPlusClient.me().init(activity, param,
                StyleParam.builder().bottomBarVisibility(0).floatBallMenuHide(false).build(), () -> events.add("ball"));
    }

    /** Init, then start with the keys the app gets from security-token for the client ticket. */
    protected void startSession(String openApiHost) throws Exception {
        init(openApiHost);
        String body = "{\"instanceNo\":\"CP10001\",\"clientTicket\":\"" + MatrixSdkPlusClient.me().getClientTicket() + "\"}";
        Request request = new Request.Builder().url(server.baseUrl() + "/client-api/instance/security-token")
                .header("CLIENT-ACCESS-TOKEN", StandInService.login("13800000001", "abc12345").get("accessToken").getAsString())
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        JsonObject keys = JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string())
                .getAsJsonObject().getAsJsonObject("result");
        MatrixSdkPlusClient.me().start(activity, keys.get("accessKey").getAsString(),
                keys.get("accessSecretKey").getAsString());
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

    /** Runs the main looper until the condition holds (background threads and HTTP in between). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
