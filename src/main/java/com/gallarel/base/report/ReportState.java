/*
 * Holds one process-wide set of session and playback values in static fields and builds a JSON
 * report from some of them. Callers fill the fields through setBaseInfo and the individual setters
 * and read them back through the getters. resetAll clears the values between sessions, and
 * resetCounters clears only the running counts. buildReportJson serializes the filled values
 * together with device details from getPhoneInfo. Every field and method is static, so all callers
 * share this one state.
 */
package com.gallarel.base.report;

import android.os.Build;
import android.text.TextUtils;

import com.gallarel.base.PlayInfo.EncodeConfig;

import org.json.JSONObject;

public class ReportState {

    private static String instanceNo;

    private static String sessionId;

    /**
     * Filled from the videoUrl argument of setBaseInfo.
     */
    private static String controlIp;

    /**
     * Filled from the width argument of setBaseInfo, not from setWidth.
     */
    private static int port;

    private static String requestResolution;

    private static String responseResolution;

    private static String omxMode;

    private static int errCode;

    private static String errInfo;

    private static String sdkVersion1;

    private static String sdkVersion2;

    private static String pckName;

    private static String imgUrl;

    private static String cacheKey;

    private static int frameRate;

    private static int bitrate;

    private static String sdkType;

    /**
     * Filled from the bitrate argument of setBaseInfo. The bitrate field below is separate and is
     * set through setBitrate.
     */
    private static int onlineTime;

    /**
     * Filled from the height argument of setBaseInfo.
     */
    private static int userId;

    private static int pauseErrCode;

    private static String traceId;

    private static String streamUrl;

    private static String rtmpUrl;

    private static String ipAddress;

    private static int retryInterval;

    private static int retryCount;

    private static int sampleCount;

    private static int width;

    private static int height;

    /**
     * resetAll does not clear this field, so a value set in one session is still present after the
     * reset. statusCode below behaves the same way.
     */
    private static int fps;

    private static int maxBitrate;

    private static int statusCode;

    /**
     * The array is stored and returned by reference, so later changes to the caller's array are
     * visible through getEndpoints.
     */
    private static EncodeConfig[] endpoints;

    /**
     * Only resetAll clears this field and lastTimestamp; resetCounters zeroes the duration fields
     * but leaves both timestamps untouched.
     */
    private static long startTimestamp;

    private static long lastTimestamp;

    private static long elapsedTime;

    private static long startTime;

    private static long totalDuration;

    private static int pauseCount;

    private static int errCount;

    private static int frameCount;

    /**
     * The arguments go into fields with other names: videoUrl into controlIp, width into port,
     * height into userId and bitrate into onlineTime. getWidth, getHeight and getBitrate therefore
     * do not return these values; getControlIp, getPort and getUserId do.
     */
    public static void setBaseInfo(String instanceNo, String sessionId,
                                   String videoUrl, int width, int height, int bitrate) {
        ReportState.instanceNo = instanceNo;
        ReportState.sessionId = sessionId;
        ReportState.controlIp = videoUrl;
        ReportState.port = width;
        ReportState.userId = height;
        ReportState.onlineTime = bitrate;
    }

    /**
     * Zeroes only the start time, the error and pause counts, the elapsed time and the total
     * duration. frameCount is cleared only by resetAll.
     */
    public static void resetCounters() {
        startTime = 0;
        errCount = 0;
        elapsedTime = 0;
        totalDuration = 0;
        pauseCount = 0;
    }

    /**
     * Ends by calling resetCounters, so the counters are zeroed too. fps and statusCode are the
     * only fields it leaves as they were.
     */
    public static void resetAll() {
        instanceNo = null;
        sessionId = null;
        controlIp = null;
        requestResolution = null;
        responseResolution = null;
        omxMode = null;
        sdkVersion1 = null;
        sdkVersion2 = null;
        pckName = null;
        sdkType = null;
        cacheKey = null;
        endpoints = null;
        imgUrl = null;
        port = 0;
        errCode = 0;
        errInfo = null;
        userId = 0;
        onlineTime = 0;
        frameRate = 0;
        bitrate = 0;
        pauseErrCode = 0;
        maxBitrate = 0;
        retryInterval = 0;
        sampleCount = 0;
        width = 0;
        height = 0;
        frameCount = 0;
        ipAddress = null;
        traceId = null;
        startTimestamp = 0;
        lastTimestamp = 0;
        streamUrl = null;
        retryCount = 0;
        rtmpUrl = null;
        resetCounters();
    }

    public static void onStatusEvent(String statInfo) {

    }

    public static void onSessionEvent(String status) {

    }

