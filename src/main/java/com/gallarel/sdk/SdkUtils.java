package com.gallarel.sdk;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Checks and ids for the SDK entry points.
 */
class SdkUtils {
    private static final Pattern IPV4 = Pattern.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    /**
     * A dotted IPv4 address such as 10.0.0.8.
     */
    static boolean isValidIp(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

    /**
     * A ticket unique to this client and call: the app number (-1 for a cloud phone), the time and
     * a random part.
     */
    static String createClientTicket(int appNo) {
        return appNo + "-" + System.currentTimeMillis() + "-" + UUID.randomUUID().toString().replace("-", "");
    }
}
