/*
 * Process-wide singleton that sets up the native playback engine once. init starts a background
 * thread that calls PlatformCompat.setup and then initEngine. Under lockObj, initEngine picks the
 * log directory, deletes the file findLatestFile returns, calls nativeInit and marks initState as
 * done. init does not wait for that thread, so a caller may continue before the engine is ready.
 * genId takes the same lockObj, so it cannot run while initEngine holds it.
 */
package com.gallarel.play;

import android.app.Application;
import android.text.TextUtils;

import app.util.FileUtils;
import com.gallarel.base.init.Initializer;
import com.gallarel.base.platform.PlatformCompat;
import com.gallarel.base.report.ErrorReporter;
import com.gallarel.log.YSLog;

import java.io.File;

public class YSEnv {
    private static YSEnv instance = new YSEnv();

    private YSEnv() {
    }

    public static YSEnv getInstance() {
        return instance;
    }

    private byte[] lockObj = new byte[0];
    /**
     * 0 until initEngine finishes, then 1. init reads it, and initEngine checks it again under
     * lockObj.
     */
    private int initState = 0;

    /**
     * 內部觸發初始化任務
     */
    private volatile boolean initThreadStarted = false;
    /**
     * Effective log directory after initEngine: the trimmed data path when file logging is on,
     * otherwise null.
     */
    public static String dataDir;

    public String getVersion() {
        return nativeVersion();
    }

    /**
     * 初始化播放环境
     *
     * @param app        android app context
     * @param key
     * @param logLevel   sdk 日志等级[全局]
     * @param logToFile  是否输入日志到本地文件
     * @param dataPath   SDK数据文件保存目录, logToFile为true时使用
     */
    public synchronized void init(final Application app, String key, final int logLevel, final boolean logToFile, final String dataPath) {
        YSLog.i("init inited: " + initState + ", mIisStartInitThread: " + initThreadStarted);
        Initializer.prepare();
        // init is synchronized and sets the flag before returning, so at most one init thread is
        // started, even if later calls pass other arguments.
        if (initState != 1 && !initThreadStarted) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PlatformCompat.setup(dataPath);
                    initEngine(app, logLevel, logToFile, dataPath);     //初始化基础环境
                }
            }).start();
            try {
                // Gives the new thread a 10 ms head start before the flag is set; an interrupt is
                // only printed.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            initThreadStarted = true;
        }
    }

    private void initEngine(Application app, int logLevel, boolean logToFile, String dataPath) {
        synchronized (lockObj) {
            if (initState == 1) {
                return;
            }
            String customPath = ErrorReporter.getCustomPath();
            // A non-empty custom path forces file logging at level 1. In that case an empty
            // dataPath is replaced by the default path.
            if (!TextUtils.isEmpty(customPath)) {
                if (TextUtils.isEmpty(dataPath)) {
                    dataPath = ErrorReporter.getLogDir();
                }
                logToFile = true;
                logLevel = 1;
            }
            try {
                if (logToFile) {
                    // dataPath can still be null here when no custom path exists; the default log
                    // directory is used then.
                    if (dataPath == null) {
                        dataPath = ErrorReporter.getLogDir();
                    }
                    // Trims one trailing slash, e.g. "/data/logs/" becomes "/data/logs", so the
                    // join below yields a single separator.
                    if (dataPath.endsWith(("/"))) {
                        dataPath = dataPath.substring(0, dataPath.length() - 1);
                    }
                    File file = new File(dataPath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String fileName = FileUtils.findLatestFile(dataPath);
                    if (!TextUtils.isEmpty(fileName)) {
                        FileUtils.deleteFile(dataPath + "/" + fileName);
                    }
                } else {
                    dataPath = null;
                }
            } catch (Exception e) {
                // A failure while preparing the directory is printed, and initialization continues
                // with dataPath as it stood.
                e.printStackTrace();
            }
            dataDir = dataPath;
            nativeInit(logLevel, dataPath);
            YSLog.i("YSEnv-j", String.format("Play SDK version:%s-%s, so:%s", "1.1.3", "release", nativeVersion()));
            initState = 1;
        }
    }

    public int genId() {
        synchronized (lockObj) {
            return nativeGenId();
        }
    }

    private static native int nativeGenId();

    private static native void nativeInit(int logLevel, String logPath);

    private static native String nativeVersion();
}
