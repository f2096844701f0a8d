/*
 * Cloud-game front end for YsSdk: each ISdk method passes to the base class, with start and
 * getClientTicket tagged "CloudGame" and init going to initGame.
 */
package com.gallarel.sdk;

import android.app.Activity;
import android.app.Application;

import com.gallarel.sdk.base.ISdk;

import java.util.HashMap;

public class YsCgSdk extends YsSdk implements ISdk {

    public YsCgSdk(Activity activity) {
        super(activity);
    }

    @Override
    public void start(String pdUrl, String pdToken) {
        super.baseStart("CloudGame", pdUrl, pdToken);
    }

    /**
     * Static, so it can run before any instance exists; it only forwards to YsSdk.preLoad.
     */
    public static void load(Application application, HashMap initParam) {
        YsSdk.preLoad(application, initParam);
    }

    @Override
    public void init(HashMap initParam) {
        this.initGame(initParam);
    }

    @Override
    public String getClientTicket() {
        return super.getClientTicket("CloudGame");
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void stop() {
        super.baseStop();
    }
}
