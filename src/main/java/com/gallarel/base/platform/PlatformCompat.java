package com.gallarel.base.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.gallarel.base.BaseConnectionListener;

import java.io.File;
import java.util.UUID;

/**
 * Process-wide platform state of the player: the application context, the session settings the
 * SDK entry points pass down, and the shared preferences the player keeps between sessions.
 * application, appContext and context are one context under three names and are set together.
 */
public class PlatformCompat {
    public static Application application;
    public static Context appContext;
    public static Context context;

    protected static boolean debugMode = false;
    private static String userId;
    /**
     * 1 tcp, 2 gw, 3 p2p, 4 tcpP2P; any other value leaves the transport choice to the session.
     */
    private static int connectMode = -1;
    private static boolean forcePortrait = false;
    private static boolean decodeSwitched;
    private static int frameCount;
    private static int retryCount;
    private static int videoWidth;
    private static int videoHeight;

    public static void init(boolean debug) {
        debugMode = debug;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setDebug(boolean debug) {
        debugMode = debug;
    }

    public static void setUserId(String uid, boolean replace) {
        if (replace || userId == null) {
            userId = uid;
        }
    }

    /**
     * The connect mode of the next session; release sets 0.
     */
    public static void setLogLevel(int mode) {
        connectMode = mode;
    }

    public static int getConnectMode() {
        return connectMode;
    }

    public static void setForcePortrait(boolean enabled) {
        forcePortrait = enabled;
    }

    public static boolean isPortraitAdaptEnabled() {
        return forcePortrait;
    }

    /**
     * Runs on the engine's init thread before native init: the data directory must exist.
     */
    public static void setup(String path) {
        if (!TextUtils.isEmpty(path)) {
            new File(path).mkdirs();
        }
    }

    /**
     * One id per installation, kept in the player's preferences.
     */
    public static synchronized String getUuid() {
        if (application == null) {
            return "";
        }
        SharedPreferences sp = prefs("com.gallarel.play.SharedSdkParams");
        String uuid = sp.getString("uuid", null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /**
     * Encode configs are derived from the session when the server sends none.
     */
    public static boolean supportsEncodeConfigs() {
        return true;
    }

    public static boolean forcesLandscape() {
        return false;
    }

    /**
     * Not legacy: the stream profile the app sets is used at start.
     */
    public static boolean isLegacy() {
        return false;
    }

    public static boolean isVideoLevelEnabled() {
        return true;
    }

    /**
     * A cloud-phone event is JSON and reaches the app as info.
     */
    public static void handlePhoneEvent(BaseConnectionListener listener, String json) {
        if (listener != null && !TextUtils.isEmpty(json)) {
            listener.onWarning(json);
        }
    }

    public static void putInt(String name, String key, int value) {
        if (application != null) {
            prefs(name).edit().putInt(key, value).apply();
        }
    }

    /**
     * -1 when the value was never stored.
     */
    public static int getInt(String name, String key) {
        return application != null ? prefs(name).getInt(key, -1) : -1;
    }

    public static void setWindowBrightness(Window window, float brightness) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = brightness;
        window.setAttributes(params);
    }

    public static void setAppBrightness(Context ctx, float brightness) {
        if (ctx instanceof Activity) {
            setWindowBrightness(((Activity) ctx).getWindow(), brightness);
        }
    }

    public static void setDecodeSwitched(boolean switched) {
        decodeSwitched = switched;
    }

    public static void setFrameCount(int count) {
        frameCount = count;
    }

    public static void setRetryCount(int count) {
        retryCount = count;
    }

    public static void setVideoWidth(int width) {
        videoWidth = width;
    }

    public static void setVideoHeight(int height) {
        videoHeight = height;
    }

    private static SharedPreferences prefs(String name) {
        return application.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
