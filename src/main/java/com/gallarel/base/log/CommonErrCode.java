/*
 * Defines the integer error codes the SDK reports, grouped by their leading digits: 500 for
 * internal loading, 501 for initialization, 502 for start and connect, 503 for playback network
 * checks, 504 for playback and timeouts, and 520 for decoding. Interface constants are implicitly
 * public static final compile-time values that are inlined into callers, so every user must be
 * recompiled after a value changes.
 */
package com.gallarel.base.log;

public interface CommonErrCode {


    /***************5开头用于SDK使用相关的异常错误码************/
    //accessKey
    public static final int SDK_INIT_FAILED_ACCESS_KEY_INVALID             = 501001;
    //accessSecretKey
    public static final int SDK_INIT_FAILED_ACCESS_SECRET_KEY_INVALID      = 501001;
    /**
     * This line and every initialization check through the empty device-info case share the value
     * 501001, as do the two above and the device-connect UID check further down. A received code
     * therefore identifies only that group, not which input failed. Two of these constants also
     * cannot be separate case labels in one switch, because duplicate case values do not compile.
     */
    public static final int SDK_INIT_FAILED_SDK_VIEW_INVALID               = 501001;
    public static final int SDK_INIT_FAILED_APP_NO_INVALID                 = 501001;
    public static final int SDK_INIT_FAILED_ONLINE_TIME_INVALID            = 501001;
    public static final int SDK_INIT_FAILED_UID_INVALID                    = 501001;
    public static final int SDK_INIT_FAILED_WIDTH_NULL                     = 501001;
    public static final int SDK_INIT_FAILED_HEIGHT_NULL                    = 501001;
    public static final int SDK_INIT_FAILED_BITRATE_NULL                   = 501001;
    public static final int SDK_INIT_FAILED_FPS_NULL                       = 501001;
    public static final int SDK_INIT_FAIL_DEVICES_INFO_EMPTY               = 501001;


    //启动失败相关的错误码
    public static final int SDK_START_FAILED_NOT_INIT                      = 502001;
    public static final int SDK_START_FAIL_PARSE_CONNECT_INFO_ERROR        = 502002;
    public static final int SDK_START_FAILED_CONNECT_FAIL_NETWORK          = 502003;
    public static final int SDK_START_FAILED_CONNECT_FAIL_SERVER_ERR       = 502004;
    public static final int SDK_START_FAILED_CONNECT_FAIL                  = 502005;


    //连接设备失败
    public static final int SDK_CONNECT_DEVICES_FAIL_UID_NULL                =501001;


    //SDK 相关异常播放错误码
    public static final int SDK_PLAY_FAIL_NO_VIDEO_DATA_TIMEOUT            = 504001;
    public static final int SDK_PLAY_FAIL_PAUSE_ERROR                      = 504002;

    //前台无操作超时
    public static final int SDK_NO_OPS_FOREGROUND_TIMEOUT                  = 504003;
    //后台无操作超时
    public static final int SDK_NO_OPS_BACKGROUND_TIMEOUT                  = 504004;
    //截图下载失败
    public static final int SDK_SCREENSHOT_DOWNLOAD_FAIL                   = 504005;


    //播放网络相关的异常
    public static final int SDK_PLAY_NET_CHECK_FAIL_ERROR                  = 503001;



    //内部加载错误码
    public static final int SDK_LOAD_SO_FAIL                               = 500001;

    //解码类型不支持
    public static final int SDK_NO_SUPPORT_DECODE_TYPE                     = 520008;



}
