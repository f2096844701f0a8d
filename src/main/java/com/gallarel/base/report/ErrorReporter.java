/*
 * Builds device, error and statistics reports and uploads them on background threads in one of two
 * formats, chosen by errorMode. In the normal format, the fields appId, fact (from
 * buildDeviceJson) and body (buildBodyJson encoded by ReportEncoder.encode) go to fileUrl with
 * type APP_ERROR or STAT_INFO. In error mode, a single field p (buildStatBody encoded with the
 * server token) goes to the URL from buildErrorFileUrl with type ERROR_INFO or STAT_INFO. All
 * state is static and shared across calls and threads. Report content is read from ReportState,
 * DeviceUtils and CodecSupport when a payload is built. Normal-mode uploads need source to be set;
 * error-mode uploads need uploadErrorFile.
 */
package com.gallarel.base.report;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.gallarel.base.codec.CodecSupport;
import com.gallarel.base.PlayInfo.EncodeConfig;
import com.gallarel.base.platform.PlatformCompat;

public class ErrorReporter {

    /**
     * Upload target in normal mode, set by setFileUrl and used as-is with no query string.
     */
    private static String fileUrl;

    /**
     * Base URL for error-mode uploads; buildErrorFileUrl appends the query string to it.
     */
    private static String errorFileUrl;

    /**
     * Sent as a form field and in the body JSON, except in videoInfo bodies.
     */
    private static String appId = "3002";

    /**
     * Sent as the "file" field in normal mode and as the "errorFile" field in error mode.
     */
    private static String uploadFileName;

    /**
     * Until this is non-empty, normal-mode uploads are dropped; error mode ignores it.
     */
    private static String source;

    /**
     * Set on the first ensureH265Reported call whether or not that report was sent, so the H.265
     * report is attempted at most once while the class is loaded.
     */
    private static boolean h265Reported;

    /**
     * Chooses the error-mode format and report types; it also suppresses videoInfo stats.
     */
    private static boolean errorMode;

    /**
     * Overwritten by each reportError call; 1 is written as "webrtc" in APP_ERROR data and any
     * other value as "tcp".
     */
    public static int protocolType = 2;
    public static boolean uploadErrorFile = false;

    /**
     * Added to error-mode bodies only when non-empty.
     */
    private static String sceneType;

    public static String getLogDir() {
        String logDir = null;
        try {
            // Throws and is caught when appContext is null or getExternalFilesDir returns null;
            // the fallback then builds the path from the package name.
            logDir = PlatformCompat.appContext.getExternalFilesDir(null).getPath();
        } catch (Exception e) {
        }
        if (logDir == null && PlatformCompat.appContext != null) {
            logDir = "/sdcard/Android/data/" + PlatformCompat.appContext.getPackageName() + "/files/";
        }
        // Ensures exactly one slash before "log/": ".../files" and ".../files/" both give
        // ".../files/log/".
        if (logDir != null && !logDir.endsWith("/")) {
            logDir += "/";
        }
        return logDir + "log/";
    }

    public static void setSceneType(String sceneType) { ErrorReporter.sceneType = sceneType; }

    public static void setSource(String src) {
        source = src;
        // Each call tries the one-time H.265 report, which in normal mode only uploads once source
        // is non-empty; calling setSource with an empty source first still uses up that single
        // attempt.
        ensureH265Reported();
    }

    public static void setFileUrl(String url) {
        fileUrl = url;
    }

    public static void setUploadFileName(String fileName) {
        uploadFileName = fileName;
    }

