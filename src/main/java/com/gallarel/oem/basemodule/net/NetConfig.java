/*
 * Static network settings: base URLs read from system properties with built-in fallbacks, timeouts
 * in seconds, and the current access and refresh tokens, kept in memory and mirrored to shared
 * preferences.
 */
package com.gallarel.oem.basemodule.net;

import com.gallarel.oem.basemodule.base.BaseApplication;
import com.gallarel.oem.basemodule.util.SharedPreferencesUtil;

public class NetConfig {
    public static String BASEURL = System.getProperty("client.baseUrl", "http://192.168.1.72:19888");
    public static final String openApiHost = System.getProperty("client.openApiHost", "http://192.168.1.72:17888");

    /**
     * http请求默认头信息
     */
    public static String accessToken = "";
    public static String refreshToken = "";

    /**
     * Both tokens are updated in memory and in preferences together, so the interceptor's next
     * request and the stored copy always use the same pair.
     */
    public static void refreshAndSaveData(String accessToken, String refreshToken) {
        NetConfig.accessToken = accessToken;
        NetConfig.refreshToken = refreshToken;
        SharedPreferencesUtil.getInstance(BaseApplication.getApplication()).saveString("accessToken", NetConfig.accessToken);
        SharedPreferencesUtil.getInstance(BaseApplication.getApplication()).saveString("refreshToken", NetConfig.refreshToken);
    }

    /**
     * Resets the tokens to empty strings rather than null, so code that concatenates or sends them
     * never meets null.
     */
    public static void clearTokenData() {
        accessToken = "";
        refreshToken = "";
        SharedPreferencesUtil.getInstance(BaseApplication.getApplication()).saveString("accessToken", accessToken);
        SharedPreferencesUtil.getInstance(BaseApplication.getApplication()).saveString("refreshToken", refreshToken);
    }


    /**
     * 读取时间
     */
    static final long HTTP_READ_TIME_OUT = 25L;
    /**
     * 写入时间
     */
    static final long HTTP_WRITE_TIME_OUT = 25L;
    /**
     * 连接时间
     */
    static final long HTTP_CONNECT_TIME_OUT = 25L;
}
