/*
 * An OkHttp interceptor that logs each request URL, then rebuilds the request with a bearer access
 * token and a fixed client-number header before passing it down the chain.
 */
package com.gallarel.oem.basemodule.net;

import android.util.Log;

import com.gallarel.oem.basemodule.util.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Describe: 拦截器
 */
public class BaseInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtils.i("http","--->"+request.url().toString());
        Log.e("http","--->CLIENT-ACCESS-TOKEN:Bearer ***");
        // 处理请求数据
        Request.Builder builder = request.newBuilder()
                .header("CLIENT-ACCESS-TOKEN", "Bearer " + NetConfig.accessToken)
                .header("Client-No","49148855");

        request=builder.build();
        return chain.proceed(request);
    }
}