    /**
     * A string is added only when it is non-empty, and a number only when it is positive. The
     * exception is pauseErrCode, which is added whenever it is non-zero, so a negative code is
     * included. phoneInfo is always added. For example, after setBaseInfo("a", "b", "u", 0, 720,
     * 0) the report holds instanceNo, sessionId, controlIp "u", userId 720 and phoneInfo; port and
     * onlineTime are left out because they are 0. Fields such as width, height, fps, bitrate and
     * traceId never appear in the report.
     */
    public static String buildReportJson() {
        JSONObject result = new JSONObject();
        try {
            if (!TextUtils.isEmpty(instanceNo)) {
                result.put("instanceNo", instanceNo);
            }
            if (!TextUtils.isEmpty(controlIp)) {
                result.put("controlIp", controlIp);
            }
            if (!TextUtils.isEmpty(requestResolution)) {
                result.put("requestResolution", requestResolution);
            }
            if (!TextUtils.isEmpty(responseResolution)) {
                result.put("responseResolution", responseResolution);
            }
            if (!TextUtils.isEmpty(omxMode)) {
                result.put("omxMode", omxMode);
            }
            if (!TextUtils.isEmpty(sessionId)) {
                result.put("sessionId", sessionId);
            }
            if (!TextUtils.isEmpty(sdkVersion1)) {
                result.put("sdkVersion1", sdkVersion1);
            }
            if (!TextUtils.isEmpty(sdkVersion2)) {
                result.put("sdkVersion2", sdkVersion2);
            }
            if (!TextUtils.isEmpty(pckName)) {
                result.put("pckName", pckName);
            }
            if (!TextUtils.isEmpty(ReportState.errInfo)) {
                result.put("errInfo", ReportState.errInfo);
            }
            if (!TextUtils.isEmpty(sdkType)) {
                result.put("sdkType", sdkType);
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                result.put("imgUrl", imgUrl);
            }
            if (port > 0) {
                result.put("port", port);
            }
            if (errCode > 0) {
                result.put("errCode", errCode);
            }
            if (userId > 0) {
                result.put("userId", userId);
            }
            if (onlineTime > 0) {
                result.put("onlineTime", onlineTime);
            }
            if (pauseErrCode != 0) {
                result.put("pauseErrCode", pauseErrCode);
            }
            result.put("phoneInfo", getPhoneInfo());
        } catch (Exception e) {
            // Any exception while filling the object returns a fixed placeholder text instead of
            // partial JSON.
            return "无数据";
        }
        return result.toString();
    }

