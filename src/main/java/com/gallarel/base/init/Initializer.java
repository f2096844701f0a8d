package com.gallarel.base.init;

import com.gallarel.base.report.ErrorReporter;

/**
 * Runs before the engine's native init.
 */
public class Initializer {

    /**
     * Log files older than a day are removed before the engine starts writing new ones.
     */
    public static void prepare() {
        ErrorReporter.deleteOldLogs();
    }
}
