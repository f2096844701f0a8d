/*
 * Serves the "mine" page and profile editing through MainApiService, with results published as
 * LiveData. Changing the avatar is a chain: uploadConfigImgStep1 fetches an upload URL, token and
 * stored path. uploadIconStep2 sends the raw file there, and on HTTP success it calls
 * updateUserData with that path, which posts to updateUserHeadData. Logout reports completion
 * whatever the server answers, so the local sign-out still runs when the request fails.
 */
package com.gallarel.oem.client.index;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.gallarel.oem.basemodule.base.BaseApplication;
import com.gallarel.oem.basemodule.base.BaseViewModel;
import com.gallarel.oem.basemodule.net.Repository;
import com.gallarel.oem.basemodule.net.callback.ResultCallback;
import com.gallarel.oem.basemodule.util.Utils;
import com.gallarel.oem.client.bean.FileUploadRes;
import com.gallarel.oem.client.bean.OrderRecordRes;
import com.gallarel.oem.client.bean.UserDataRes;
import com.gallarel.oem.client.net.HttpLoginParams;
import com.gallarel.oem.client.net.MainApiService;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class MineViewModule extends BaseViewModel {
    public MutableLiveData<String> logoutData = new MutableLiveData<>();
    public MutableLiveData<String> updateUserNameData = new MutableLiveData<>();
    public MutableLiveData<String> updateUserHeadData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<OrderRecordRes.OrderDetail>> orderResData = new MutableLiveData<>();
    public MutableLiveData<UserDataRes> userData = new MutableLiveData<>();

    public MineViewModule(BaseApplication application, Repository repository) {
        super(application, repository);
    }

    @Override
    public MainApiService getApiService() {
        return repository.getService(MainApiService.class);
    }


    /**
     * Posts only on success; on fail or error userData is not touched and a toast is shown
     * instead.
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

    /**
     * All three outcomes post "true", so observers cannot tell success from failure. This lets the
     * user always leave the session locally.
     */
    public void logout() {
        Observable loginObservable = getApiService().logout();
        repository.rxSubscribe(loginObservable, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                logoutData.postValue("true");
            }

            @Override
            public void onFail(String message, int code) {
                logoutData.postValue("true");
            }

            @Override
            public void onError(Throwable e) {
                logoutData.postValue("true");
            }
        });
    }

    /**
     * Either argument may be empty to change only the other field. The server gets both through
     * HttpLoginParams, and only the non-empty ones are posted back.
     */
    public void updateUserData(String headUrl, String nickname) {
        RequestBody requestBody = HttpLoginParams.updateUserData(headUrl, nickname);
        Observable loginObservable = getApiService().updateUserData(requestBody);
        repository.rxSubscribe(loginObservable, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                // Example: the avatar chain calls updateUserData(address, ""), so only
                // updateUserHeadData receives a value and the name observers stay quiet.
                if (!TextUtils.isEmpty(nickname)) {
                    updateUserNameData.postValue(nickname);
                }
                if (!TextUtils.isEmpty(headUrl)) {
                    updateUserHeadData.postValue(headUrl);
                }
                Utils.showToast("修改成功");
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

    public void uploadConfigImgStep1(String type, String bucketName, String keyName, File file, String keySuffix) {
        // Only type, keyName and keySuffix go into the request; file is held for step 2.
        RequestBody requestBody = HttpLoginParams.uploadConfigImgStep1(type, keyName, keySuffix);
        Observable loginObservable = getApiService().fileUploadConfigStep1(requestBody);
        repository.rxSubscribe(loginObservable, new ResultCallback<FileUploadRes>() {
            @Override
            public void onSuccess(FileUploadRes response) {
                FileUploadRes.IconConfig uploadConfig = response.getUploadConfig();
                // With no upload config the chain stops here with just a log entry, so the user
                // sees no toast and no avatar change.
                if (uploadConfig != null) {
                    String urlPath = uploadConfig.getUploadIconConfig().getUrl();
                    String bearerToken = uploadConfig.getUploadIconConfig().getToken();
                    String address = response.getFileIconPath();
                    // fileIconPath is the address recorded in the profile after the upload
                    // succeeds, not the upload URL itself.
                    uploadIconStep2(urlPath, bearerToken, file, address);
                } else {
                    Log.e("TAG", "onSuccess:uploadConfig==null ");
                }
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

    public void uploadIconStep2(String url, String bearerToken, File file, String address) {
        // Sends the file bytes as the whole body with a generic binary type, not as a multipart
        // form.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        Observable loginObservable = getApiService().uploadIconStep2(url, bearerToken, requestBody);
        // Uses rxSubscribePub with a raw retrofit Response, so the HTTP status is checked here
        // through isSuccessful rather than by the shared result handling.
        repository.rxSubscribePub(loginObservable, new ResultCallback<Response<ResponseBody>>() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The profile is updated only after the file is stored, so it never points at
                    // a missing image.
                    updateUserData(address, "");
                } else {
                    String message = response.message();
                    Log.e("TAG", "onSuccess:uploadIconStep2 not suc" + message);
                    Utils.showToast(message);
                }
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
