/*
 * Collects device facts for reports: a label for the active network, a name for the SIM operator
 * and an upper-case MD5 identifier built from build properties. getNetworkName asks
 * getNetworkCode, which reads ConnectivityManager and, on mobile data, TelephonyManager through
 * toNetworkLevel. Both depend on PlatformCompat.appContext being set. Every method swallows
 * exceptions and falls back to 0, an empty string or a fixed label instead of throwing, so callers
 * building report JSON do not fail here.
 */
package com.gallarel.base.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.gallarel.base.platform.PlatformCompat;

public class DeviceUtils {

    public static String getNetworkName() {
        String netName = "None";
        // The code is one of -101, -1 or 0 to 4 as produced by getNetworkCode; for example an LTE
        // connection yields 3 and the label "4G".
        int type = getNetworkCode();
        if (type == -101) {
            netName = "Wi-Fi";
        } else if (type == -1) {
            netName = "\u65e0";
        } else if (type == 0) {
            netName = "\u672a\u77e5";
        } else if (type == 4) {
            netName = "5G";
        } else if (type == 3) {
            netName = "4G";
        } else if (type == 2) {
            netName = "3G";
        } else if (type == 1) {
            netName = "2G";
        }
        return netName;
    }
    
    // Maps a mobile network type to its generation (1 = 2G ... 4 = 5G, 0 = unknown); -1 and -101 pass through.
    private static int toNetworkLevel(int type) {
        int level = 0;
        // Radio types not listed in this switch leave the level at 0, which getNetworkName shows
        // with the unknown label.
        switch (type) {
        case TelephonyManager.NETWORK_TYPE_1xRTT:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_IDEN:
        case TelephonyManager.NETWORK_TYPE_GPRS:
            level = 1;
            break;
            
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_UMTS:
        case TelephonyManager.NETWORK_TYPE_EHRPD:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
            level = 2;
            break;
            
        case TelephonyManager.NETWORK_TYPE_LTE:
            level = 3;
            break;
            
        case TelephonyManager.NETWORK_TYPE_NR:
            level = 4;
            break;
        }
        
        switch (type) {
        case -1:
        case -101: 
            level = type;
        }
        
        return level;
    }
    
    // -101 for Wi-Fi, -1 when not connected, otherwise the mobile generation.
    private static int getNetworkCode() {
        try {
            PlatformCompat.appContext.getPackageManager();
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) PlatformCompat.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager counts as unknown (0), not as disconnected (-1).
            if (connectivityManager == null) {
                return 0;
            }
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // A network that exists but is not both available and connected reports -1, the
            // no-network label.
            if (activeNetInfo == null || !activeNetInfo.isAvailable() || !activeNetInfo.isConnected()) {
                return -1;
            }

            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return -101;
            }

            // Active networks of any other type, such as Ethernet, fall through to 0.
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager telephonyManager
                        = (TelephonyManager) PlatformCompat.appContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    return toNetworkLevel(telephonyManager.getNetworkType());
                }
            }
        } catch (Exception e) {
        }
        // Reached for other network types, a missing TelephonyManager, or any exception, for
        // example a null appContext.
        return 0;
    }

    public static String getOperatorName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getApplicationContext()
                            .getSystemService(Context.TELEPHONY_SERVICE);
            // A null TelephonyManager throws here and is caught, giving "".
            String iNumeric = telephonyManager.getSimOperator();
            if (iNumeric == null) {
                return "";
            }
            // Only the four listed operator codes map to a name; any other code returns "".
            if ("46000".equals(iNumeric) || "46002".equals(iNumeric)) {
                return "\u4e2d\u56fd\u79fb\u52a8";
            }
            if ("46001".equals(iNumeric)) {
                return "\u4e2d\u56fd\u8054\u901a";
            }
            if ("46003".equals(iNumeric)) {
                return "\u4e2d\u56fd\u7535\u4fe1";
            }
        } catch (Exception e) {
        }
        return "";
    }

    // Upper-case hex MD5 of the serial, build properties and ANDROID_ID.
    public static String getDeviceId(Context ctx) {
        if (ctx == null) {
            return "";
        }
        String androidId;
        String serial;
        try {
            // ANDROID_ID may be null; string concatenation then appends the text "null", so
            // hashing still proceeds.
            androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            serial = "serial";
            try {
                // Build.SERIAL is read reflectively; if the field is missing or reading it throws,
                // the literal "serial" is kept.
                serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            } catch (Exception e) {
            }
            StringBuilder deviceId = new StringBuilder();
            deviceId.append("35").append(Build.BOARD);
            deviceId.append(Build.BRAND);
            deviceId.append(Build.CPU_ABI);
            deviceId.append(Build.DEVICE);
            deviceId.append(Build.DISPLAY);
            deviceId.append(Build.HOST);
            deviceId.append(Build.ID);
            deviceId.append(Build.MANUFACTURER);
            deviceId.append(Build.MODEL);
            deviceId.append(Build.PRODUCT);
            deviceId.append(Build.TAGS);
            deviceId.append(Build.TYPE);
            deviceId.append(Build.USER);

            // The hashed input is the serial, then "35" and the build fields in this order, then
            // ANDROID_ID; reordering any part changes every device's identifier.
            String deviceIdStr = serial + deviceId.toString() + androidId;
            MessageDigest messageDigest = null;
            try {
                messageDigest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            if (messageDigest != null) {
                // getBytes uses the platform default charset.
                byte[] bytes = deviceIdStr.getBytes();
                messageDigest.update(bytes, 0, bytes.length);
                byte[] digest = messageDigest.digest();
                String strDigest = new String();
                for (int i = 0; i < digest.length; i++) {
                    // Masking turns the signed byte into 0..255, and bytes up to 0xF get a leading
                    // zero, so each byte gives exactly two digits. For example, 0x0A becomes "0a",
                    // and the 16-byte digest becomes 32 characters before upper-casing.
                    int b = digest[i] & 0xFF;
                    if (b <= 0xF) {
                        strDigest += "0";
                    }
                    strDigest += Integer.toHexString(b);
                }
                return strDigest.toUpperCase();
            }
        } catch (Exception e) {
        }
        // Reached when MD5 is unavailable or any step throws.
        return "";
    }
}
