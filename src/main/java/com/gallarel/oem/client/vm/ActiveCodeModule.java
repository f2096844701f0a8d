/*
 * A ViewModel that sends an activation code to the server, either to buy a package or to renew,
 * and publishes the outcome through LiveData. Both calls build the request body from the code with
 * the same helper and subscribe through the repository. Each posts its successful payload to its
 * own LiveData, while every failure path of either call lands in the shared codeStatusErr. An
 * observer of codeStatusErr therefore cannot tell from the value alone which of the two requests
 * failed.
 */
package com.gallarel.oem.client.vm;

import androidx.lifecycle.MutableLiveData;

import com.gallarel.oem.basemodule.base.BaseApplication;
import com.gallarel.oem.basemodule.base.BaseResponse;
import com.gallarel.oem.basemodule.base.BaseViewModel;
import com.gallarel.oem.basemodule.net.Repository;
import com.gallarel.oem.basemodule.net.callback.ResultCallback;
import com.gallarel.oem.client.bean.GoodPackageBean;
import com.gallarel.oem.client.bean.ReNewCodeBean;
import com.gallarel.oem.client.net.HttpLoginParams;
import com.gallarel.oem.client.net.MainApiService;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class ActiveCodeModule extends BaseViewModel {
    public MutableLiveData<GoodPackageBean.Goods> goodsMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<ReNewCodeBean> reNewCodeBeanLiveData = new MutableLiveData<>();
    /**
     * Shared by both requests: it holds the server's code and message on a rejected reply, or -1
     * and the exception text when the call ends in an exception.
     */
    public MutableLiveData<BaseResponse> codeStatusErr = new MutableLiveData<>();

    public ActiveCodeModule(BaseApplication application, Repository repository) {
        super(application, repository);
    }

    @Override
    public MainApiService getApiService() {
        // The service is fetched from the repository on each call rather than being kept in a
        // field.
        return repository.getService(MainApiService.class);
    }

    /**
     * 激活码充值api
     */
    public void activeCodeBuy(String activationCode) {

        RequestBody requestBody = HttpLoginParams.activationCodeBuy(activationCode);
        Observable apiServiceActiveCodeBuy = getApiService().activationCodeBuy(requestBody);
        repository.rxSubscribe(apiServiceActiveCodeBuy, new ResultCallback<GoodPackageBean.Goods>() {
            @Override
            public void onSuccess(GoodPackageBean.Goods data) {
                // postValue is used because the callback may run off the main thread; if several
                // posts arrive before the main thread runs, observers see only the last one.
                goodsMutableLiveData.postValue(data);
            }

            @Override
            public void onFail(String message, int code) {
                // A fresh BaseResponse carries the server's own code and message, so both kinds of
                // failure reach observers in one shape.
                BaseResponse baseResponseshell = new BaseResponse();
                baseResponseshell.setCode(code);
                baseResponseshell.setMsg(message);
                codeStatusErr.postValue(baseResponseshell);
            }

            @Override
            public void onError(Throwable e) {
                BaseResponse baseResponseshell = new BaseResponse();
                // -1 is the code used when the request ends in an exception rather than a server
                // reply; the message comes from the exception and can be null.
                baseResponseshell.setCode(-1);
                baseResponseshell.setMsg(e.getMessage());
                codeStatusErr.postValue(baseResponseshell);
            }
        });
    }

    /**
     * 激活码续费api
     */
    public void activationCodeRenew(String activationCode) {

        // The body comes from the same builder as activeCodeBuy, so the two requests differ only
        // in the endpoint called and the success type expected.
        RequestBody requestBody = HttpLoginParams.activationCodeBuy(activationCode);
        Observable codeRenew = getApiService().activationCodeRenew(requestBody);
        repository.rxSubscribe(codeRenew, new ResultCallback<ReNewCodeBean>() {
            @Override
            public void onSuccess(ReNewCodeBean reNewCodeBean) {
                // A successful renewal goes to its own LiveData, while failures go to the same
                // codeStatusErr used by the purchase call.
                reNewCodeBeanLiveData.postValue(reNewCodeBean);
            }

            @Override
            public void onFail(String message, int code) {
                BaseResponse baseResponseshell = new BaseResponse();
                baseResponseshell.setCode(code);
                baseResponseshell.setMsg(message);
                codeStatusErr.postValue(baseResponseshell);
            }

            @Override
            public void onError(Throwable e) {
                BaseResponse baseResponseshell = new BaseResponse();
                baseResponseshell.setCode(-1);
                baseResponseshell.setMsg(e.getMessage());
                codeStatusErr.postValue(baseResponseshell);
            }
        });
    }
}
