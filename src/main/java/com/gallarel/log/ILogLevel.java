/*
 * Numeric priorities passed to the native writer, from verbose 2 to error 6.
 */
package com.gallarel.log;

public interface ILogLevel {
    int LOG_DEFAULT = 1;
    int LOG_VERBOSE = 2;
    int LOG_DEBUG = 3;
    int LOG_INFO = 4;
    int LOG_WARN = 5;
    int LOG_ERROR = 6;
}
