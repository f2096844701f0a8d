package com.gallarel.base.net;

/**
 * Result of a NetworkRequester download.
 */
public interface ResponseCallback {
    void onSuccess(String result, byte[] data);

    void onFailure(String reason);
}
