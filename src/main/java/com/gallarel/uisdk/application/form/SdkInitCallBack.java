/*
 * Adds a required load-failure hook, taking an error code and message, to the SDK callback.
 */
package com.gallarel.uisdk.application.form;

import com.gallarel.sdk.YsSdkCallback;

public abstract class SdkInitCallBack  extends YsSdkCallback{


    public abstract void onLoadFail(int errorCode, String errorMessage);




}
