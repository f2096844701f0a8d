/*
 * A ViewModel for the account flows: requesting SMS codes, logging in by password or by code,
 * resetting or changing the password, changing the phone number, closing the account, refreshing
 * tokens and fetching agreement text. Each method builds a request from its arguments and
 * subscribes through the repository's rxSubscribe. On success it posts a marker or payload to its
 * own LiveData for the screen to observe. On failure every method except refreshToken only shows a
 * toast and posts nothing, while refreshToken posts null. Logins and refreshes store the token
 * pair in NetConfig, and refreshToken later reads it back from there.
 */
package com.gallarel.oem.client.vm;

import androidx.lifecycle.MutableLiveData;

import com.gallarel.oem.basemodule.base.BaseApplication;
import com.gallarel.oem.basemodule.base.BaseViewModel;
import com.gallarel.oem.basemodule.bean.TokenRes;
import com.gallarel.oem.basemodule.net.NetConfig;
import com.gallarel.oem.basemodule.net.Repository;
import com.gallarel.oem.basemodule.net.callback.ResultCallback;
import com.gallarel.oem.basemodule.util.Utils;
import com.gallarel.oem.client.Constant;
import com.gallarel.oem.client.bean.LoginRes;
import com.gallarel.oem.client.bean.StatementRes;
import com.gallarel.oem.client.bean.UserDataRes;
import com.gallarel.oem.client.net.HttpLoginParams;
import com.gallarel.oem.client.net.MainApiService;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class LoginViewModule extends BaseViewModel {
    /**
     * Receives the bizType of the last code that was sent, so a single observer can tell which
     * flow's code went out; it is shared by getCode and getLoggingVerifyCode.
     */
    public MutableLiveData<String> codeData = new MutableLiveData<>();
    /**
     * Set to the string "true" after either login path has saved its tokens; it is never posted on
     * failure.
     */
    public MutableLiveData<String> loginSucData = new MutableLiveData<>();
    public MutableLiveData<String> closeUserData = new MutableLiveData<>();
    public MutableLiveData<String> modifyPwdData = new MutableLiveData<>();
    /**
     * Holds the new tokens after a successful refresh, or null when the refresh failed or errored,
     * so null is the failure signal.
     */
    public MutableLiveData<TokenRes> refreshTokenData = new MutableLiveData<>();
    public MutableLiveData<Boolean> forgotPasswdData = new MutableLiveData<>();
    public MutableLiveData<Boolean> modifyPhoneData = new MutableLiveData<>();
    /**
     * Filled only on success; a failed fetch leaves the previous statement in place and shows a
     * toast.
     */
    public MutableLiveData<StatementRes> statementResData = new MutableLiveData<>();

    public LoginViewModule(BaseApplication application, Repository repository) {
        super(application, repository);
    }

    @Override
    public MainApiService getApiService() {
        return repository.getService(MainApiService.class);
    }

    /**
     * Requests an SMS code for phoneNum with a fixed app id. bizType goes to the server unchanged
     * and is echoed back to codeData.
     */
    public void getCode(String phoneNum, String bizType) {
        Observable verifyCode = getApiService().getVerifyCode("YOUR_APP_ID", phoneNum, bizType);
        repository.rxSubscribe(verifyCode, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The response body is ignored; only the bizType the caller passed in is posted.
                codeData.postValue(bizType);
                Utils.showToast("发送成功");
            }

            @Override
            public void onFail(String message, int code) {
                Utils.showToast("获取失败：" + message);
            }

            @Override
            public void onError(Throwable e) {
                Utils.showToast("获取失败：" + e.getMessage());
            }
        });
    }

    /**
     * Same flow as getCode, except that only the app id and bizType are sent, with no phone
     * number; success posts to the same codeData.
     */
    public void getLoggingVerifyCode(String bizType) {
        Observable verifyCode = getApiService().getLoggingVerifyCode("YOUR_APP_ID", bizType);
        repository.rxSubscribe(verifyCode, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                codeData.postValue(bizType);
                Utils.showToast("发送成功");
            }

            @Override
            public void onFail(String message, int code) {
                Utils.showToast("获取失败：" + message);
            }

            @Override
            public void onError(Throwable e) {
                Utils.showToast("获取失败：" + e.getMessage());
            }
        });
    }

    /**
     * Sends the phone number, password, country code and device id in one request body.
     */
    public void loginPwd(String phoneNum, String password, String countryCode, String deviceId) {
        RequestBody requestBody = HttpLoginParams.loginPwd("YOUR_APP_ID", phoneNum, password, countryCode, deviceId);
        Observable loginPwd = getApiService().loginPwd(requestBody);
        repository.rxSubscribe(loginPwd, new ResultCallback<LoginRes>() {
            @Override
            public void onSuccess(LoginRes loginRes) {
                // The tokens are saved before loginSucData is posted, so NetConfig already holds
                // them by the time any observer runs.
                NetConfig.refreshAndSaveData(loginRes.getAccessToken(), loginRes.getRefreshToken());
                loginSucData.postValue("true");
            }

            @Override
            public void onFail(String message, int code) {
                Utils.showToast("登录失败：" + message);
            }

            @Override
            public void onError(Throwable e) {
                Utils.showToast("登录失败：" + e.getMessage());
            }
        });
    }

    /**
     * Same outcome as loginPwd, but authenticates with an SMS code instead of a password; both
     * paths post to the same loginSucData.
     */
    public void verifyCodeLogin(String phoneNumber, String verifyCode, String countryCode, String deviceId) {
        RequestBody requestBody = HttpLoginParams.loginCode("YOUR_APP_ID", phoneNumber, verifyCode, countryCode, deviceId);
        Observable loginCode = getApiService().verifyCodeLogin(requestBody);
        repository.rxSubscribe(loginCode, new ResultCallback<LoginRes>() {
            @Override
            public void onSuccess(LoginRes loginRes) {
                NetConfig.refreshAndSaveData(loginRes.getAccessToken(), loginRes.getRefreshToken());
                loginSucData.postValue("true");
            }

            @Override
            public void onFail(String message, int code) {
                Utils.showToast("登录失败：" + message);
            }

            @Override
            public void onError(Throwable e) {
                Utils.showToast("登录失败：" + e.getMessage());
            }
        });
    }

    /**
     * Resets the password for phoneNumber using an SMS code rather than the old password; success
     * posts true to forgotPasswdData.
     */
    public void forgotPasswd(String phoneNumber, String newPassword, String verifyCode) {
        RequestBody requestBody = HttpLoginParams.forgotPasswd("YOUR_APP_ID", phoneNumber, newPassword, verifyCode);
        Observable forgotPasswd = getApiService().forgotPasswd(requestBody);
        repository.rxSubscribe(forgotPasswd, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                forgotPasswdData.postValue(true);
                Utils.showToast("密码重置成功");
            }

            @Override
            public void onFail(String message, int code) {
                // The server's message is shown bare, while exceptions get a prefix; this pattern
                // is repeated in each method below.
                Utils.showToast(message);
            }

            @Override
            public void onError(Throwable e) {
                Utils.showToast("请求失败：" + e.getMessage());
            }
        });
    }

    /**
     * Changes the password using the old one. The UserDataRes reply is not read; only the marker
     * "true" is posted.
     */
    public void modifyPwd(String oldPassword, String newPassword, String bizType) {
        RequestBody requestBody = HttpLoginParams.resetPassword(oldPassword, newPassword, bizType);
        Observable resetPassword = getApiService().resetPassword(requestBody);
        repository.rxSubscribe(resetPassword, new ResultCallback<UserDataRes>() {
            @Override
            public void onSuccess(UserDataRes userDataRes) {
                modifyPwdData.postValue("true");
                Utils.showToast("密码重置成功");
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
     * Sends both the old and the new number; on success modifyPhoneData receives true.
     */
    public void modifyPhone(String oldPhoneNum, String newPhoneNumber) {
        RequestBody requestBody = HttpLoginParams.updateUserPhone(oldPhoneNum, newPhoneNumber);
        Observable updateUserPhone = getApiService().updateUserPhone(requestBody);
        repository.rxSubscribe(updateUserPhone, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                modifyPhoneData.postValue(true);
                Utils.showToast("修改手机号码成功");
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
     * Confirms closing the account with an SMS code.
     */
    public void closeUser(String verifyCode) {
        RequestBody requestBody = HttpLoginParams.closeUser(verifyCode);
        Observable closeUser = getApiService().closeUser(requestBody);
        repository.rxSubscribe(closeUser, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Local login data and tokens are cleared before closeUserData is posted, so
                // observers run with the session already gone.
                Constant.clearLoginData();
                NetConfig.clearTokenData();
                closeUserData.postValue("true");
                Utils.showToast("账号已注销");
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

    public void refreshToken() {
        // Reads whatever token pair NetConfig holds at call time, as stored by a login or by an
        // earlier refresh.
        RequestBody requestBody = HttpLoginParams.refreshToken(NetConfig.accessToken, NetConfig.refreshToken);
        Observable refreshToken = getApiService().refreshToken(requestBody);
        repository.rxSubscribe(refreshToken, new ResultCallback<TokenRes>() {
            @Override
            public void onSuccess(TokenRes tokenRes) {
                // The new pair is saved before it is posted, so anything reacting to
                // refreshTokenData already finds the new tokens in NetConfig.
                NetConfig.refreshAndSaveData(tokenRes.getAccessToken(), tokenRes.getRefreshToken());
                refreshTokenData.postValue(tokenRes);
            }

            @Override
            public void onFail(String message, int code) {
                // Failure posts null and leaves the stored tokens as they were.
                refreshTokenData.postValue(null);
            }

            @Override
            public void onError(Throwable e) {
                refreshTokenData.postValue(null);
            }
        });
    }

    /**
     * Requests the agreement text of the given statementType, using the fixed app id.
     */
    public void getUserStatement(String statementType) {
        RequestBody requestBody = HttpLoginParams.getUserStatement("YOUR_APP_ID", statementType);
        Observable userStatement = getApiService().getUserStatement(requestBody);
        repository.rxSubscribe(userStatement, new ResultCallback<StatementRes>() {
            @Override
            public void onSuccess(StatementRes statementRes) {
                statementResData.postValue(statementRes);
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

    public void activeCode(String code){

    }
}
