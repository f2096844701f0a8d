/*
 * A generic one-method callback that receives a single result value of type T.
 */
package com.gallarel.uisdk.application.form;

public interface SdkResultCallBack<T> {
    void onCallBack(T o);
}
