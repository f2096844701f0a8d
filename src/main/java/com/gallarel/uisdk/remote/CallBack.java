/*
 * Generic result callback: onSuccess receives a typed value, onFail a message string.
 */
package com.gallarel.uisdk.remote;

public interface CallBack<T> {

    void onSuccess(T t);

    void onFail(String msg);
}
