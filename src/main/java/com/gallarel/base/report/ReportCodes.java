package com.gallarel.base.report;

/**
 * Text of a report code. The code table is not part of this build: a code stands for itself.
 */
public class ReportCodes {

    public static String getMessage(int code) {
        return String.valueOf(code);
    }
}
