package com.gallarel.base.loader;

import android.app.Application;

import com.gallarel.base.ErrorHandler;

/**
 * Loads the engine library from the cloud loader at url. No cloud loader is reachable from this
 * build, so every load ends in 500001 with its reason.
 */
public class SoLoader {

    /**
     * @param initMode 3 for the engine, 2 for WebRTC
     */
    public void load(String url, String user, String pass, Boolean use64bit, boolean use64bitSo, int initMode,
                     Application application, ErrorHandler callback) {
        callback.handleError(500001, "errCode：-13, info: cloud so loader " + url + " is not available");
    }

    public void release() {
    }
}
