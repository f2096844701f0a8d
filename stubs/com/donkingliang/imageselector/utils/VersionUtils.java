/*
 * Stand-in for the image picker library's VersionUtils (not served by any registry).
 */
package com.donkingliang.imageselector.utils;

import android.os.Build;

public class VersionUtils {

    /** Android 10 (Q) or later: scoped storage. */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
