/*
 * Load result callback: one success method, and one failure method with an error type and message.
 */
package com.gallarel.sdk;

public interface YsLoadCallback {
    public void onLoadSuccess();
    public void onLoadFail(int errType, String msg);
}