    /**
     * Reads device details from android.os.Build. If an exception occurs partway through, it is
     * swallowed and the fields added so far are returned.
     */
    public static JSONObject getPhoneInfo() {
        JSONObject phoneInfo = new JSONObject();
        try {
            phoneInfo.put("sdkInt", Build.VERSION.SDK_INT);
            phoneInfo.put("brand", Build.BRAND);
            phoneInfo.put("model", Build.MODEL);
            phoneInfo.put("cpuAbi", Build.CPU_ABI);
            phoneInfo.put("board", Build.BOARD);
            phoneInfo.put("fingerprint", Build.FINGERPRINT);
            phoneInfo.put("product", Build.PRODUCT);
            phoneInfo.put("version", Build.VERSION.RELEASE);
            phoneInfo.put("maker",Build.MANUFACTURER);
            phoneInfo.put("hardware", Build.HARDWARE);
        } catch (Exception e) {

        }
        return phoneInfo;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static int getRetryInterval() {
        return retryInterval;
    }

    public static int getSampleCount() {
        return sampleCount;
    }

    public static String getPckName() {
        return pckName;
    }

    public static int getFps() {
        return fps;
    }

    public static int getMaxBitrate() {
        return maxBitrate;
    }

    public static String getImgUrl() {
        return imgUrl;
    }

    public static int getFrameRate() {
        return frameRate;
    }

    public static int getBitrate() {
        return bitrate;
    }

    public static String getSdkType() {
        return sdkType;
    }

    public static int getPauseCount() {
        return pauseCount;
    }

    public static int getErrCount() {
        return errCount;
    }

    public static int getFrameCount() {
        return frameCount;
    }

    public static long getTotalDuration() {
        return totalDuration;
    }

    public static long getElapsedTime() {
        return elapsedTime;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static void setSdkVersion1(String sdkVersion1) {
        ReportState.sdkVersion1 = sdkVersion1;
    }

    public static void setSdkVersion2(String sdkVersion2) {
        ReportState.sdkVersion2 = sdkVersion2;
    }

    public static void setSdkType(String sdkType) {
        ReportState.sdkType = sdkType;
    }

    public static void setErrCount(int errCount) {
        ReportState.errCount = errCount;
    }

    public static void setFrameCount(int frameCount) {
        ReportState.frameCount = frameCount;
    }

    /**
     * Sets the code and the message together. buildReportJson writes errCode only when it is above
     * 0 and errInfo only when it is non-empty, so setError(0, null) drops both from the next
     * report.
     */
    public static void setError(int errCode, String errInfo) {
        ReportState.errCode = errCode;
        ReportState.errInfo = errInfo;
    }

    public static String getInstanceNo() {
        return instanceNo;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static int getPort() {
        return port;
    }

    public static int getUserId() {
        return userId;
    }

    public static String getOmxMode() {
        return omxMode;
    }

    public static void setOmxMode(String omxMode) {
        ReportState.omxMode = omxMode;
    }

    public static String getStreamUrl() {
        return streamUrl;
    }

    public static String getRtmpUrl() {
        return rtmpUrl;
    }

    public static void setRtmpUrl(String rtmpUrl) {
        ReportState.rtmpUrl = rtmpUrl;
    }

    public static String getTraceId() {
        return traceId;
    }

    public static void setTraceId(String traceId) {
        ReportState.traceId = traceId;
    }

    public static String getControlIp() {
        return controlIp;
    }

    public static String getCacheKey() {
        return cacheKey;
    }

    public static void setCacheKey(String cacheKey) {
        ReportState.cacheKey = cacheKey;
    }

    public static int getStatusCode() {
        return statusCode;
    }

    public static void setStatusCode(int statusCode) {
        ReportState.statusCode = statusCode;
    }

    public static EncodeConfig[] getEndpoints() {
        return endpoints;
    }

    public static void setEndpoints(EncodeConfig[] endpoints) {
        ReportState.endpoints = endpoints;
    }

    public static void setPauseErrCode(int pauseErrCode) {
        ReportState.pauseErrCode = pauseErrCode;
    }

    public static long getStartTimestamp() {
        return startTimestamp;
    }

    public static void setStartTimestamp(long startTimestamp) {
        ReportState.startTimestamp = startTimestamp;
    }

    public static void setPauseCount(int pauseCount) {
        ReportState.pauseCount = pauseCount;
    }

    public static void setTotalDuration(long totalDuration) {
        ReportState.totalDuration = totalDuration;
    }

    public static void setStartTime(long startTime) {
        ReportState.startTime = startTime;
    }

    public static long getLastTimestamp() {
        return lastTimestamp;
    }

    public static void setLastTimestamp(long lastTimestamp) {
        ReportState.lastTimestamp = lastTimestamp;
    }

    public static void setElapsedTime(long elapsedTime) {
        ReportState.elapsedTime = elapsedTime;
    }

    /**
     * Sets only requestResolution; responseResolution has its own setter below.
     */
    public static void setResolution(String requestResolution) {
        ReportState.requestResolution = requestResolution;
    }

    public static void setResponseResolution(String responseResolution) {
        ReportState.responseResolution = responseResolution;
    }

    public static String getIpAddress() {
        return ipAddress;
    }

    public static void setIpAddress(String ipAddress) {
        ReportState.ipAddress = ipAddress;
    }

    public static String getErrInfo() {
        return errInfo;
    }

    public static int getErrCode() {
        return errCode;
    }

    public static int getPauseErrCode() {
        return pauseErrCode;
    }

    public static String getSdkVersion1() {
        return sdkVersion1;
    }

    public static void setPckName(String pckName) {
        ReportState.pckName = pckName;
    }

    public static void setImgUrl(String imgUrl) {
        ReportState.imgUrl = imgUrl;
    }

    public static void setRetryInterval(int retryInterval) {
        ReportState.retryInterval = retryInterval;
    }

    public static void setRetryCount(int retryCount) {
        ReportState.retryCount = retryCount;
    }

    public static void setSampleCount(int sampleCount) {
        ReportState.sampleCount = sampleCount;
    }

    public static void setWidth(int width) {
        ReportState.width = width;
    }

    public static void setHeight(int height) {
        ReportState.height = height;
    }

    public static int getWidth() {
        return width;
    }

    public static int getHeight() {
        return height;
    }

    public static void setFps(int fps) {
        ReportState.fps = fps;
    }

    public static void setMaxBitrate(int maxBitrate) {
        ReportState.maxBitrate = maxBitrate;
    }

    public static void setFrameRate(int frameRate) {
        ReportState.frameRate = frameRate;
    }

    public static void setBitrate(int bitrate) {
        ReportState.bitrate = bitrate;
    }
}
