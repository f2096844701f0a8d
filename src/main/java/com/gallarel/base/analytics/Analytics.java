package com.gallarel.base.analytics;

/**
 * Switch for the player's automatic H.265 capability check.
 */
public class Analytics {
    private static volatile boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
