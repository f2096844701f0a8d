/*
 * A ViewModel for the main screen that requests a verification code and reduces the result to a
 * Boolean in codeData, with no toast and no bizType echo.
 */
package com.gallarel.oem.client.vm;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.gallarel.oem.basemodule.base.BaseApplication;
import com.gallarel.oem.basemodule.base.BaseViewModel;
import com.gallarel.oem.basemodule.net.Repository;
import com.gallarel.oem.basemodule.net.callback.ResultCallback;
import com.gallarel.oem.client.net.MainApiService;

import io.reactivex.Observable;

public class MainViewModule extends BaseViewModel {
    /**
     * Holds null until the first reply arrives; after that it holds true or false, so observers
     * also get an event when the request fails.
     */
    public MutableLiveData<Boolean> codeData = new MutableLiveData<>();

    public MainViewModule(BaseApplication application, Repository repository) {
        super(application, repository);
    }

    @Override
    public MainApiService getApiService() {
        // The service is fetched from the repository on each call.
        return repository.getService(MainApiService.class);
    }

    /**
     * Uses the same verification-code endpoint as LoginViewModule.getCode and reports the outcome
     * through codeData: true on success, false on failure or error.
     */
    public void getCode(String phoneNum, String bizType) {
        Observable verifyCode = getApiService().getVerifyCode("YOUR_APP_ID", phoneNum, bizType);
        repository.rxSubscribe(verifyCode, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                codeData.postValue(true);
            }

            @Override
            public void onFail(String message, int code) {
                // Server rejections and exceptions look the same to observers, since neither the
                // message nor the code is kept.
                codeData.postValue(false);
            }

            @Override
            public void onError(Throwable e) {
                codeData.postValue(false);
            }
        });
    }

    public void accountCancel(Context context, String phoneNumber, String userPin) {

    }

    public void activeCode(String code){

    }
}
