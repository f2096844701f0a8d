/*
 * Wraps PlaySdkManager with setup, an event sink and teardown. The static init reads an optional
 * option map, checks each entry's type, and falls back to a default on a bad entry while recording
 * the first problem. It then calls PlaySdkManager.init with a static ErrorHandler that turns the
 * load result into loadCallback calls. Each instance holds the PlayerCallback read by
 * ForwardingListener and a five-sample delay sampler. stopAsync releases the player and clears
 * both the instance listener and the shared load callback.
 */
package app.player;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.gallarel.base.BaseConnectionListener;
import com.gallarel.base.ErrorHandler;
import com.gallarel.base.platform.PlatformCompat;
import com.gallarel.base.report.ReportState;
import com.gallarel.base.report.ErrorReporter;
import com.gallarel.play.PlaySdkManager;
import com.gallarel.sdk.YsLoadCallback;

import java.util.HashMap;

/**
 * Load callback and first error are static, so init and stopAsync affect every instance.
 */
public class SdkPlayer extends PlaySdkManager {
    /**
     * Set only by init from the map. Any instance's stopAsync clears it, after which load results
     * are dropped.
     */
    private static YsLoadCallback loadCallback;
    /**
     * Keeps the first init problem since the last init; later problems only reach the log.
     */
    private static String lastError;

    /**
     * Read by ForwardingListener on every event; while it is null, events are dropped.
     */
    PlayerCallback listener = null;
    private int delayCount = 0;
    private int delayTotal = 0;
    /**
     * Code 0 calls onLoadSuccess, and any other code goes to onLoadFail with its message.
     * loadCallback is read when the result arrives, not when init runs.
     */
    private static ErrorHandler loadListener = new ErrorHandler() {
        @Override
        public void handleError(int code, String msg) {
            if (loadCallback != null) {
                if (code == 0) {
                    loadCallback.onLoadSuccess();
                } else {
                    loadCallback.onLoadFail(code, msg);
                }
            }
        }
    };
    /**
     * Applies the same report values init applies, so an instance sets them even if init has not
     * run.
     */
    public SdkPlayer(Activity activity) {
        super(activity);
        PlatformCompat.setDebugMode(false);
        ReportState.setSdkVersion1("1.1.3");
        ReportState.setFrameRate(3);
    }

    private static void recordError(String msg) {
        // The first message since init reset lastError is kept; every message is still logged.
        if (TextUtils.isEmpty(lastError)) {
            lastError = msg;
        }
        Log.w("CoreSdk", "preLoad " + msg);
    }

    public void setListener(BaseConnectionListener listener) {
    }

    // Sums up to five delay samples (each capped at 500), then starts a new round.
    public void addDelay(int delay) {
        // For example, samples of 100, 600, 200, 300 and 400 make delayTotal 100+500+200+300+400 =
        // 1500.
        if (delayCount < 5) {
            delayTotal += Math.min(delay, 500);
            delayCount++;
        } else if (delayCount == 5) {
            int ave = delayTotal / 5;
            delayCount = 0;
            delayTotal = 0;
        }
    }

    @Override
    public void setNoVideoDataTimeout(long noVideoDataTimeout) {
        super.setNoVideoDataTimeout(noVideoDataTimeout);
    }

    @Override
    public void stopAsync() {
        Log.d("CoreSdk","stop");
        // The listener and the shared load callback are cleared only after super.stopAsync and
        // release return.
        super.stopAsync();
        release();
        listener = null;
        loadCallback = null;
    }

    public int getState() {
        return start2();
    }

