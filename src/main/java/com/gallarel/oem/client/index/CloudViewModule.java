/*
 * Exposes the cloud-phone screen's server calls as LiveData fields that a UI can observe. Each
 * public method builds a request body through HttpLoginParams when it needs one, gets the call
 * from MainApiService, and hands it to repository.rxSubscribe with a ResultCallback. On success
 * the callback posts the parsed response to the matching field. On failure it shows a toast, and
 * only the instance list also posts null. No state is shared between the calls, so they can be
 * made in any order.
 */
package com.gallarel.oem.client.index;

import androidx.lifecycle.MutableLiveData;

import com.gallarel.oem.basemodule.base.BaseApplication;
import com.gallarel.oem.basemodule.base.BaseViewModel;
import com.gallarel.oem.basemodule.net.Repository;
import com.gallarel.oem.basemodule.net.callback.ResultCallback;
import com.gallarel.oem.basemodule.util.Utils;
import com.gallarel.oem.client.bean.InstancePhoneRes;
import com.gallarel.oem.client.bean.ScreenShotRes;
import com.gallarel.oem.client.bean.SecurityTokenBean;
import com.gallarel.oem.client.bean.UserDataRes;
import com.gallarel.oem.client.net.HttpLoginParams;
import com.gallarel.oem.client.net.MainApiService;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class CloudViewModule extends BaseViewModel {
    /**
     * Receives null on fail or error as well as the response on success, so observers must handle
     * null, for example to end a loading state.
     */
    public MutableLiveData<InstancePhoneRes> instancePhoneData = new MutableLiveData<>();
    public MutableLiveData<Integer> modifyDeviceNameData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<ScreenShotRes>> screenShotData = new MutableLiveData<>();
    public MutableLiveData<SecurityTokenBean> securityTokenBeanData = new MutableLiveData<>();
    /**
     * Evaluates to 72 and is sent with every page request from getInstanceList.
     */
    public int pageSize = 8 * 9;
    public MutableLiveData<UserDataRes> userData = new MutableLiveData<>();

    public CloudViewModule(BaseApplication application, Repository repository) {
        super(application, repository);
    }

    @Override
    public MainApiService getApiService() {
        return repository.getService(MainApiService.class);
    }

    /**
     * pageNo is passed through unchanged, so whatever numbering the server expects (starting at 0
     * or 1) has to come from the caller.
     */
    public void getInstanceList(int pageNo) {
        RequestBody requestBody = HttpLoginParams.getPageSize(pageNo, pageSize);
        Observable instanceObservable = getApiService().getInstanceList(requestBody);
        repository.rxSubscribe(instanceObservable, new ResultCallback<InstancePhoneRes>() {
            @Override
            public void onSuccess(InstancePhoneRes response) {
                instancePhoneData.postValue(response);
            }

            @Override
            public void onFail(String message, int code) {
                // Posting null tells an observer the request ended without data; otherwise a
                // failed page load would leave it waiting.
                instancePhoneData.postValue(null);
                Utils.showToast(message);
            }

            @Override
            public void onError(Throwable e) {
                instancePhoneData.postValue(null);
                Utils.showToast("请求失败：" + e.getMessage());
            }
        });
    }

    /**
     * On fail or error only a toast appears and securityTokenBeanData is left unchanged, so
     * observers get no signal for those outcomes.
     */
    public void getSecurityToken(String padCode, String ids) {
        RequestBody requestBody = HttpLoginParams.getSecurityToken(padCode, ids);
        Observable instanceObservable = getApiService().getSecurityToken(requestBody);
        repository.rxSubscribe(instanceObservable, new ResultCallback<SecurityTokenBean>() {
            @Override
            public void onSuccess(SecurityTokenBean response) {
                securityTokenBeanData.postValue(response);
            }

            @Override
            public void onFail(String message, int code) {
                Utils.showToast(message);
            }

            @Override
            public void onError(Throwable e) {
                Utils.showToast("请求失败：" + e.getMessage());
            }
        });
    }

    /**
     * position is only echoed back through modifyDeviceNameData so the caller can refresh that one
     * row; it is not sent to the server.
     */
    public void renameInstance(int position, InstancePhoneRes.InstancePhone instancePhone, String name) {
        RequestBody requestBody = HttpLoginParams.renameInstance(instancePhone.getInstanceNo(), name);
        Observable instanceObservable = getApiService().renameInstance(requestBody);
        repository.rxSubscribe(instanceObservable, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                // Changes the caller's own InstancePhone object in place, before notifying
                // observers, so a list holding that object already shows the new name when it
                // redraws the row at position.
                instancePhone.setInstanceName(name);
                modifyDeviceNameData.postValue(position);
            }

            @Override
            public void onFail(String message, int code) {
                Utils.showToast(message);
            }

            @Override
            public void onError(Throwable e) {
                Utils.showToast("请求失败：" + e.getMessage());
            }
        });
    }

    /**
     * list is turned into the request body by HttpLoginParams; the server's list of ScreenShotRes
     * is posted unchanged to screenShotData.
     */
    public void getScreenshotInstance(ArrayList<String> list) {
        RequestBody requestBody = HttpLoginParams.getScreenshotInstance(list);
        Observable instanceObservable = getApiService().getScreenshotInstance(requestBody);
        repository.rxSubscribe(instanceObservable, new ResultCallback<ArrayList<ScreenShotRes>>() {
            @Override
            public void onSuccess(ArrayList<ScreenShotRes> response) {
                screenShotData.postValue(response);
            }

            @Override
            public void onFail(String message, int code) {
                Utils.showToast(message);
            }

            @Override
            public void onError(Throwable e) {
                Utils.showToast("请求失败：" + e.getMessage());
            }
        });
    }

    /**
     * Uses the same loginUser call and the same callbacks as MineViewModule.getUserData, but posts
     * to this model's own userData field.
     */
    public void getUserData() {
        Observable instanceObservable = getApiService().loginUser();
        repository.rxSubscribe(instanceObservable, new ResultCallback<UserDataRes>() {
            @Override
            public void onSuccess(UserDataRes response) {
                userData.postValue(response);
            }

            @Override
            public void onFail(String message, int code) {
                Utils.showToast(message);
            }

            @Override
            public void onError(Throwable e) {
                Utils.showToast("请求失败：" + e.getMessage());
            }
        });
    }

}
