/*
 * Setup hooks that BaseActivity and BaseFragment call as initParam, initData, initViewObservable.
 */
package com.gallarel.oem.basemodule.base;

public interface IBaseView {

    void initParam();

    void initData() throws Exception;

    void initViewObservable();
}
