/*
 * A singleton that turns Retrofit observables into callbacks: each request runs on the io
 * scheduler and its result is delivered on the Android main thread. For wrapped responses, code 0
 * goes to onSuccess, code 100018 triggers one token refresh and a single retry, and any other code
 * goes to onFail. rxSubscribePub passes unwrapped results straight to onSuccess. Transport and
 * parse errors go to onError in both paths.
 */
package com.gallarel.oem.basemodule.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.gallarel.oem.basemodule.base.BaseModel;
import com.gallarel.oem.basemodule.base.BaseResponse;
import com.gallarel.oem.basemodule.bean.TokenRes;
import com.gallarel.oem.basemodule.net.callback.ResultCallback;
import com.gallarel.oem.basemodule.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Describe: 仓库管理
 */
public class Repository extends BaseModel {

    /**
     * Created eagerly, so getRepository always returns this same instance.
     */
    private static final Repository repository = new Repository();
    public static Repository getRepository() {
        return repository;
    }
    String TYPE_JSON = "application/json; charset=utf-8";

    /**
     * 获得service
     *
     * @param serviceClass
     * @param <T>
     * @return
     */
    public <T> T getService(Class<T> serviceClass) {
        // Delegates to the RetrofitClient singleton, whose Retrofit creates a new service proxy on
        // each call.
        return RetrofitClient.getInstance().getApiService(serviceClass);
    }

    /**
     * 提交Rx请求
     *
     * @param result   返回参数类型
     * @param callback 请求响应监听
     * @param <T>
     */
    public final <T> void rxSubscribe(final Observable<BaseResponse<T>> result, final ResultCallback<T> callback) {
        // An empty reqTag marks a first attempt, which is allowed one token refresh.
        rxSubscribe(result, "", callback);
    }

    /** A non-empty reqTag answers an expired token with a failure instead of another refresh. */
    private <T> void rxSubscribe(final Observable<BaseResponse<T>> result, final String reqTag, final ResultCallback<T> callback) {
        Observer<BaseResponse<T>> observer = createObserver(result, reqTag, callback);
        // Subscribing on io and observing on the main thread means callbacks can touch views
        // directly.
        result.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    private <T> Observer<BaseResponse<T>> createObserver(final Observable<BaseResponse<T>> result, final String reqTag, final ResultCallback<T> callback) {
        return new Observer<BaseResponse<T>>() {

            @Override
            public void onSubscribe( Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<T> tBaseResponse) {
                //请求返回成功
                if (callback != null) {
                    // Branches are checked in order. For example, code 100018 on a retry (reqTag
                    // "noRefresh") skips the refresh and reaches onFail with the server message,
                    // or with -1 and a fixed message if that message is empty. With a null
                    // callback the response is dropped, refresh case included.
                    if (tBaseResponse.getCode()==0) {
                        callback.onSuccess(tBaseResponse.getResult());
                    } else if (tBaseResponse.getCode()== 100018 && TextUtils.isEmpty(reqTag)) {
                        //accessToken过期重新获取数据后再次请求
                        refreshToken(result, callback);

                    } else if (!TextUtils.isEmpty(tBaseResponse.getMsg())) {
                        callback.onFail(tBaseResponse.getMsg(), tBaseResponse.getCode());
                    } else {
                        callback.onFail("获取数据为空", -1);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                //请求返回错误
                if (callback != null) {
                    // The callback runs before the log line, so a throwing callback prevents the
                    // log.
                    callback.onError(e);
                }

                if (e.getLocalizedMessage()!=null) {
                    LogUtils.e("http error"+e.getLocalizedMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * 提交Rx请求
     *
     * @param result   返回参数类型
     * @param callback 请求响应监听
     * @param <T>
     */
    public final <T> void rxSubscribePub(final Observable<T> result, final ResultCallback<T> callback) {
        // The same threading as rxSubscribe, but no response-code inspection and no refresh.
        Observer<T> observer = createObserverPub(result, "", callback);
        result.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    private <T> Observer<T> createObserverPub(final Observable<T> result, final String reqTag, final ResultCallback<T> callback) {
        return new Observer<T>() {

            @Override
            public void onSubscribe( Disposable d) {

            }

            @Override
            public void onNext(T tBaseResponse) {
                //请求返回成功
                if (callback != null) {
                        // Every emitted value counts as success, since there is no wrapper code to
                        // check.
                        callback.onSuccess(tBaseResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                //请求返回错误
                if (callback != null) {
                    callback.onError(e);
                }

                if (e.getLocalizedMessage()!=null) {
                    LogUtils.e("http error"+e.getLocalizedMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        };
    }



    /**
     * 登陆失败刷新数据后重新请求
     */
    private <T> void refreshToken(final Observable<BaseResponse<T>> result, final ResultCallback<T> callback) {
        // Sends the current in-memory token pair as JSON.
        BaseApiService apiService = getService(BaseApiService.class);

        HashMap<String, String> req = new HashMap<>();
        //获取授权信息
        req.put("accessToken", NetConfig.accessToken);
        req.put("refreshToken", NetConfig.refreshToken);

        String jsonParams = new Gson().toJson(req);
        LogUtils.i("refreshToken", "refresh token request");

        // The refresh request is itself tagged "noRefresh", so an expired-token reply to it goes
        // to onFail instead of recursing.
        rxSubscribe(apiService.refreshToken(RequestBody.create(MediaType.parse(TYPE_JSON), jsonParams)), "noRefresh", new ResultCallback<TokenRes>() {
            @Override
            public void onSuccess(TokenRes data) {
                // New tokens are stored before the retry so the interceptor attaches the fresh
                // access token; the retry resubscribes the same Observable, which issues a new
                // call, and is tagged so a second expiry fails rather than looping.
                NetConfig.refreshAndSaveData(data.getAccessToken(), data.getRefreshToken());
                //重新获取信息
                rxSubscribe(result, "noRefresh", callback);
            }

            @Override
            public void onFail(String error, int errCode) {
                // callback is non-null here, because refreshToken is only reached from a branch
                // that already checked it.
                callback.onFail(error, errCode);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }
}
