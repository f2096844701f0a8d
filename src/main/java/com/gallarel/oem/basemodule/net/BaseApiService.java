/*
 * A Retrofit service for the token refresh call: it posts a JSON body and returns the wrapped
 * response as an RxJava Observable, which Repository uses when a request reports an expired access
 * token.
 */
package com.gallarel.oem.basemodule.net;

import com.gallarel.oem.basemodule.base.BaseResponse;
import com.gallarel.oem.basemodule.base.BaseService;
import com.gallarel.oem.basemodule.bean.TokenRes;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Streaming;

public interface BaseApiService extends BaseService {

    /**
     * 刷新授权
     */
    @Headers({"Content-Type:application/json"})
    @Streaming
    @HTTP(method = "POST",path = "/client-api/user/refresh-token",hasBody = true)
    Observable<BaseResponse<TokenRes>> refreshToken(@Body RequestBody body);

}
