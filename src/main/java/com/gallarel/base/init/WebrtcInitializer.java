/*
 * Passes every argument unchanged to SoLoader.load, so the result is whatever load reports to the
 * callback.
 */
package com.gallarel.base.init;

import android.app.Application;

import com.gallarel.base.ErrorHandler;
import com.gallarel.base.loader.SoLoader;

/**
 * Loads the WebRTC library through the cloud loader.
 */
public class WebrtcInitializer extends SoLoader {

    public void initialize(String key, String truth, String token, Boolean use64bit, boolean use64bitSo, int initMode,
                           Application application, ErrorHandler callback) {
        // key, truth and token become load's url, user and pass.
        load(key, truth, token, use64bit, use64bitSo, initMode, application, callback);
    }
}
