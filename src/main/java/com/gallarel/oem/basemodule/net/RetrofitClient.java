/*
 * Lazily builds and caches one OkHttpClient and one Retrofit instance, and hands out service
 * proxies from them. Requests pass first through BaseInterceptor, which adds the auth headers,
 * then through a body-level logging interceptor. Responses are parsed by Gson with custom adapters
 * for several primitives and String. NetConfig.BASEURL is read only when the Retrofit instance is
 * first built, so later changes to that field do not reach the cached instance.
 */
package com.gallarel.oem.basemodule.net;

import com.google.gson.GsonBuilder;
import com.gallarel.oem.basemodule.net.adapter.ConverBooleanAdapter;
import com.gallarel.oem.basemodule.net.adapter.ConverByteAdapter;
import com.gallarel.oem.basemodule.net.adapter.ConverDoubleAdapter;
import com.gallarel.oem.basemodule.net.adapter.ConverFloatAdapter;
import com.gallarel.oem.basemodule.net.adapter.ConverIntegerAdapter;
import com.gallarel.oem.basemodule.net.adapter.ConverLongAdapter;
import com.gallarel.oem.basemodule.net.adapter.StringNullAdapter;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    OkHttpClient okHttpClient;
    Retrofit retrofit;

    public static RetrofitClient retrofitClient;

    /**
     * Created on first use and reused afterwards; the instance keeps the cached client and
     * Retrofit objects.
     */
    public static RetrofitClient getInstance() {
        if (retrofitClient == null) {
            retrofitClient = new RetrofitClient();
        }
        return retrofitClient;
    }


    private OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // Each timeout is 25 seconds, taken from NetConfig. Interceptors run in the order they
            // are added, so the auth headers are already present when the logging interceptor sees
            // the request.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(NetConfig.HTTP_CONNECT_TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(NetConfig.HTTP_WRITE_TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(NetConfig.HTTP_READ_TIME_OUT, TimeUnit.SECONDS)
                    //证书验证
                    .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getX509TrustManager())
                    //添加拦截器
                    .addInterceptor(new BaseInterceptor())
                    .addInterceptor(getHttpLoggingInterceptor())
                    .build();
        }
        return okHttpClient;
    }








    private Retrofit getRetrofit() {
        if (retrofit == null) {
            // The first getApiService call builds this, which in turn builds the OkHttpClient; the
            // registered adapter classes decide how the listed types are read from JSON.
            retrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(
                    new GsonBuilder()
                            .registerTypeAdapter(int.class, new ConverIntegerAdapter())
                            .registerTypeAdapter(long.class, new ConverLongAdapter())
                            .registerTypeAdapter(double.class, new ConverDoubleAdapter())
                            .registerTypeAdapter(float.class, new ConverFloatAdapter())
                            .registerTypeAdapter(byte.class, new ConverByteAdapter())
                            .registerTypeAdapter(boolean.class, new ConverBooleanAdapter())
                            .registerTypeAdapter(String.class, new StringNullAdapter())
                            .create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(NetConfig.BASEURL)
                    .client(getOkHttpClient())
                    .build();
        }
        return retrofit;
    }


    /**
     * 获取ApiService
     *
     * @param serviceClass
     * @param <T>
     * @return
     */
    public <T> T getApiService(Class<T> serviceClass) {
        // A null class fails immediately with a RuntimeException, before Retrofit is built or
        // touched.
        if (serviceClass == null) {
            throw new RuntimeException("Api service is null!");
        }
        return getRetrofit().create(serviceClass);
    }

    /*****************************************
     * 拦截器
     ********************************************/

    private HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> {

        });
        // At BODY level the interceptor reads whole request and response bodies to hand each line
        // to the logger lambda above.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        return logging;
    }

}