    public static void init(Application application, HashMap<String, Object> map) {
        ReportState.setSdkVersion1("1.1.3");
        ReportState.setFrameRate(3);
        // These are assigned before the null check below, so a null application still overwrites
        // all three fields.
        PlatformCompat.context = PlatformCompat.appContext = PlatformCompat.application = application;
        lastError = null;
        String logPath = ErrorReporter.getLogDir();
        // An absent key or a null map keeps the default silently. A key that is present but has
        // the wrong type, including a null value, keeps the default and records an error.
        if (map != null && map.containsKey("logFilePath")) {
            if (map.get("logFilePath") instanceof String) {
                logPath = (String) map.get("logFilePath");
            } else {
                recordError("logFilepath param type is not String.");
            }
        }

        boolean isReport = false;
        if (map != null && map.containsKey("isReport")) {
            if (map.get("isReport") instanceof Boolean) {
                isReport = (Boolean) map.get("isReport");
            } else {
                recordError("isReport param type is not boolean.");
            }
        }
        // Applied before the application check, so it takes effect even when init returns early.
        ErrorReporter.setUploadErrorFile(isReport);
        if (map != null && map.containsKey("loadCallback")) {
            if (map.get("loadCallback") instanceof YsLoadCallback) {
                loadCallback = (YsLoadCallback) map.get("loadCallback");
            } else {
                recordError("ysLoadCallbck param type is not YsLoadCallback.");
            }
        }

        // This check comes after the loadCallback entry is read so the failure can be reported
        // through it. The options below it are then never read, and PlaySdkManager.init is not
        // called.
        if (application == null) {
           if (loadCallback != null) {
               loadCallback.onLoadFail(500001, "application param value is null");
           }
            Log.e("CoreSdk","preLoad failed application param value is null");
            return;
        }
        boolean cloudLoadSo = false;
        if (map != null && map.containsKey("cloudLoadSo")) {
            if (map.get("cloudLoadSo") instanceof Boolean) {
                cloudLoadSo = (Boolean) map.get("cloudLoadSo");
            } else {
                recordError("cloudLoadSo param type is not Boolean.");
            }
        }

        PlaySdkManager.setLocalSoLoad(!cloudLoadSo);
        String soFile = null;
        if (map != null && map.containsKey("soFile")) {
            if (map.get("soFile") instanceof String) {
                // An empty string is recorded as an error and leaves soFile null.
                if (!TextUtils.isEmpty((String)map.get("soFile"))) {
                    soFile = (String) map.get("soFile");
                    Log.d("CoreSdk", "preLoad: soFile=" + soFile);
                } else {
                    recordError("soFile param value is empty.");
                }
            } else {
                recordError("soFile param type is not String.");
            }
        }
        Log.d("CoreSdk", "preLoad: final soFile=" + soFile);

        int logLevel = 1;
        if (map != null && map.containsKey("logLevel")) {
            if (map.get("logLevel") instanceof Integer) {
                logLevel = (Integer) map.get("logLevel");
                // For example, 0 or 7 is recorded and replaced by 1, while 1 through 6 pass
                // unchanged.
                if (logLevel < 1 || logLevel > 6) {
                    recordError("logLevel param value " + logLevel +" is out of range.");
                    logLevel = 1;
                }
            } else {
                recordError("logLevel param type is not int.");
            }
        }
        boolean writeLog = true;
        if (map != null && map.containsKey("writeLogToFile")) {
            if (map.get("writeLogToFile") instanceof Boolean) {
                writeLog = (Boolean) map.get("writeLogToFile");
            } else {
                recordError("writeLogToFile param type is not Boolean.");
            }
        }

        boolean autoCheckH265 = false;
        if (map != null && map.containsKey("autoCheckH265")) {
            if (map.get("autoCheckH265") instanceof Boolean) {
                autoCheckH265 = (Boolean) map.get("autoCheckH265");
            } else {
                recordError("autoCheckH265 param type is not Boolean.");
            }
        }
        PlaySdkManager.setAnalyticsEnabled(autoCheckH265);

        // Passes loadListener, so the load result reaches whichever loadCallback is set when the
        // result arrives.
        PlaySdkManager.init(PlatformCompat.application, soFile, logLevel, writeLog, loadListener,
                "https://loader.example", "123", "789", true, logPath);
    }
}
