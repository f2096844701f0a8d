/*
 * Callback through which a request reports its outcome, typed by the expected result T.
 */
package com.gallarel.oem.basemodule.net.callback;

/**
 * 普通结果集的回调
 */
public interface ResultCallback<T> {

    //返回全局数据类型泛型
    public void onSuccess(T t);

    public void onFail(String errorMsg, int errorCode);

    public void onError(Throwable e);

}
