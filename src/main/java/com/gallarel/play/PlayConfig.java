/*
 * Holds process-wide playback settings as static fields with getters and setters, plus helpers for
 * H.264 start codes and for checking whether an error still leaves a playable stream. Changing the
 * quality level or source type through its setter raises needRefresh, which stays set until a
 * caller clears it with setNeedRefresh(false). isDebugMode reads the debugMode field inherited
 * from PlatformCompat. Only active and needRefresh are volatile, so only their updates are
 * guaranteed visible across threads.
 */
package com.gallarel.play;

import android.text.TextUtils;

import com.gallarel.base.PlayInfo;
import com.gallarel.base.platform.PlatformCompat;
import com.gallarel.log.YSLog;

public final class PlayConfig extends PlatformCompat {
    public static boolean enabled = false;

    public static int priority = 3;

    /**
     * Stored in milliseconds; the default is 30 seconds.
     */
    public static long heartbeatInterval = (long) 30 * 1000;


    private static int timeout = 15000;
    private static long bufferDuration = 50000L;
    private static int retryCount = 3;
    private static int queueLimit = 50;
    private static int qualityLevel = 0;
    private static int sourceType = 0;
    private static int pendingCount = 0;
    /**
     * -1 means no report time has been set yet.
     */
    private static long reportTime = -1;
    private static long readTimeout = 4000;
    private static volatile boolean active = false;
    private static boolean autoReconnect = true;
    private static volatile boolean needRefresh = false;

    /**
     * Takes seconds and stores milliseconds, e.g. 45 becomes 45000.
     */
    public static void setHeartbeatInterval(long seconds) {
        heartbeatInterval = seconds * 1000;
    }

    public static void setReportTime(long time) {
        reportTime = time;
    }


    public static void setActive(boolean active) {
        PlayConfig.active = active;
    }

    public static void setAutoReconnect(boolean autoReconnect) {
        PlayConfig.autoReconnect = autoReconnect;
    }

    public static int getTimeout() {
        return timeout;
    }

    public static long getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public static long getReadTimeout() {
        return readTimeout;
    }

    public static long getReportTime() {
        return reportTime;
    }

    public static long getBufferDuration() {
        return bufferDuration;
    }


    public static int getRetryCount() {
        return retryCount;
    }

    public static int getQueueLimit() {
        return queueLimit;
    }

    public static int getQualityLevel() {
        return qualityLevel;
    }

    public static int getPendingCount() {
        return pendingCount;
    }

    public static int getSourceType() {
        return sourceType;
    }

    public static boolean isActive() {
        return active;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isAutoReconnect() {
        return autoReconnect;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isNeedRefresh() {
        return needRefresh;
    }

    public static void setNeedRefresh(boolean needRefresh) {
        PlayConfig.needRefresh = needRefresh;
    }
    /**
     * The four-byte Annex B prefix that marks the start of an H.264 NAL unit.
     */
    public final static byte[] NAL_START_CODE = {0, 0, 0, 1};

    /**
     * Null or empty input is returned as is; a frame already starting with the prefix is returned
     * as the same array, otherwise a new array 4 bytes longer is built, e.g. a 10-byte frame
     * becomes 14 bytes starting 0,0,0,1.
     */
    public static byte[] prependStartCode(byte[] frame) {
        if (frame == null || frame.length <= 0) {
            return frame;
        }
        if (!hasStartCode(frame)) {
            YSLog.w("matrix", "h264 data has't heads!");
            byte[] data = new byte[4 + frame.length];
            System.arraycopy(NAL_START_CODE, 0, data, 0, 4);
            System.arraycopy(frame, 0, data, 4, frame.length);
            return data;
        }
        return frame;
    }

    public static boolean hasStartCode(byte[] data) {
        // Only the four-byte form counts, so data starting with the three-byte 0,0,1 is reported
        // as lacking a start code.
        return data != null && data.length > 3 && data[0] == 0 && data[1] == 0
                && data[2] == 0 && data[3] == 1;
    }

    public static void setQualityLevel(int qualityLevel) {
        // needRefresh is only raised on a real change; setting the current value again leaves the
        // flag untouched.
        if (PlayConfig.qualityLevel != qualityLevel) {
            setNeedRefresh(true);
        }
        PlayConfig.qualityLevel = qualityLevel;
    }

    public static void setPendingCount(int pendingCount) {
        PlayConfig.pendingCount = pendingCount;
    }

    public static void setSourceType(int sourceType) {
        if (PlayConfig.sourceType != sourceType) {
            setNeedRefresh(true);
        }
        PlayConfig.sourceType = sourceType;
    }

    /**
     * 是否为支持的错误码
     */
    public static boolean isSupportedErrorCode(int errCode) {
        // Converts to decimal text so the "309" prefix rule applies, e.g. 309001 and 510005 are
        // supported, 510007 is not.
        return isSupportedErrorCode(String.valueOf(errCode));
    }

    /**
     * 是否为支持的错误码
     */
    public static boolean isSupportedErrorCode(String errCode) {
        return errCode.startsWith("309") ||errCode.equals("510005") || errCode.equals("510006") || errCode.equals("511000");
    }

    /**
     * 是否有支持播放的流
     */
    public static boolean hasValidStream(int errCode, PlayInfo playInfo) {
        String errorCode = String.valueOf(errCode);
        // True only for a supported code when the first stream has a non-empty TCP domain and a
        // positive TCP port; an exception while reading the streams is logged and gives false.
        if (playInfo != null && !TextUtils.isEmpty(errorCode) && PlayConfig.isSupportedErrorCode(errCode)) {
            try {
                PlayInfo.StreamInfo[] streams = playInfo.getStreams();
                if (streams != null && streams.length > 0 && streams[0] != null) {
                    if (!TextUtils.isEmpty(streams[0].tcpDomain) && streams[0].tcpPort > 0) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