    private static void uploadBuiltAsync(final String type) {
        if (TextUtils.isEmpty(source) && !errorMode) {
            return;
        }
        if (errorMode && !uploadErrorFile) {
            return;
        }
        // errorMode is read once here, so the URL, the fields and the file field name all follow
        // the same mode even if errorMode changes before the thread runs.
        final boolean toErrorFile = errorMode;
        final String url;
        final Map<String, String> fields;
        try {
            // The payload is built on the caller's thread, where reportError holds the class lock;
            // any exception while building drops the report after printing the stack trace.
            url = toErrorFile ? buildErrorFileUrl() : fileUrl;
            fields = toErrorFile ? buildErrorFields(type, null) : buildUploadFields(type, null);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The third argument matches the key under which uploadFileName sits in the
                    // field map for that mode.
                    HttpUploader.upload(url, fields, toErrorFile ? "errorFile" : "file");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private static void uploadAsync(final String type, final String reason) {
        if (TextUtils.isEmpty(source) && !errorMode) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Unlike uploadBuiltAsync, everything happens on the new thread: errorMode,
                    // uploadErrorFile and every ReportState value are read when the thread runs,
                    // not when reportStat was called.
                    if (errorMode) {
                        // In error mode without uploadErrorFile, the thread starts but sends
                        // nothing.
                        if (uploadErrorFile) {
                            HttpUploader.upload(buildErrorFileUrl(), buildErrorFields(type, reason), "errorFile");
                        }
                    } else {
                        HttpUploader.upload(fileUrl, buildUploadFields(type, reason), "file");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private static JSONObject buildStatInfo(String reason) {
        if (TextUtils.isEmpty(reason)) {
            return null;
        }
        // Only supportH265, reconnectInfo and videoInfo produce data; any other reason returns
        // null, and putting null under "data" in buildBodyJson leaves the key out.
        switch (reason) {
            case "supportH265":
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("keyword", reason);
                    // Phone info may be null; an empty object is used instead so the decoder info
                    // and the H.265 flag are still sent.
                    JSONObject deviceInfo = ReportState.getPhoneInfo();
                    if (deviceInfo == null) {
                        deviceInfo = new JSONObject();
                    }
                    JSONObject paramsDeviceInfo = CodecSupport.getDecoderInfo();
                    // The merged object replaces deviceInfo, so supportH265Decoder is added to the
                    // merged result.
                    deviceInfo = CodecSupport.merge(deviceInfo, paramsDeviceInfo);
                    deviceInfo.put("supportH265Decoder", CodecSupport.isH265Supported(true));
                    jsonObject.put("params", deviceInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return jsonObject;
            case "reconnectInfo":
                return buildReconnectInfoJson();
            case "videoInfo":
                return buildVideoInfoJson();
        }
        return null;
    }

    private static JSONObject buildReconnectInfoJson() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonParams = new JSONObject();
        try {
            jsonObject.put("keyword", "reconnectInfo");
            jsonParams.put("uid", ReportState.getUserId());
            jsonParams.put("appKey", ReportState.getCacheKey());
            jsonParams.put("pckName", ReportState.getPckName());
            jsonParams.put("instanceNo", ReportState.getInstanceNo());
            jsonParams.put("sessionId", ReportState.getSessionId());
            jsonParams.put("controlIp", ReportState.getControlIp());
            jsonParams.put("port", ReportState.getPort());
            jsonParams.put("reconnectCount", ReportState.getErrCount());
            jsonParams.put("reconnectSuccessTime", ReportState.getStartTime());
            jsonObject.put("params", jsonParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private static JSONObject buildVideoInfoJson() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonParams = new JSONObject();
        try {
            jsonObject.put("keyword", "videoInfo");
            jsonParams.put("uuid", PlatformCompat.getUuid());
            jsonParams.put("appKey", ReportState.getCacheKey());
            jsonParams.put("pckName", ReportState.getPckName());
            jsonParams.put("instanceNo", ReportState.getInstanceNo());
            jsonParams.put("sessionId", ReportState.getSessionId());
            EncodeConfig[] configs = ReportState.getEndpoints();
            // ReportState.getWidth() is used as a 1-based index into the endpoint configs: with 3
            // configs, a value of 2 selects configs[1], while 0 or 4 takes the else branch.
            int level = ReportState.getWidth();
            if (configs != null && level > 0 && level <= configs.length) {
                EncodeConfig config = configs[level - 1];
                jsonParams.put("devLevel", level);
                if (config != null) {
                    int width = ReportState.getFps();
                    int height = ReportState.getMaxBitrate();
                    // The width and height values come from getFps() and getMaxBitrate(); a value
                    // below 1 falls back to the selected config's width or height, while bitrate
                    // and fps always come from the config.
                    if (width < 1) width = config.width;
                    if (height < 1) height = config.height;
                    jsonParams.put("width", width);
                    jsonParams.put("height", height);
                    jsonParams.put("bitrate", config.bitrate);
                    jsonParams.put("fps", config.maxFps);
                }
            } else {
                // Without a usable config, all four values are taken straight from ReportState
                // with no fallback.
                jsonParams.put("width", ReportState.getFps());
                jsonParams.put("height", ReportState.getMaxBitrate());
                jsonParams.put("bitrate", ReportState.getRetryInterval());
                jsonParams.put("fps", ReportState.getSampleCount());
            }

            jsonParams.put("netDelay", ReportState.getHeight());
            jsonParams.put("isWebRtc", ReportState.getFrameCount());
            // nextState consumes ReconnectFlags' pending flag, so building this body twice would
            // report a different type the second time.
            jsonParams.put("type", ReconnectFlags.nextState(ReportState.getWidth()));
            jsonObject.put("params", jsonParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static void deleteOldLogs() {
        try {
            File dir = new File(getLogDir());
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                long now = System.currentTimeMillis();
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    // 24*60*60*1000 is 86,400,000 ms and fits in an int, so any file last modified
                    // a day or more ago is deleted.
                    if (file.exists() && (now - file.lastModified()) >= 24 * 60 * 60 * 1000) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static void ensureH265Reported() {
        if (!h265Reported) {
            reportStat("supportH265");
        }
        h265Reported = true;
    }

    private static String buildBodyJson(String type, String reason) {
        int uid = ReportState.getUserId();
        // cuid is the MD5 device id, recomputed on every report.
        String cuid = DeviceUtils.getDeviceId(PlatformCompat.appContext);
        if (TextUtils.isEmpty(cuid)) {
            cuid = "";
        }
        String ver = TextUtils.isEmpty(ReportState.getSdkVersion1()) ? "1.1.3" : ReportState.getSdkVersion1();
        // vcd uses getFrameRate() unless it is 0, in which case it uses getBitrate();
        // buildStatBody picks versionCode the same way.
        int vcd = ReportState.getFrameRate() == 0 ? ReportState.getBitrate() : ReportState.getFrameRate();
        long now = System.currentTimeMillis();
        String body = null;
        try {
            JSONObject rootJson = new JSONObject();
            rootJson.put("btyp", type);
            rootJson.put("ptyp", "3");
            rootJson.put("uid", uid);
            rootJson.put("cuid", cuid);
            rootJson.put("ver", ver);
            rootJson.put("vcd", vcd);
            rootJson.put("src", source);
            rootJson.put("ct", now);
            // videoInfo bodies omit appId; every other body carries it.
            if (!"videoInfo".equals(reason)) {
                rootJson.put("appId", appId);
            }
            // Other types get no data key.
            if ("APP_ERROR".equals(type)) {
                JSONObject jsonData = buildAppErrorJson(now);
                rootJson.put("data", jsonData);
            } else if ("STAT_INFO".equals(type)) {
                JSONObject jsonData = buildStatInfo(reason);
                rootJson.put("data", jsonData);
            }
            body = rootJson.toString();
        } catch (Exception e) {
        }
        // The body is null when the JSON cannot be built, and ReportEncoder.encode then receives
        // null.
        return body;
    }

    private static JSONObject buildAppErrorJson(long time) {
        String md = "";
        String einf = ReportState.buildReportJson();
        // md is Build.MODEL, left "" when the model is empty; the "rv" key below carries the
        // Android release string held in mv.
        String rv = Build.MODEL;
        String mv = "";
        try {
            mv = String.valueOf(Build.VERSION.RELEASE);
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(rv)) {
            md = rv;
        }
        String nw = DeviceUtils.getNetworkName();
        String cop = DeviceUtils.getOperatorName(PlatformCompat.appContext);
        // code stays "0" if reading the error code throws.
        String code = "0";
        try {
            code = String.valueOf(ReportState.getErrCode());
        } catch (Exception e) {
        }
        JSONObject jData = new JSONObject();
        try {
            jData.put("ftyp", "ERROR");
            jData.put("etyp", "sdkErrCode");
            jData.put("einf", einf);
            jData.put("et", time);
            jData.put("md", md);
            jData.put("rv", mv);
            jData.put("nw", nw);
            jData.put("cop", cop);
            jData.put("code", code);
            // imei and mac are always the literal text "null", not JSON null.
            jData.put("imei", "null");
            jData.put("mac", "null");
            jData.put("protocolType", protocolType == 1 ? "webrtc" : "tcp");
            // These optional keys are added only when non-empty or, for pauseErrCode, non-zero.
            if (!TextUtils.isEmpty(ReportState.getInstanceNo())) {
                jData.put("instanceNo", ReportState.getInstanceNo());
            }
            if (!TextUtils.isEmpty(ReportState.getSessionId())) {
                jData.put("sessionId", ReportState.getSessionId());
            }
            if (ReportState.getPauseErrCode() != 0) {
                jData.put("pauseErrCode", ReportState.getPauseErrCode());
            }
            if (!TextUtils.isEmpty(ReportState.getPckName())) {
                jData.put("pckName", ReportState.getPckName());
            }
            // imgUrl is added only for error code 504005.
            if (ReportState.getErrCode() == 504005) {
                jData.put("imgUrl", ReportState.getImgUrl());
            }
        } catch (Exception e) {

        }
        return jData;
    }

    private static Map<String, String> buildUploadFields(String type, String reason) {
        Map<String, String> fields = new HashMap<>(4);
        fields.put("appId", appId);
        fields.put("fact", buildDeviceJson(type));
        String singStr = buildBodyJson(type, reason);
        // The body JSON is encoded with ReportEncoder.encode, while fact is sent as plain JSON.
        fields.put("body", ReportEncoder.encode(singStr));
        fields.put("file", uploadFileName);
        fields.put("type", type);
        return fields;
    }

    private static Map<String, String> buildErrorFields(String type, String reason) {
        Map<String, String> fields = new HashMap<>(4);
        String statBody = buildStatBody(type, reason);
        // The whole error-mode body travels in this one field, encoded with
        // ReportState.getIpAddress(), the same value sent as serverToken in the URL and in the
        // base info.
        fields.put("p", ReportEncoder.encodeWithToken(ReportState.getIpAddress(), statBody));
        fields.put("errorFile", uploadFileName);
        fields.put("type", type);
        return fields;
    }

    private static String buildStatBody(String type, String reason) {
        try {
            String sprk = DeviceUtils.getDeviceId(PlatformCompat.appContext);
            String cuid = TextUtils.isEmpty(sprk) ? "" : sprk;
            String versionName = TextUtils.isEmpty(ReportState.getSdkVersion1())
                    ? "1.1.3" : ReportState.getSdkVersion1();
            int versionCode =
                    ReportState.getFrameRate() == 0 ? ReportState.getBitrate() : ReportState.getFrameRate();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("statType", type);
            jsonObject.put("merchantId", ReportState.getStreamUrl());
            jsonObject.put("cuid", cuid);
            jsonObject.put("uuid", PlatformCompat.getUuid());
            jsonObject.put("versionName", versionName);
            jsonObject.put("versionCode", versionCode);
            jsonObject.put("reportTime", System.currentTimeMillis());
            jsonObject.put("reportSrc", "ANDROID_SDK");
            if (!TextUtils.isEmpty(sceneType)) {
                jsonObject.put("sceneType", sceneType);
            }

            // ERROR_INFO data is buildErrorInfoJson's string, so it is nested as an escaped JSON
            // string, whereas STAT_INFO data is a JSON object.
            if ("ERROR_INFO".equals(type)) {
                jsonObject.put("reportType", "SDK_ERROR");
                jsonObject.put("data", buildErrorInfoJson());
            } else if ("STAT_INFO".equals(type)) {
                JSONObject data = buildStatJson(reason);
                jsonObject.put("data", data);
                // Reasons without a case here, such as videoInfo, get data from buildStatJson but
                // no reportType.
                switch (reason) {
                    case "supportH265":
                        jsonObject.put("reportType", "H265_INFO");
                        break;
                    case "START_PLAY":
                        jsonObject.put("reportType", "START_PLAY");
                        break;
                    case "reconnectInfo":
                        jsonObject.put("reportType", "RECONNECT");
                        break;
                    case "aPaasBindDevicesReconnectSuccess":
                        jsonObject.put("reportType", "APAAS_BIND_DEVICES_RECONNECT");
                        break;
                    case "END_PLAY":
                        jsonObject.put("reportType", "END_PLAY");
                        break;
                }
            }
            jsonObject.put("osInfo", buildOsInfoJson());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String buildOsInfoJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("brand", android.os.Build.BRAND);
            jsonObject.put("network", DeviceUtils.getNetworkName());
            jsonObject.put("operator", DeviceUtils.getOperatorName(PlatformCompat.appContext));
            jsonObject.put("systemVersion", android.os.Build.VERSION.RELEASE);
            jsonObject.put("androidSdk", android.os.Build.VERSION.SDK_INT);
            jsonObject.put("model", android.os.Build.MODEL);
            jsonObject.put("cpuAbi", android.os.Build.CPU_ABI);
            jsonObject.put("board", android.os.Build.BOARD);
            jsonObject.put("fingerprint", android.os.Build.FINGERPRINT);
            jsonObject.put("product", android.os.Build.PRODUCT);
            jsonObject.put("maker", android.os.Build.MANUFACTURER);
            jsonObject.put("hardware", android.os.Build.HARDWARE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result is returned as a string, so osInfo in buildStatBody is nested as an escaped
        // string.
        return jsonObject.toString();
    }

    private static JSONObject buildStatJson(String reason) {
        JSONObject jsonObject = new JSONObject();
        try {
            int tag = -1;
            // The reason is mapped to a tag first and the data is built from the tag; a reason
            // with no tag leaves -1 and returns an empty object.
            switch (reason) {
                case "supportH265":
                    tag = 4;
                    break;
                case "START_PLAY":
                    tag = 0;
                    break;
                case "reconnectInfo":
                    tag = 1;
                    break;
                case "aPaasBindDevicesReconnectSuccess":
                    tag = 2;
                    break;
                case "END_PLAY":
                    tag = 3;
                    break;
            }
            switch (tag) {
                case 0:
                    jsonObject = buildBaseInfoJson();
                    jsonObject.put("startPlayTime", ReportState.getStartTimestamp());
                    break;
                case 1:
                    jsonObject = buildBaseInfoJson();
                    // 重连
                    jsonObject.put("reconnectionCount", ReportState.getErrCount());
                    jsonObject.put("reconnectionStartTime",
                            ReportState.getTotalDuration());
                    jsonObject.put("reconnectionFailTime", ReportState.getElapsedTime());
                    jsonObject.put("reconnectionSuccessTime",
                            ReportState.getStartTime());
                    jsonObject.put("reconnectionResult", ReportState.getPauseCount());

                    break;
                // The bind-devices reconnect data does not start from buildBaseInfoJson: it holds
                // only these four keys, takes the count from getStatusCode() and always reports
                // result 1.
                case 2:
                    jsonObject.put("reconnectionCount", ReportState.getStatusCode());
                    jsonObject.put("reconnectionStartTime",
                            ReportState.getTotalDuration());
                    jsonObject.put("reconnectionSuccessTime",
                            ReportState.getStartTime());
                    jsonObject.put("reconnectionResult", 1);
                    break;
                case 3:
                    jsonObject = buildBaseInfoJson();
                    jsonObject.put("endPlayTime", ReportState.getLastTimestamp());
                    break;
                case 4:
                    // The H.265 data also starts empty and holds only the decoder info plus the
                    // supportH265Decoder flag, without the phone info that buildStatInfo adds.
                    jsonObject = CodecSupport.merge(jsonObject, CodecSupport.getDecoderInfo());
                    jsonObject.put("supportH265Decoder", CodecSupport.isH265Supported(true));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private static JSONObject buildBaseInfoJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Each key is filled from the ReportState getter on its line even where the names
            // differ, for example serverToken from getIpAddress() and protocolType from
            // getRtmpUrl().
            jsonObject.put("sessionId", ReportState.getSessionId());
            jsonObject.put("clientToken", ReportState.getTraceId());
            jsonObject.put("serverToken", ReportState.getIpAddress());
            jsonObject.put("instanceCode", ReportState.getInstanceNo());
            jsonObject.put("appId", ReportState.getRetryCount());
            jsonObject.put("appName", ReportState.getPckName());
            jsonObject.put("protocolType", ReportState.getRtmpUrl());
            jsonObject.put("controlIp", ReportState.getControlIp());
            jsonObject.put("port", ReportState.getPort());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private static String buildErrorInfoJson() {
        JSONObject jsonObject = buildBaseInfoJson();
        try {
            jsonObject.put("errorCode", ReportState.getErrCode());
            jsonObject.put("errInfo", ReportState.getErrInfo());
            jsonObject.put("pauseErrCode", ReportState.getPauseErrCode());
            jsonObject.put("omxMode", ReportState.getOmxMode());
            jsonObject.put("sdkType", ReportState.getSdkType());
            // sdkVersion1 and sdkVersion2 carry getFrameRate() and getBitrate(), the same pair
            // that picks versionCode.
            jsonObject.put("sdkVersion1", ReportState.getFrameRate());
            jsonObject.put("sdkVersion2", ReportState.getBitrate());
            jsonObject.put("imgUrl", ReportState.getImgUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private static String buildErrorFileUrl() {
        // The query adds serverToken, auth_ver fixed at 3 and a millisecond timestamp as nonce,
        // appended as-is without URL encoding, so errorFileUrl is expected to carry no query of
        // its own.
        StringBuilder strBuilder = new StringBuilder(errorFileUrl);
        strBuilder.append("?serverToken=" + ReportState.getIpAddress());
        strBuilder.append("&auth_ver=" + 3);
        strBuilder.append("&nonce=" + System.currentTimeMillis());
        return strBuilder.toString();
    }

    private static String buildDeviceJson(String type) {
        String frc = null;
        try {
            String prt = "";
            String isdvm = Build.MODEL;
            String silde = "";
            try {
                silde = String.valueOf(Build.VERSION.SDK_INT);
            } catch (Exception e) {
            }
            // ptyp is fixed at "3", the same value buildBodyJson writes; sv is the SDK level and
            // md the model.
            String isic = "3";
            if (!TextUtils.isEmpty(isdvm)) {
                prt = isdvm;
            }
            String sunf = DeviceUtils.getNetworkName();
            String clf = DeviceUtils.getOperatorName(PlatformCompat.appContext);
            String ssession = ReportState.getSdkVersion1();
            String crumbsCount = TextUtils.isEmpty(ssession) ? "1.1.3" : ssession;

            JSONObject jObj = new JSONObject();
            jObj.put("btyp", type);
            jObj.put("ptyp", isic);
            jObj.put("md", prt);
            jObj.put("sv", silde);
            jObj.put("src", source);
            jObj.put("ver", crumbsCount);
            jObj.put("nw", sunf);
            jObj.put("cop", clf);
            frc = jObj.toString();
        } catch (Exception e) {
        }
        // The result is null if building fails, and the fact field is then null.
        return frc;
    }

    /**
     * A log path set apart from the one given at load, which forces file logging; none is set in
     * this SDK.
     */
    public static String getCustomPath() {
        return null;
    }

    public static String getSource() {
        return source;
    }

    public static void setUploadErrorFile(boolean upload) {
        uploadErrorFile = upload;
    }

    public static void reportStat(String reason) {
        // In error mode, videoInfo stats are dropped before any thread starts; all other reasons
        // go through uploadAsync.
        if (errorMode && TextUtils.equals(reason, "videoInfo")) {
            return;
        }
        uploadAsync("STAT_INFO", reason);
    }

    /**
     * Overloads without a protocol pass 2, which is written as "tcp".
     */
    public static void reportError(int errorCode) {
        reportError(errorCode, null, 2);
    }

    public static void reportError(int errorCode, int protocol) {
        reportError(errorCode, null, protocol);
    }

    public static void reportError(int errorCode, String reason) {
        reportError(errorCode, reason, 2);
    }

    /**
     * The protocol and the error are stored globally before the upload starts. The payload is
     * built before the upload thread starts, so a later call cannot change it.
     */
    public static void reportError(int errorCode, String reason, int protocol) {
        // The lock makes storing the protocol and error and building the payload atomic with
        // respect to other reportError calls; reportStat does not take it.
        synchronized (ErrorReporter.class) {
            protocolType = protocol;
            ReportState.setError(errorCode, reason);
            if (errorMode) {
                uploadBuiltAsync("ERROR_INFO");
            } else {
                uploadBuiltAsync("APP_ERROR");
            }
        }
    }
}
