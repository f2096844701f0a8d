/*
 * Callback that takes an error code and its message.
 */
package com.gallarel.base;

public interface ErrorHandler {
     void handleError(int code, String message);
}
