/*
 * Retrofit declaration of one shard-upload endpoint; it posts a FileUpShardReq with a fixed
 * multipart/form-data Content-type plus caller headers and returns the raw ResponseBody.
 */
package com.gallarel.uisdk.service;

import com.gallarel.uisdk.remote.req.FileUpShardReq;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FtpFileService {
    @Headers({"Content-type:multipart/form-data;charset=UTF-8"})
    @POST("/sdk/instance/file-upload-shard")
    Call<ResponseBody> fileUploadShard(@HeaderMap Map<String, String> headers, @Body FileUpShardReq data);
}
