package com.gallarel.oem.basemodule.base;

import android.app.Application;

/**
 * Application base: keeps the running instance for code that has no Context at hand.
 */
public class BaseApplication extends Application {
    private static BaseApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static BaseApplication getApplication() {
        return application;
    }
}
