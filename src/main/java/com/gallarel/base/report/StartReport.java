package com.gallarel.base.report;

/**
 * How the current start came about: by the app or by a restart, after a decoder switch, after a
 * video level change.
 */
public class StartReport {
    private static boolean manual;
    private static boolean restart;
    private static int decodeSwitchCount;
    private static boolean levelChanged;
    private static int videoQuality;

    public static void reset() {
        manual = false;
        restart = false;
        decodeSwitchCount = 0;
        levelChanged = false;
        videoQuality = 0;
    }

    public static void setManual(boolean isManual) {
        manual = isManual;
    }

    public static void onDecodeSwitch() {
        decodeSwitchCount++;
    }

    public static void setRestart(boolean isRestart) {
        restart = isRestart;
    }

    public static void setLevelChange(boolean changed, int quality) {
        levelChanged = changed;
        videoQuality = quality;
    }
}
