/*
 * Runs one remote session from an Android activity in three stages. An init call turns a loose
 * HashMap of options into fields, rejecting a few bad values outright and only logging the rest. A
 * start call then posts a connect request over HTTP, retrying a failed send, and passes the reply,
 * together with the stored options, to the H265Sdk player. Game and phone entry points share these
 * stages, and callType decides the request body and the connect path. A single
 * BaseConnectionListener turns player events into YsSdkCallback calls, while the IBaseInfo methods
 * forward user commands to the player until stop releases it.
 */
package com.gallarel.sdk;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.gallarel.base.BaseConnectionListener;
import com.gallarel.base.Connection;
import com.gallarel.base.PlayInfo;
import com.gallarel.base.platform.PlatformCompat;
import com.gallarel.base.report.ErrorReporter;
import com.gallarel.base.report.ReportState;
import com.gallarel.log.YSLog;
import com.gallarel.play.PlaySdkManager;
import com.gallarel.play.api.SdkView;
import com.gallarel.sdk.base.IBaseInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YsSdk implements IBaseInfo {

    /**
     * Values for callType. Only CloudGame makes baseInit demand onlineDuration and appNo and makes
     * connectInstance send the fuller body. Any other value gets the phone body, but only an exact
     * CloudPhone swaps the connect path.
     */
    public static final String CALL_TYPE_CLOUD_GAME = "CloudGame";
    public static final String CALL_TYPE_CLOUD_PHONE = "CloudPhone";

    private static final String TAG = "YsSdk";

    private static final String OPEN_API_HOST = "https://api.service.example";
    /**
     * connectUrl starts as GAME_CONNECT_URL. For a phone call it is replaced by PHONE_CONNECT_URL
     * only while it still equals the game path, so a caller-supplied connectUrl is kept as given.
     */
    private static final String GAME_CONNECT_URL = "/sdk/instance/cloud-game-connect";
    private static final String PHONE_CONNECT_URL = "/sdk/instance/cloud-phone-connect";
    private static final String UP_LOG_URL = "/stat/info/collection";
    /**
     * connectInstanceNum counts attempts, the first included, and a failure retries while the
     * count is at most 2. That allows three requests: attempt 1 fails (1 <= 2, retry), attempt 2
     * fails (2 <= 2, retry), attempt 3 fails (3 > 2, report 502003).
     */
    private static final int CONNECT_INSTANCE_MAX_NUM = 2;
    /**
     * Minimum gap in milliseconds between the starts of two connect attempts. If an attempt fails
     * after 600 ms, reconnectInstance sleeps the remaining 1400 ms; if it fails after 2500 ms,
     * there is no sleep.
     */
    private static final long CONNECT_DEVICES_MAX_TIME = 2000;

    public static long sDebugConnectDeviceSleepTime = -1L;
    public static String sDebugConnectDeviceUrl;

    /**
     * 标记是否初始化成功
     */
    private boolean intSuccess = false;
    private String uid;
    /**
     * Must be at least 1 for a game init. The field starts at 0, so a first game init without the
     * key fails, while a later init on the same instance without the key reuses the earlier value.
     */
    private int onlineDuration;
    private int appNo;
    /**
     * Sent to setContentParams. An option value of 0 or less is logged and replaced by 2, not by
     * this default of 3.
     */
    private int apiLevel = 3;
    private int businessType = 0;
    /**
     * Starts at 0 and is put in the game request whenever it is not negative, so it is sent even
     * when the caller never set it.
     */
    private int instanceGroupNo;
    private String instanceNo;
    private boolean newSession;
    private boolean useSSL = true;
    /**
     * Seconds value passed to setNoVideoDataTimeout before the session starts. A negative option
     * is logged and leaves the earlier value in place.
     */
    private int noVideoDataTimeout = 30;
    private boolean gameScreenRotate;
    /**
     * Kept as an int: a Boolean option true becomes 1 and false becomes 0 before it is handed to
     * setDefaultRotation.
     */
    private int defaultRotation = 0;
    private boolean useSdkCollectVideo = true;
    private boolean useSdkCollectAudio = true;
    private String clientIP;
    private boolean autoSwitchDecodeMode;
    private boolean forcePortrait;
    private boolean autoControlQuality = false;
    /**
     * Filled only when autoControlQuality is true and VideoLevelParser returns an array; baseStop
     * sets it back to null.
     */
    private PlayInfo.EncodeConfig[] videoLevels;
    private int foregroundTimeOut = 0;
    private int backgroundTimeOut = 0;
    /**
     * Holds the first message that onInitFail receives in one baseInit run; baseInit clears it at
     * the start of each run.
     */
    private String initErrorMsg;
    private String accessKey;
    private String accessSecretKey;
    /**
     * 输出流宽度
     */
    private int width = 720;
    /**
     * 输出流高度
     */
    private int height = 1280;
    private int bitrate = 2048;
    private int fps = 30;
    /**
     * Both default to -1 and are passed through unchanged, to setForceEncodeType and setLogLevel,
     * before setContentParams.
     */
    private int forceEncodeType = -1;
    private int protocolMode = -1;
    private String openApiHost = OPEN_API_HOST;
    private String connectUrl = GAME_CONNECT_URL;
    private boolean checkYuvCut = true;
    private String mPckName;
    private boolean sdkHandleNotSupportVideo = true;
    /**
     * Set only after playCloudPhone finishes the whole player setup. baseStop reads it to choose
     * the end-of-play report and then clears it.
     */
    private boolean isStartPlay = false;
    private boolean isAudioPlay = true;
    /**
     * 是否已经收到了第一帧,初始化为false,收到后改为true
     */
    private volatile boolean receiveFirstFrame = false;
    private Activity activity;

    /**
     * Created once in the constructor and set to null by baseStop. Every command method checks it
     * for null, so calls after a stop do nothing.
     */
    private H265Sdk playSdkManager;
    private boolean autoTcp = true;
    private boolean evaData = false;

    /**
     * Taken from the sdkCallback option and may be null; each notification checks it first.
     * baseInit does not clear it, so an init without the key keeps the callback from an earlier
     * init.
     */
    private YsSdkCallback ysSdkCallback;

    private String logSource;

    /**
     * Reset to null on each init and required there. baseStop does not clear it, so the bottom-bar
     * methods still reach it after a stop.
     */
    private SdkView display;
    private boolean useSWDecode;

    /**
     * baseStart sets the attempt counter back to 0, and startConnectInstanceTime holds the start
     * time of the latest attempt, used by reconnectInstance to space retries.
     */
    private int connectInstanceNum = 0;
    private long startConnectInstanceTime = 0;


    /**
     * Initializes the platform layer before building the single player that this object uses for
     * its whole life.
     */
    public YsSdk(Activity activity) {
        this.activity = activity;
        PlatformCompat.init(false);
        playSdkManager = new H265Sdk(activity);
    }

    /**
     * Fatal checks (uid, the game-only onlineDuration and appNo, width, height, bitrate, fps and
     * sdkView) log, report code 501001 to the callback and return before intSuccess is set. Every
     * option read after sdkView is only logged through onInitFail on a bad value, and init still
     * succeeds.
     */
    protected void baseInit(String callType, HashMap info) {
        // Cleared so that onInitFail captures the first problem of this run rather than one from
        // an earlier call.
        initErrorMsg = null;
        // A sdkCallback of the wrong type is only logged. The earlier callback, possibly null,
        // stays in use for the failure reports that follow.
        if (info != null && info.containsKey("sdkCallback")) {
            if (info.get("sdkCallback") instanceof YsSdkCallback) {
                ysSdkCallback = (YsSdkCallback) info.get("sdkCallback");
            } else {
                onInitFail("参数sdkCallback的类型不是YsSdkCallback.");
            }
        }
        // Reset first so that a missing or non-String key falls into the empty check below instead
        // of reusing an older uid.
        uid = null;
        if (info != null && info.containsKey("uid")) {
            if (info.get("uid") instanceof String) {
                uid = (String) info.get("uid");
            } else {
                onInitFail("参数uid的类型不是String");
                if (ysSdkCallback != null) {
                    ysSdkCallback.onInitFail(501001, "参数uid的类型不是String");
                }
                return;
            }
        }
        // Missing or "" fails as empty. A 65-character uid fails the length check, and 64
        // characters are accepted.
        if (TextUtils.isEmpty(uid)) {
            onInitFail("参数uid的值为空");
            if (ysSdkCallback != null) {
                ysSdkCallback.onInitFail(501001, "参数uid的值为空");
            }
            return;
        }
        if (!TextUtils.isEmpty(uid) && uid.length() > 64) {
            onInitFail("参数uid的值长度大于64");
            if (ysSdkCallback != null) {
                ysSdkCallback.onInitFail(501001, "参数uid的值长度大于64");
            }
            return;
        }

        // The user id reaches the platform layer only after it has passed all three uid checks.
        PlatformCompat.setUserId(uid, true);

        if (CALL_TYPE_CLOUD_GAME.equals(callType)) {
            //默认分配时间
            if (info != null && info.containsKey("onlineDuration")) {
                if (info.get("onlineDuration") instanceof Integer) {
                    onlineDuration = (Integer) info.get("onlineDuration");
                } else {
                    onInitFail("参数onlineDuration的类型不是int");
                    if (ysSdkCallback != null) {
                        ysSdkCallback.onInitFail(501001, "参数onlineDuration的类型不是int");
                    }
                    return;
                }
            }
            // Checked even when the key is absent, so the field value from the constructor or an
            // earlier init is what gets tested.
            if (onlineDuration < 1) {
                onInitFail("参数onlineDuration的值小于等于0");
                if (ysSdkCallback != null) {
                    ysSdkCallback.onInitFail(501001, "参数onlineDuration的值小于等于0");
                }
                return;
            }

            if (info != null && info.containsKey("appNo")) {
                if (info.get("appNo") instanceof Integer) {
                    appNo = (Integer) info.get("appNo");
                } else {
                    onInitFail("参数appNo的类型不是int");
                    if (ysSdkCallback != null) {
                        ysSdkCallback.onInitFail(501001, "参数appNo的类型不是int");
                    }
                    return;
                }
            }
            if (appNo <= 0) {
                onInitFail("参数appNo的值小于等于0");
                if (ysSdkCallback != null) {
                    ysSdkCallback.onInitFail(501001, "参数appNo的值小于等于0");
                }
                return;
            }
        }

        // errMsg is shared by the width, height, bitrate and fps blocks. A failing block returns,
        // so each later block starts with it still null. Unlike the options above, each of these
        // four keys must be present. Example: width -5 sets the message "…-5…", resets width to
        // 720, and init stops there.
        String errMsg = null;
        if (info != null && info.containsKey("width")) {
            if (info.get("width") instanceof Integer) {
                width = (Integer) info.get("width");
                if (width < 0) {
                    errMsg = "参数width的值" + width + "小于0";
                    width = 720;
                }
            } else {
                errMsg = "参数width的类型不是int";
            }
        } else {
            errMsg = "参数width的值为null";
        }
        if (!TextUtils.isEmpty(errMsg)) {
            onInitFail(errMsg);
            if (ysSdkCallback != null) {
                ysSdkCallback.onInitFail(501001, errMsg);
            }
            return;
        }
        if (info != null && info.containsKey("height")) {
            if (info.get("height") instanceof Integer) {
                height = (Integer) info.get("height");
                if (height < 0) {
                    errMsg = "参数height的值" + height + "小于0";
                    height = 1280;
                }
            } else {
                errMsg = "参数height的类型不是int";
            }
        } else {
            errMsg = "参数height的值为null";
        }
        if (!TextUtils.isEmpty(errMsg)) {
            onInitFail(errMsg);
            if (ysSdkCallback != null) {
                ysSdkCallback.onInitFail(501001, errMsg);
            }
            return;
        }
        if (info != null && info.containsKey("bitrate")) {
            if (info.get("bitrate") instanceof Integer) {
                bitrate = (Integer) info.get("bitrate");
                if (bitrate < 0) {
                    errMsg = "参数bitrate的值" + bitrate + "小于0";
                    bitrate = 4096;
                }
            } else {
                errMsg = "参数bitrate的类型不是int";
            }
        } else {
            errMsg = "参数bitrate的值为null";
        }
        if (!TextUtils.isEmpty(errMsg)) {
            onInitFail(errMsg);
            if (ysSdkCallback != null) {
                ysSdkCallback.onInitFail(501001, errMsg);
            }
            return;
        }
        if (info != null && info.containsKey("fps")) {
            if (info.get("fps") instanceof Integer) {
                fps = (Integer) info.get("fps");
                if (fps < 0) {
                    errMsg = "参数fps的值" + fps + "小于0";
                    fps = 30;
                }
                // The accepted range is 0 to 120 inclusive: 120 passes, 121 sets the error and
                // resets fps to 30.
                if (fps > 120) {
                    errMsg = "参数fps的值" + fps + "大于120";
                    fps = 30;
                }
            } else {
                errMsg = "参数fps的类型不是int";
            }
        } else {
            errMsg = "参数fps值为null";
        }
        if (!TextUtils.isEmpty(errMsg)) {
            if (ysSdkCallback != null) {
                if (ysSdkCallback != null) {
                    ysSdkCallback.onInitFail(501001, errMsg);
                }
                return;
            }
        }

        // Cleared before reading so that a missing key fails the null check below; the view is
        // later passed to setContentParams.
        display = null;
        if (info != null && info.containsKey("sdkView")) {
            if (info.get("sdkView") instanceof SdkView) {
                display = (SdkView) info.get("sdkView");
            } else {
                onInitFail("参数sdkView的类型不是SdkView");
                if (ysSdkCallback != null) {
                    ysSdkCallback.onInitFail(501001, "参数sdkView的类型不是SdkView");
                }
                return;
            }
        }
        if (display == null) {
            onInitFail("参数sdkView的值为null");
            if (ysSdkCallback != null) {
                ysSdkCallback.onInitFail(501001, "参数sdkView的值为null");
            }
            return;
        }

        // From here on, bad values are not fatal. An empty instanceNo is still stored, and
        // connectInstance then leaves it out of the request.
        if (info != null && info.containsKey("instanceNo")) {
            if (info.get("instanceNo") instanceof String) {
                instanceNo = (String) info.get("instanceNo");
                if (TextUtils.isEmpty(instanceNo)) {
                    onInitFail("参数instanceNo的值为null");
                }
            } else {
                onInitFail("参数instanceNo的类型不是String");
            }
        }
        if (info != null && info.containsKey("instanceGroupNo")) {
            if (info.get("instanceGroupNo") instanceof Integer) {
                instanceGroupNo = (Integer) info.get("instanceGroupNo");
                if (instanceGroupNo < 0) {
                    onInitFail("参数instanceGroupNo的值" + instanceGroupNo + "小于0");
                }
            } else {
                onInitFail("参数instanceGroupNo的类型不是int");
            }
        }
        if (info != null && info.containsKey("newSession")) {
            if (info.get("newSession") instanceof Boolean) {
                newSession = (Boolean) info.get("newSession");
            } else {
                onInitFail("参数newSession的类型不是boolean");
            }
        }

        if (info != null && info.containsKey("apiLevel")) {
            if (info.get("apiLevel") instanceof Integer) {
                apiLevel = (Integer) info.get("apiLevel");
                if (apiLevel <= 0) {
                    onInitFail("参数apiLevel的值" + apiLevel + "小于等于0");
                    apiLevel = 2;
                }
            } else {
                onInitFail("参数apiLevel的类型不是int");
            }
        }

        if (info != null && info.containsKey("businessType")) {
            if (info.get("businessType") instanceof Integer) {
                businessType = (Integer) info.get("businessType");
                if (businessType < 0) {
                    onInitFail("参数businessType的值" + businessType + "小于0");
                    businessType = 0;
                }
            } else {
                onInitFail("参数businessType的类型不是int");
            }
        }

        if (info != null && info.containsKey("useSSL")) {
            if (info.get("useSSL") instanceof Boolean) {
                useSSL = (Boolean) info.get("useSSL");
            } else {
                onInitFail("参数useSSL的类型不是boolean");
            }
        }

        if (info != null && info.containsKey("useSWDecode")) {
            if (info.get("useSWDecode") instanceof Boolean) {
                useSWDecode = (Boolean) info.get("useSWDecode");
            } else {
                onInitFail("参数useSWDecode的类型不是boolean");
            }
        }

        if (info != null && info.containsKey("noVideoDataTimeout")) {
            if (info.get("noVideoDataTimeout") instanceof Integer) {
                if ((Integer) info.get("noVideoDataTimeout") < 0) {
                    onInitFail("参数noVideoDataTimeout的值小于0");
                } else {
                    noVideoDataTimeout = (Integer) info.get("noVideoDataTimeout");
                }
            } else {
                onInitFail("参数noVideoDataTimeout的类型不是int");
            }
        }

        if (info != null && info.containsKey("gameScreenRotate")) {
            if (info.get("gameScreenRotate") instanceof Boolean) {
                gameScreenRotate = (Boolean) info.get("gameScreenRotate");
            } else {
                onInitFail("参数gameScreenRotate的类型不是boolean");
            }
        }

        if (info != null && info.containsKey("autoSwitchDecodeMode")) {
            if (info.get("autoSwitchDecodeMode") instanceof Boolean) {
                autoSwitchDecodeMode = (Boolean) info.get("autoSwitchDecodeMode");
            } else {
                onInitFail("参数autoSwitchDecodeMode的类型不是boolean");
            }
        }

        if (info != null && info.containsKey("forcePortrait")) {
            if (info.get("forcePortrait") instanceof Boolean) {
                forcePortrait = (Boolean) info.get("forcePortrait");
            } else {
                onInitFail("参数forcePortrait的类型不是boolean.");
            }
        }


        // Unlike most numeric settings, this option is read as a Boolean and mapped to 1 or 0.
        if (info != null && info.containsKey("defaultRotation")) {
            if (info.get("defaultRotation") instanceof Boolean) {
                defaultRotation = (Boolean) info.get("defaultRotation") ? 1 : 0;
            } else {
                onInitFail("参数defaultRotation的类型不是boolean");
            }
        }


        if (info != null && info.containsKey("useSdkCollectVideo")) {
            if (info.get("useSdkCollectVideo") instanceof Boolean) {
                useSdkCollectVideo = (Boolean) info.get("useSdkCollectVideo");
            } else {
                onInitFail("参数useSdkCollectVideo的类型不是boolean");
            }
        }

        if (info != null && info.containsKey("useSdkCollectAudio")) {
            if (info.get("useSdkCollectAudio") instanceof Boolean) {
                useSdkCollectAudio = (Boolean) info.get("useSdkCollectAudio");
            } else {
                onInitFail("参数useSdkCollectAudio的类型不是boolean");
            }
        }

        if (info != null && info.containsKey("logSource")) {
            if (info.get("logSource") instanceof String) {
                logSource = (String) info.get("logSource");
                if (TextUtils.isEmpty(logSource)) {
                    onInitFail("参数logSource的类型为空");
                    logSource = null;
                } else if (logSource.length() > 64) {
                    onInitFail("参数logSource的长度大于64");
                    logSource = null;
                }
            } else {
                onInitFail("参数logSource的类型不是String");
            }
        }

        if (info != null && info.containsKey("autoControlQuality")) {
            if (info.get("autoControlQuality") instanceof Boolean) {
                autoControlQuality = (Boolean) info.get("autoControlQuality");
                if (autoControlQuality) {
                    // The parser returns either an error String or an EncodeConfig array, and any
                    // other result counts as a failure. A failure is only logged, so init still
                    // succeeds with autoControlQuality true and videoLevels unchanged.
                    Object object = VideoLevelParser.parseVideoLevels(info);
                    if (object instanceof String) {
                        errMsg = (String) object;
                    } else if (object instanceof PlayInfo.EncodeConfig[]) {
                        videoLevels = (PlayInfo.EncodeConfig[]) object;
                        errMsg = null;
                    } else {
                        errMsg = "解析videoLevels失败";
                    }
                    if (!TextUtils.isEmpty(errMsg)) {
                        onInitFail(errMsg);
                    }
                }
            } else {
                onInitFail("参数autoControlQuality的类型不是boolean");
            }
        }

        if (info != null && info.containsKey("foregroundTimeOut")) {
            if (info.get("foregroundTimeOut") instanceof Integer) {
                foregroundTimeOut = (Integer) info.get("foregroundTimeOut");
                if (foregroundTimeOut < 0) {
                    onInitFail("参数foregroundTimeOut的值" + foregroundTimeOut + "小于0");
                    foregroundTimeOut = 0;
                }
            } else {
                onInitFail("参数foregroundTimeOut的类型不是int");
            }
        }
        if (info != null && info.containsKey("backgroundTimeOut")) {
            if (info.get("backgroundTimeOut") instanceof Integer) {
                backgroundTimeOut = (Integer) info.get("backgroundTimeOut");
                if (backgroundTimeOut < 0) {
                    onInitFail("参数backgroundTimeOut的值" + backgroundTimeOut + "小于0");
                    backgroundTimeOut = 0;
                }
            } else {
                onInitFail("参数backgroundTimeOut的类型不是int");
            }
        }

        if (info != null && info.containsKey("forceEncodeType")) {
            if (info.get("forceEncodeType") instanceof Integer) {
                forceEncodeType = (Integer) info.get("forceEncodeType");
            } else {
                onInitFail("参数forceEncodeType的类型不是int");
            }
        }

        if (info != null && info.containsKey("protocolMode")) {
            if (info.get("protocolMode") instanceof Integer) {
                protocolMode = (Integer) info.get("protocolMode");
            } else {
                onInitFail("参数protocolMode的类型不是int");
            }
        }

        if (info != null && info.containsKey("openApiHost")) {
            if (info.get("openApiHost") instanceof String) {
                openApiHost = (String) info.get("openApiHost");
                if (TextUtils.isEmpty(openApiHost)) {
                    onInitFail("参数openApiHost的值为空");
                    openApiHost = OPEN_API_HOST;
                }
                if (openApiHost.startsWith("http://")) {
                    info.put("useSSL", false);
                    useSSL = false;
                }
            } else {
                onInitFail("参数openApiHost的类型不是String");
            }
        }

        if (info != null && info.containsKey("connectUrl")) {
            if (info.get("connectUrl") instanceof String) {
                connectUrl = (String) info.get("connectUrl");
                if (TextUtils.isEmpty(connectUrl)) {
                    onInitFail("参数connectUrl的值为空");
                    connectUrl = GAME_CONNECT_URL;
                }
            } else {
                onInitFail("参数connectUrl的类型不是String");
            }
        }
        if (info != null && info.containsKey("checkYuvCut")) {
            if (info.get("checkYuvCut") instanceof Boolean) {
                checkYuvCut = (Boolean) info.get("checkYuvCut");
            } else {
                onInitFail("参数checkYuvCut的类型不是boolean");
            }
        }

        // Reset on each init. A missing key leaves null for setContentParams, while an empty value
        // is logged but kept.
        mPckName = null;
        if (info != null && info.containsKey("packageName")) {
            if (info.get("packageName") instanceof String) {
                mPckName = (String) info.get("packageName");
                if (TextUtils.isEmpty(mPckName)) {
                    onInitFail("参数packageName值为空");
                }
            } else {
                onInitFail("参数packageName的类型不是String");
            }
        }

        if (info != null && info.containsKey("sdkHandleNotSupportVideo")) {
            if (info.get("sdkHandleNotSupportVideo") instanceof Boolean) {
                sdkHandleNotSupportVideo = (Boolean) info.get("sdkHandleNotSupportVideo");
            } else {
                onInitFail("参数sdkHandleNotSupportVideo的类型不是boolean");
            }
        }

        clientIP = null;
        if (info != null && info.containsKey("clientIP")) {
            if (info.get("clientIP") instanceof String) {
                clientIP = (String) info.get("clientIP");
                // An address that SdkUtils.isValidIp rejects is logged and set to null, so
                // connectInstance leaves clientIP out of the request.
                if (!SdkUtils.isValidIp(clientIP)) {
                    onInitFail("参数clientIP的值" + clientIP + "无效");
                    clientIP = null;
                }
            } else {
                onInitFail("参数clientIP的类型不是String");
            }
        }

        if (info != null && info.containsKey("isAudioPlay")) {
            if (info.get("isAudioPlay") instanceof Boolean) {
                isAudioPlay = (Boolean) info.get("isAudioPlay");
            } else {
                onInitFail("参数isAudioPlay的类型不是boolean");
            }
        }

        if (info != null && info.containsKey("autoTcp")) {
            if (info.get("autoTcp") instanceof Boolean) {
                autoTcp = (Boolean) info.get("autoTcp");
            } else {
                onInitFail("参数autoTcp的类型不是boolean");
            }
        }

        if (info != null && info.containsKey("evaData")) {
            if (info.get("evaData") instanceof Boolean) {
                evaData = (Boolean) info.get("evaData");
            } else {
                onInitFail("参数evaData的类型不是Boolean");
            }
        }

        Log.w(TAG, "init success.");

        // Reached only after every fatal check above has passed. onInitSuccess fires even if
        // onInitFail logged non-fatal problems along the way.
        intSuccess = true;
        if (ysSdkCallback != null) {
            ysSdkCallback.onInitSuccess();
        }
    }

    /**
     * Keeps the first message of the current run and logs every one. It does not notify the
     * callback, which callers do themselves for fatal cases.
     */
    private void onInitFail(String errMsg) {
        if (TextUtils.isEmpty(initErrorMsg)) {
            initErrorMsg = errMsg;
        }
        Log.w(TAG, "init " + errMsg);
    }

    /**
     * The key checks come before the init check, so missing keys are reported even before init.
     * Valid keys are stored for every retry, given to ReportState, and the attempt counter is
     * reset so each start gets a full retry budget.
     */
    protected void baseStart(String callType, String accessKey, String accessSecretKey) {
        if (TextUtils.isEmpty(accessKey)) {
            Log.e(TAG, "accessKey为空");
            if (ysSdkCallback != null) {
                ysSdkCallback.onConnectFail(501001, "accessKey为空");
            }
            ErrorReporter.reportError(501001, "accessKey为空");
            return;
        }
        if (TextUtils.isEmpty(accessSecretKey)) {
            Log.e(TAG, "accessSecretKey为空");
            if (ysSdkCallback != null) {
                ysSdkCallback.onConnectFail(501001, "accessSecretKey为空");
            }
            ErrorReporter.reportError(501001, "accessSecretKey为空");
            return;
        }

        this.accessKey = accessKey;
        this.accessSecretKey = accessSecretKey;

        ReportState.onSessionEvent(accessKey);
        ReportState.onStatusEvent(accessSecretKey);

        if (intSuccess) {
            connectInstanceNum = 0;
            connectInstance(callType);
        } else {
            Log.e(TAG, "sdk未初始化");
            if (ysSdkCallback != null) {
                ysSdkCallback.onConnectFail(502001, "sdk未初始化");
            }
            ErrorReporter.reportError(502001, "sdk未初始化");
        }
    }

    /**
     * Builds the request body from the stored fields. A game body carries uid, onlineDuration,
     * appNo, newSession, and instanceGroupNo, instanceNo and clientIP when set; a phone body
     * carries uid and an optional instanceNo. The reply is then classified asynchronously.
     */
    private void connectInstance(String callType) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (CALL_TYPE_CLOUD_GAME.equals(callType)) {
                jsonObject.put("uid", uid);
                jsonObject.put("onlineDuration", onlineDuration);
                jsonObject.put("appNo", appNo);
                if (instanceGroupNo >= 0) {
                    jsonObject.put("instanceGroupNo", instanceGroupNo);
                }
                if (!TextUtils.isEmpty(instanceNo)) {
                    jsonObject.put("instanceNo", instanceNo);
                }
                if (!TextUtils.isEmpty(clientIP)) {
                    jsonObject.put("clientIP", clientIP);
                }
                jsonObject.put("newSession", newSession);
            } else {
                jsonObject.put("uid", uid);
                if (!TextUtils.isEmpty(instanceNo)) {
                    jsonObject.put("instanceNo", instanceNo);
                }
            }

            // The URL is openApiHost followed directly by connectUrl with no separator added,
            // which is why the default paths begin with "/".
            StringBuilder url = new StringBuilder(openApiHost);

            // The swap to the phone path is written into the field, so it also holds for later
            // starts on this instance.
            if (CALL_TYPE_CLOUD_PHONE.equals(callType)) {
                if (GAME_CONNECT_URL.equals(connectUrl)) {
                    connectUrl = PHONE_CONNECT_URL;
                }
            }

            url.append(connectUrl);
            // Incremented before the send, so the callback and the catch block compare the number
            // of the attempt that just ran.
            connectInstanceNum += 1;
            startConnectInstanceTime = System.currentTimeMillis();
            YSLog.i(TAG, "connectInstance connectInstanceNum: " + connectInstanceNum);
            HttpClient.sendAsync(url.toString(), accessKey, accessSecretKey,
                    jsonObject.toString(),
                    15000, new HttpClient.ResponseCallback() {
                        @Override
                        public void onResult(int result, String content) {
                            // On a retry, a result of 0 or above 100 reports a reconnect-success
                            // stat and then still falls through to the 0-or-failure handling
                            // below. Example: result 0 on attempt 2 reports the stat and then
                            // calls playCloudPhone.
                            if (connectInstanceNum > 1 && (result == 0 || result > 100)) {
                                ReportState.setStatusCode(connectInstanceNum);
                                ReportState.setStartTime(System.currentTimeMillis());
                                ErrorReporter.reportStat("aPaasBindDevicesReconnectSuccess");
                            } else if (result < 0) {
                                if (connectInstanceNum <= CONNECT_INSTANCE_MAX_NUM) {
                                    reconnectInstance(callType);
                                } else {
                                    if (ysSdkCallback != null) {
                                        ysSdkCallback.onConnectFail(502003, content);
                                    }
                                    ErrorReporter.reportError(502003, content);
                                }
                                return;
                            }
                            // Positive results are not retried: they become 502004, and the report
                            // carries "result:content", for example "3:busy".
                            if (result == 0) {
                                playCloudPhone(content);
                            } else {
                                YSLog.i(TAG, "paasConnectRequest failed: " + content);
                                if (ysSdkCallback != null) {
                                    ysSdkCallback.onConnectFail(502004, content);
                                }
                                ErrorReporter.reportError(502004, result + ":" + content);
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            if (connectInstanceNum > CONNECT_INSTANCE_MAX_NUM) {
                if (ysSdkCallback != null) {
                    ysSdkCallback.onConnectFail(502003, "connectFail");
                }
                YSLog.i(TAG, "bindCloudPhone Exception:" + e.getMessage());
                ErrorReporter.reportError(502003, "exception: " + e.getMessage());
            } else {
                reconnectInstance(callType);
            }
        }
    }

    /**
     * Sleeps on the calling thread until CONNECT_DEVICES_MAX_TIME has passed since the last
     * attempt began, then records the time in ReportState and starts the next attempt.
     */
    private void reconnectInstance(String callType) {
        long sleepTime = CONNECT_DEVICES_MAX_TIME - (System.currentTimeMillis() - startConnectInstanceTime);
        if (sleepTime > 0) {
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        ReportState.setTotalDuration(System.currentTimeMillis());
        connectInstance(callType);
    }

    /**
     * The reply must be a JSON object whose "code" is 0. {"code":1001,"msg":"busy"} fails with
     * "1001busy", {"code":5} fails with "5", and no code at all fails with "connectFail". On
     * success the whole reply text goes to setContentParams.
     */
    private void playCloudPhone(String content) {
        if (TextUtils.isEmpty(content)) {
            if (ysSdkCallback != null) {
                ysSdkCallback.onConnectFail(502005, "connectFail");
            }
            ErrorReporter.reportError(502005, "connect response is empty");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(content);
            String msg = null;
            if (!jsonObject.has("code")) {
                msg = "connectFail";
            } else if (jsonObject.getInt("code") != 0) {
                if (jsonObject.has("msg")) {
                    msg = jsonObject.getInt("code") + jsonObject.getString("msg");
                } else {
                    msg = jsonObject.getString("code");
                }
            }

            if (!TextUtils.isEmpty(msg)) {
                if (ysSdkCallback != null) {
                    ysSdkCallback.onConnectFail(502005, msg);
                }
                ErrorReporter.reportError(502005, content);
                return;
            }
        } catch (JSONException e) {
            if (ysSdkCallback != null) {
                ysSdkCallback.onConnectFail(502005, "connectFail");
            }
            ErrorReporter.reportError(502005, content);
            e.printStackTrace();
            return;
        }

        // The setters above setContentParams are applied before the session starts. Those after it are
        // applied only once setContentParams has returned 0.
        if (playSdkManager != null) {
            playSdkManager.setNoVideoDataTimeout(noVideoDataTimeout);
            playSdkManager.setJDebugOutput(gameScreenRotate);
            playSdkManager.setHardDecodeRestart(autoSwitchDecodeMode);
            PlatformCompat.setForcePortrait(forcePortrait);
            playSdkManager.setDefaultRotation(defaultRotation);
            playSdkManager.setRenderEnabled(useSdkCollectAudio);
            playSdkManager.setVideoMuted(useSdkCollectVideo);
            if (!TextUtils.isEmpty(logSource)) {
                PlaySdkManager.setAppKey(logSource);
            }
            // The same listener is registered here and also passed into setContentParams, so both
            // paths deliver events to the mapping below.
            playSdkManager.setListener(mYSDataSourceListener);
            playSdkManager.setStreamProfile(width, height, fps, bitrate);
            playSdkManager.setForceEncodeType(forceEncodeType);
            playSdkManager.setLogLevel(protocolMode);
            playSdkManager.setStatsEnabled(evaData);
            Log.d(TAG, "playCloudPhone, useSSL=" + useSSL);
            int ret = playSdkManager.setContentParams(content, useSWDecode, mPckName, apiLevel, useSSL ? 1 : 0,
                    display, mYSDataSourceListener);
            // A return of -2 ends setup silently, with no callback and no report. Any other
            // nonzero value reports 502005 and then calls onFlagCode(false, 502005). Example: ret
            // -1 with software decode off gives onConnectFail and then onDisconnect(502005).
            if (ret != 0) {
                if (-2 != ret) {
                    Log.e(TAG, ret + " : connectFail.");
                    if (ysSdkCallback != null && ret != -2) {
                        ysSdkCallback.onConnectFail(502005, "connectFail.");
                    }
                    String errMsg = "playCloudPhone error:" + ret + ", content:" + content;
                    YSLog.i(TAG, errMsg);
                    ErrorReporter.reportError(502005, errMsg);
                    if (mYSDataSourceListener != null) {
                        mYSDataSourceListener.onFlagCode(false, 502005);
                    }
                }
                return;
            }

            // These settings reach the player only after setContentParams has accepted the
            // session.
            playSdkManager.setBusinessType(businessType);
            playSdkManager.setAutoQualityEnabled(autoControlQuality);
            playSdkManager.setNoOpsTimeout(foregroundTimeOut, backgroundTimeOut);
            playSdkManager.setVideoLevels(videoLevels);
            playSdkManager.setTrackingEnabled(checkYuvCut);

            playSdkManager.setAudioEnabled(isAudioPlay);
            playSdkManager.setAutoTcp(autoTcp);

            // isStartPlay is set only at this point, so baseStop emits end-of-play stats only for
            // sessions that got this far.
            ReportState.setElapsedTime(System.currentTimeMillis());

            isStartPlay = true;
            ErrorReporter.reportStat("START_PLAY");
            ErrorReporter.ensureH265Reported();

            PlaySdkManager.setLogEnabled(sdkHandleNotSupportVideo);

            playSdkManager.getState();
        }
    }

    /**
     * Maps each player event onto a YsSdkCallback method, often one with an unrelated name: onTick
     * and onClosed both go to onPhoneRotation, and onSize and onFailed both go to
     * onChangeResolution. Codes 502002 and 504001 get special handling.
     */
    private BaseConnectionListener mYSDataSourceListener = new BaseConnectionListener() {
        @Override
        public void onStart() {
            if (ysSdkCallback != null) {
                ysSdkCallback.onConnectSuccess();
            }
        }

        @Override
        public void onError(Connection connection, int result, String message) {
            // Errors reuse onRetry, so an error result of 504001 also stops the session.
            onRetry(result);
        }

        @Override
        public void onEvent(int cmd, String json, String logJson) {
            if (ysSdkCallback != null) {
                ysSdkCallback.onSendTransMsgRes(logJson);
            }
        }

        @Override
        public void onMessageUpdate(String message) {
            if (ysSdkCallback != null) {
                ysSdkCallback.onOutCopy(message);
            }
        }

        @Override
        public void onNameChanged(String name) {
            if (ysSdkCallback != null) {
                ysSdkCallback.onRequestPermission(name);
            }
        }

        // 502002 becomes a connect failure and every other code a disconnect. 504001 also calls
        // baseStop after the callback is told, so onStop follows and the callback is then dropped.
        @Override
        public void onRetry(int retry) {
            if (ysSdkCallback != null) {
                if (retry == 502002) {
                    ysSdkCallback.onConnectFail(retry, "参数解析失败");
                } else {
                    ysSdkCallback.onDisconnect(retry);
                }
            }
            if (504001 == retry) {
                baseStop();
            }
        }

        @Override
        public void onTick(int tick) {
            if (ysSdkCallback != null) {
                ysSdkCallback.onPhoneRotation(tick);
            }
        }

        @Override
        public void onStatus(int status) {
            if (ysSdkCallback != null) {
                ysSdkCallback.onReconnect(status);
            }
        }

        @Override
        public void onFlagCode(boolean flag, int code) {
            if (ysSdkCallback != null) {
                // Reports the code only when flag matches the decode mode: flag true with software
                // decode, or flag false with hardware decode. With software decode on,
                // onFlagCode(false, 502005) calls no callback. 504001 stops the session either
                // way.
                if (PlaySdkManager.isSoftwareDecode() && flag || !PlaySdkManager.isSoftwareDecode() && !flag) {
                    ysSdkCallback.onDisconnect(code);
                }
            }
            if (504001 == code) {
                baseStop();
            }
        }

        @Override
        public void onWarning(String info) {
            if (ysSdkCallback != null) {
                // Only text that parses as a JSON object is forwarded, re-serialized. Anything
                // else is dropped after the stack trace is printed.
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    ysSdkCallback.onInfo(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onTextPair(int layer, String name, String value) {
            if (ysSdkCallback != null) {
                // The callback receives value first and name second; layer is not passed on.
                ysSdkCallback.onTransMsg(value, name);
            }
        }

        @Override
        public void onSize(int width, int height) {
            if (ysSdkCallback != null) {
                ysSdkCallback.onChangeResolution(width, height);
            }
        }

        @Override
        public void handleFailure(int cmd, int perm, String json) {
            if (ysSdkCallback != null) {
                // 将设备能力打开失败的命令转换为回调中的传感器类型
                int type = 0;
                // The listed commands map in order to types 1 through 13. Any other cmd leaves
                // type 0, and onSensor is still called with it.
                switch (cmd) {
                    case SENSOR_TYPE_ACCELEROMETER:
                        type = 1;
                        break;
                    case SENSOR_TYPE_MAGNETOMETER:
                        type = 2;
                        break;
                    case SENSOR_TYPE_COMPASS:
                        type = 3;
                        break;
                    case SENSOR_TYPE_GRAVITY:
                        type = 4;
                        break;
                    case SENSOR_TYPE_PEDOMETER:
                        type = 5;
                        break;
                    case SENSOR_TYPE_STEP_DETECTOR:
                        type = 6;
                        break;
                    case SENSOR_TYPE_GYRO:
                        type = 7;
                        break;
                    case SENSOR_TYPE_AMBIENT_LIGHT:
                        type = 8;
                        break;
                    case SENSOR_TYPE_PROXIMITY:
                        type = 9;
                        break;
                    case SENSOR_TYPE_PRESSURE:
                        type = 10;
                        break;
                    case SENSOR_TYPE_TEMPERATURE:
                        type = 11;
                        break;
                    case SENSOR_TYPE_LOCATION:
                        type = 12;
                        break;
                    case SENSOR_TYPE_ALTIMETER:
                        type = 13;
                        break;
                }
                ysSdkCallback.onSensor(type, perm);
            }
        }

        @Override
        public void onFailed(Connection connection, int code, int result) {
            if (ysSdkCallback != null) {
                ysSdkCallback.onChangeResolution(code, result);
            }
        }

        @Override
        public void onTime(int reason, long timeout) {
            if (ysSdkCallback != null) {
                int state;
                // Reason 1 maps to 504004 and any other reason to 504003; the timeout argument is
                // not forwarded.
                if (reason == 1) {
                    state = 504004;
                } else {
                    state = 504003;
                }
                ysSdkCallback.onDisconnect(state);
            }
        }

        @Override
        public void onProgress(Connection connection, int width, int height) {
            // Set before the callback and volatile, so baseStop sees it and reports END_PLAY
            // rather than the 504006 no-first-frame error.
            receiveFirstFrame = true;
            if (ysSdkCallback != null) {
                ysSdkCallback.onRenderFirstFrame(width, height);
            }
        }

        @Override
        public void onClosed(Connection connection, int result) {
            if (ysSdkCallback != null) {
                ysSdkCallback.onPhoneRotation(result);
            }
        }
    };

    /**
     * Stops the session and drops the callback, the play manager and the activity. playSdkManager
     * is only created in the constructor, so after this every command on this instance does
     * nothing, and a later start never reaches setContentParams.
     */
    protected void baseStop() {
        if (playSdkManager != null) {
            // setLogLevel(3) is sent to the player before the reference is dropped a few lines
            // below.
            playSdkManager.stopAsync();
            playSdkManager.setLogLevel(3);
        }

        if (ysSdkCallback != null) {
            // onStop is the last callback this instance makes, since ysSdkCallback is cleared
            // right after it.
            ysSdkCallback.onStop();
        }

        videoLevels = null;
        ysSdkCallback = null;
        playSdkManager = null;
        activity = null;

        // For a started session: END_PLAY if a frame was rendered, otherwise 504006 with 1 for
        // software decode and 2 for hardware, but only when ReportState holds no error code above
        // 0.
        if (isStartPlay) {
            ReportState.setLastTimestamp(System.currentTimeMillis());
            if (receiveFirstFrame) {
                ErrorReporter.reportStat("END_PLAY");
            } else if (ReportState.getErrCode() <= 0) {
                ErrorReporter.reportError(504006,
                        PlaySdkManager.isSoftwareDecode() ? 1 : 2);
            }
            isStartPlay = false;
        }
        receiveFirstFrame = false;
    }

    /**
     * Returns null, with code 502001, until a successful init. A game ticket is built from appNo.
     */
    protected String getClientTicket(String callType) {
        if (!intSuccess) {
            Log.e(TAG, "必须先调用init初始化");
            if (ysSdkCallback != null) {
                ysSdkCallback.onConnectFail(502001, "必须先调用init初始化");
            }
            ErrorReporter.reportError(502001, "必须先调用init初始化");
            return null;
        }

        // A phone ticket carries -1 in place of appNo; the field keeps a game's app number.
        int ticketAppNo = appNo;
        if (CALL_TYPE_CLOUD_PHONE.equals(callType)) {
            ticketAppNo = -1;
        }

        // The same ticket string is saved as the ReportState trace id and returned; the app number
        // given to the ticket also goes to setRetryCount.
        String traceId = SdkUtils.createClientTicket(ticketAppNo);
        ReportState.setTraceId(traceId);
        ReportState.setRetryCount(ticketAppNo);
        return traceId;
    }

    /**
     * 资源初始化，支持在ysSDK初始化前调用
     *
     * @param app  应用
     * @param info 初始化参数
     */
    public static void preLoad(final Application app, final HashMap info) {
        // Static, so it works before any instance exists. The error source is cleared here, and
        // initPhone and initGame later set their own.
        ErrorReporter.setSource(null);
        H265Sdk.init(app, info);
    }

    private static String getYsUpUrl() {
        StringBuilder url = new StringBuilder("https://collector.service.example");
        url.append(UP_LOG_URL);
        return url.toString();
    }

    @Override
    public void openMic() {
        // Forwards to the player's disableSmooth and does nothing once the session has been
        // stopped.
        if (playSdkManager != null) {
            playSdkManager.disableSmooth();
        }
    }

    @Override
    public void openCamera() {
        // Forwards to the player's enableSmooth and does nothing once the session has been
        // stopped.
        if (playSdkManager != null) {
            playSdkManager.enableSmooth();
        }
    }

    @Override
    public void reconnect() {
        if (playSdkManager != null) {
            playSdkManager.reconnect();
        }
    }

    @Override
    public void volumeUp() {
        if (playSdkManager != null) {
            // Sends two events with code 115, the first with argument 0 and then with 1.
            // volumeDown does the same with 114.
            playSdkManager.sendKeyEvent(0, 115);
            playSdkManager.sendKeyEvent(1, 115);
        }
    }

    @Override
    public void volumeDown() {
        if (playSdkManager != null) {
            playSdkManager.sendKeyEvent(0, 114);
            playSdkManager.sendKeyEvent(1, 114);
        }
    }

    @Override
    public void volumeOn() {
        if (playSdkManager != null) {
            playSdkManager.setAudioEnabled(true);
        }
    }

    @Override
    public void volumeOff() {
        if (playSdkManager != null) {
            playSdkManager.setAudioEnabled(false);
        }
    }

    @Override
    public boolean isVolumeOn() {
        // Reports true when no player exists, for example after a stop.
        if (playSdkManager != null) {
            return playSdkManager.isAudioEnabled();
        }

        return true;
    }

    @Override
    public void startPhone(String accessKey, String accessSecretKey) {
        // Phone start: the request uses the phone body and, unless overridden, the phone connect
        // path.
        baseStart(CALL_TYPE_CLOUD_PHONE, accessKey, accessSecretKey);
    }

    @Override
    public void stopPhone() {
        baseStop();
    }

    @Override
    public void initPhone(HashMap info) {
        ErrorReporter.setSource("CLOUD_PHONE");
        baseInit(CALL_TYPE_CLOUD_PHONE, info);
    }

    @Override
    public void back() {
        if (playSdkManager != null) {
            // back, home and menu each send one event with first argument -1 and their own code:
            // 158, 172 and 139.
            playSdkManager.sendKeyEvent(-1, 158);
        }
    }

    @Override
    public void home() {
        if (playSdkManager != null) {
            playSdkManager.sendKeyEvent(-1, 172);
        }
    }

    @Override
    public void menu() {
        if (playSdkManager != null) {
            playSdkManager.sendKeyEvent(-1, 139);
        }
    }

    @Override
    public void resume() {
        // Needs both a successful init and a live player; before init or after a stop this does
        // nothing.
        if (intSuccess && playSdkManager != null) {
            playSdkManager.resume();
        }
    }

    @Override
    public void pause() {
        if (intSuccess && playSdkManager != null) {
            playSdkManager.pause();
        }
    }

    @Override
    public String getInstanceNo() {
        if (playSdkManager != null) {
            // Returns the player's play URL, not the instanceNo option; it is null when there is
            // no player.
            return playSdkManager.getPlayUrl();
        }

        return null;
    }

    @Override
    public String getClientTicket() {
        // Always builds a phone ticket, with -1 as the app number, even on an instance set up with
        // initGame.
        return getClientTicket(CALL_TYPE_CLOUD_PHONE);
    }

    @Override
    public void sendCopy(String text) {
        if (playSdkManager != null) {
            playSdkManager.sendCopyText(text);
        }
    }

    @Override
    public void sendString(String text) {
        if (playSdkManager != null) {
            playSdkManager.sendString(text);
        }
    }

    @Override
    public void setStreamProfile(int width, int height, int fps, int bitrateUint) {
        if (playSdkManager != null) {
            // Changes only the live player; the width, height, fps and bitrate fields that
            // setContentParams uses are left as they were.
            playSdkManager.setStreamProfile(width, height, fps, bitrateUint);
        }
    }

    @Override
    public String getVersion() {
        if (playSdkManager != null) {
            return playSdkManager.getVersion();
        }
        return null;
    }

    @Override
    public int sendGps(float latitude, float longitude) {
        if (playSdkManager != null) {
            // Only latitude and longitude come from the caller; the other arguments are fixed
            // zeros and an empty string. It returns -1 with no player.
            return playSdkManager.sendLocation(latitude, longitude,
                    0, 0, 0, 0, 0, 0, "");
        }
        return -1;
    }

    @Override
    public int sendSensor(int type, float x, float y, float z) {
        if (playSdkManager != null) {
            return playSdkManager.sendSensorInput(type, x, y, z);
        }
        return -1;
    }

    @Override
    public int sendTransMsg(String extra, String msg) {
        if (playSdkManager != null) {
            // Arguments reach the player in reverse order, msg before extra, after a fixed first
            // argument of 0.
            return playSdkManager.sendTransparentMessage(0, msg, extra);
        }
        return -1;
    }

    @Override
    public void setBottomBarVisibility(int visibility) {
        // Works through the view from init, which baseStop does not clear. With no view, the
        // getter reports View.GONE.
        if (display != null) {
            display.setBottomBarVisibility(visibility);
        }
    }

    @Override
    public int getBottomBarVisibility() {
        if (display != null) {
            return display.getBottomBarVisibility();
        }

        return View.GONE;
    }

    @Override
    public void initGame(HashMap<String, Object> info) {
        // Sets the game error source before validation, so failures from this init are reported
        // under it.
        ErrorReporter.setSource("CLOUD_APP");
        baseInit(CALL_TYPE_CLOUD_GAME, info);
    }

    @Override
    public void startGame(String accessKey, String accessSecretKey) {
        baseStart(CALL_TYPE_CLOUD_GAME, accessKey, accessSecretKey);
    }

    @Override
    public void stopGame() {
        baseStop();
    }
}
