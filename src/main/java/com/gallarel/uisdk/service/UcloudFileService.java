/*
 * Contract for uploading a file either in one request or in numbered parts, and for posting a
 * completion notice; UcloudFileServiceImpl implements it.
 */
package com.gallarel.uisdk.service;

import java.io.File;

import retrofit2.http.POST;

public interface UcloudFileService {
    String ucloudHost ="https://docs.ucloud.cn/api";
    int upload(File file, String url, String token);
    String uploadPart(File file, String url, String token, int size, UpProgressListener upProgressListenr);
    @POST("/ufile-api/finish_multipart_upload")
    int finishMultipartUpload(String hostUrl,String token,String content);
}
