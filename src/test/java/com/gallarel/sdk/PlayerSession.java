package com.gallarel.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.gallarel.play.api.SdkView;

import engine.Engine;
import server.CloudPhoneServer;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A cloud-phone session through YsCpSdk, driven with the maps MatrixSdkPlusClient builds, against
 * the stand-in service and the engine stand-in. Every callback lands in events as a short line.
 */
public class PlayerSession {
    public static final String KEY = "ak-player";
    public static final String SECRET = "sk-player";
    public static CloudPhoneServer server;

    public final List<String> events = new CopyOnWriteArrayList<>();
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final SdkView view = new SdkView(activity);
    public final HashMap<String, Object> init = new HashMap<>();
    public YsCpSdk sdk;
    public YsCgSdk game;

    /** The service, its collector as the report URL, and a key for the first cloud phone. */
    public static void startServer() throws Exception {
        server = new CloudPhoneServer();
        server.start(0);
        System.setProperty("client.reportUrl", server.baseUrl() + CloudPhoneServer.REPORT_PATH);
        CloudPhoneServer.Key key = new CloudPhoneServer.Key();
        key.instanceNo = server.phones.get(0).instanceNo;
        key.secret = SECRET;
        server.keys.put(KEY, key);
    }

    public PlayerSession() {
        activity.setContentView(view);
        Engine.commands.clear();
        init.put("sdkCallback", new YsSdkCallback() {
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
                events.add("connectFail " + code + " " + msg);
            }

            @Override
            public void onStop() {
                events.add("stop");
            }

            @Override
            public void onDisconnect(int reason) {
                events.add("disconnect " + reason);
            }

            @Override
            public void onReconnect(int retryTimes) {
                events.add("reconnect " + retryTimes);
            }

            @Override
            public void onRenderFirstFrame(int width, int height) {
                events.add("first " + width + "x" + height);
            }

            @Override
            public void onChangeResolution(int width, int height) {
                events.add("size " + width + "x" + height);
            }

            @Override
            public void onOutCopy(String text) {
                events.add("copy " + text);
            }

            @Override
            public void onRequestPermission(String type) {
                events.add("permission " + type);
            }

            @Override
            public void onPhoneRotation(int way) {
                events.add("rotation " + way);
            }

            @Override
            public void onTransMsg(String type, String result) {
                events.add("transMsg " + type + " " + result);
            }

            @Override
            public void onSendTransMsgRes(String result) {
                events.add("transMsgRes " + result);
            }

            @Override
            public void onInfo(String result) {
                events.add("info " + result);
            }
        });
        init.put("sdkView", view);
        init.put("uid", "user-1");
        init.put("onlineDuration", 0);
        init.put("instanceNo", server.phones.get(0).instanceNo);
        init.put("openApiHost", server.baseUrl());
        init.put("bitrate", 2048);
        init.put("fps", 30);
        init.put("width", 720);
        init.put("height", 1280);
    }

    /** Over TCP: the connect mode the player picks tcpP2P with. */
    public PlayerSession tcp() {
        init.put("protocolMode", 4);
        return this;
    }

    /** load, init and start, as MatrixSdkPlusClient calls them. */
    public PlayerSession start(String key, String secret) {
        load();
        sdk.getClientTicket();
        sdk.start(key, secret);
        return this;
    }

    /** load, and init once loaded. */
    public PlayerSession load() {
        return load(false);
    }

    /** load, and init once loaded: as a cloud game through YsCgSdk (game), else as a cloud phone (sdk). */
    public PlayerSession load(boolean asGame) {
        HashMap<String, Object> load = new HashMap<>();
        load.put("loadCallback", new YsLoadCallback() {
            @Override
            public void onLoadSuccess() {
                if (asGame) {
                    game = new YsCgSdk(activity);
                    game.init(init);
                } else {
                    sdk = new YsCpSdk(activity);
                    sdk.init(init);
                }
            }

            @Override
            public void onLoadFail(int code, String msg) {
                events.add("loadFail " + code);
            }
        });
        load.put("logFilePath", null);
        if (asGame) {
            YsCgSdk.load(activity.getApplication(), load);
        } else {
            YsCpSdk.load(activity.getApplication(), load);
        }
        return this;
    }

    /** Started and showing its first frame. */
    public PlayerSession play() {
        start(KEY, SECRET);
        await("first ");
        return this;
    }

    /** Runs the main looper and lets the clock go on in small steps until the condition holds. */
    public void await(BooleanSupplier condition, String what) {
        for (int i = 0; i < 2000; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            idle(5);
        }
        fail("no " + what + " in " + events + " / " + Engine.commands);
    }

    /** Waits, in real time and with the clock standing still, until the condition holds. */
    public static boolean still(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 5000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(1);
        }
        return condition.getAsBoolean();
    }

    public void await(String eventPrefix) {
        await(() -> events.stream().anyMatch(e -> e.startsWith(eventPrefix)), eventPrefix);
    }

    /** The last engine command of this name, once it has come. */
    public String command(String name) {
        await(() -> !Engine.commands(name).isEmpty(), name);
        List<String> found = Engine.commands(name);
        return found.get(found.size() - 1);
    }

    /** Lets ms of clock pass, with the main looper run and a moment for the other threads. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
