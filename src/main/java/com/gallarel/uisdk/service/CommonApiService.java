/*
 * Retrofit declaration of the SDK's JSON endpoints. Each method POSTs its request object as the
 * body, with a fixed JSON Content-type header plus whatever headers the caller puts in the map.
 * Each returns a Call of raw ResponseBody, so mapping into the rsp classes is left to the caller.
 */
package com.gallarel.uisdk.service;

import com.gallarel.uisdk.remote.req.AuthReq;
import com.gallarel.uisdk.remote.req.FileCheckReq;
import com.gallarel.uisdk.remote.req.FileUpConfReq;
import com.gallarel.uisdk.remote.req.FileUploadReq;
import com.gallarel.uisdk.remote.req.PageReq;
import com.gallarel.uisdk.remote.req.RebootReq;
import com.gallarel.uisdk.remote.req.ResetReq;
import com.gallarel.uisdk.remote.req.TaskResultReq;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CommonApiService {

    /**
     * A leading slash makes Retrofit resolve the path from the host root of the base URL, dropping
     * any path the base URL carries; the same holds for every endpoint here.
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/sdk/instance/file-upload")
    Call<ResponseBody> fileUpload(@HeaderMap Map<String, String> headers, @Body FileUploadReq data);

    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/sdk/instance/task-result")
    Call<ResponseBody> taskResult(@HeaderMap Map<String, String> headers, @Body TaskResultReq data);

    /**
     * Takes any PageReq, so a FileUploadRecordReq fits.
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/sdk/instance/file-upload-record")
    Call<ResponseBody> fileUploadRecord(@HeaderMap Map<String, String> headers, @Body PageReq data);

    /**
     * This method and getPhoneTempAccesskey share AuthReq and differ only in the path, cloud-game
     * versus cloud-phone.
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/open-api/v1/instance/cloud-game-security-token")
    Call<ResponseBody> getGameTempAccesskey(@HeaderMap Map<String, String> headers, @Body AuthReq data);

    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/open-api/v1/instance/cloud-phone-security-token")
    Call<ResponseBody> getPhoneTempAccesskey(@HeaderMap Map<String, String> headers, @Body AuthReq data);

    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/sdk/app/check-app")
    Call<ResponseBody> checkApp(@HeaderMap Map<String, String> headers, @Body FileCheckReq data);

    /**
     * RebootReq and ResetReq have no fields, so the body is whatever the converter emits for an
     * empty object.
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/sdk/instance/reboot")
    Call<ResponseBody> reboot(@HeaderMap Map<String, String> headers, @Body RebootReq data);

    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/sdk/instance/reset")
    Call<ResponseBody> reset(@HeaderMap Map<String, String> headers, @Body ResetReq data);

    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/sdk/instance/file-upload-config")
    Call<ResponseBody> fileUploadConfig(@HeaderMap Map<String, String> headers, @Body FileUpConfReq data);

}
