/*
 * Talks to a signed REST API and to UCloud file storage. Each API method copies fields from a BO
 * into a request, signs that request with buildHeaderMap, and sends it through the shared Retrofit
 * instance. checkApp, fileUpConf and fileUpload block and return the parsed response or null.
 * fileUploadRecord, reboot, reset and taskResult are queued and report through a CallBack.
 * uploadPart, uploadFinish and upload hand file transfer to ucloudFileService by platform name.
 * The OkHttp client and Retrofit instance are built in the constructors and rebuilt by setTimeout,
 * and the key fields are read again at each signing.
 */
package com.gallarel.uisdk.application;

import android.util.Log;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gallarel.uisdk.bean.AuthInfo;
import com.gallarel.uisdk.bo.CheckAppBO;
import com.gallarel.uisdk.bo.FileUpConfBO;
import com.gallarel.uisdk.bo.FileUploadBO;
import com.gallarel.uisdk.bo.FileUploadRecordBO;
import com.gallarel.uisdk.bo.RebootBO;
import com.gallarel.uisdk.bo.ResetBO;
import com.gallarel.uisdk.bo.TaskResultBO;
import com.gallarel.uisdk.remote.CallBack;
import com.gallarel.uisdk.remote.req.BaseReq;
import com.gallarel.uisdk.remote.req.FileCheckReq;
import com.gallarel.uisdk.remote.req.FileUpConfReq;
import com.gallarel.uisdk.remote.req.FileUploadRecordReq;
import com.gallarel.uisdk.remote.req.FileUploadReq;
import com.gallarel.uisdk.remote.req.RebootReq;
import com.gallarel.uisdk.remote.req.ResetReq;
import com.gallarel.uisdk.remote.req.TaskResultReq;
import com.gallarel.uisdk.remote.rsp.FileCheckRsp;
import com.gallarel.uisdk.remote.rsp.FileUpConfRsp;
import com.gallarel.uisdk.remote.rsp.FileUploadRecordRsp;
import com.gallarel.uisdk.remote.rsp.FileUploadRsp;
import com.gallarel.uisdk.remote.rsp.RebootRsp;
import com.gallarel.uisdk.remote.rsp.ResetRsp;
import com.gallarel.uisdk.remote.rsp.TaskResultRsp;
import com.gallarel.uisdk.service.CommonApiService;
import com.gallarel.uisdk.service.UcloudFileService;
import com.gallarel.uisdk.service.UcloudFileServiceImpl;
import com.gallarel.uisdk.service.UpProgressListener;
import com.gallarel.uisdk.utils.LogKit;
import com.gallarel.uisdk.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 文件上传及设备操作接口
 */
public class CommonService {
    //日志TAG标签
    private static final String TAG = CommonService.class.getName() + "_Logger";
    // 请求超时时间
    private int timeout = 5;
    /**
     * Built by initClient from the constructors and again by setTimeout; timeout and isDebug are
     * read only then.
     */
    private OkHttpClient mOkHttpClient;
    // 是否打印okhttp的日志
    private boolean isDebug = false;
    /**
     * Package-private and built with the default implementation, so every upload method of this
     * service shares one instance.
     */
    UcloudFileService ucloudFileService = new UcloudFileServiceImpl();
    private Retrofit apiRetrofit;
    /**
     * Held for getClientTicket and getUid; none of the request builders in this class put
     * clientTicket or uid on a request.
     */
    private String clientTicket;
    private String uid;
    /**
     * Sent as the paas-access-key header, while tmpAccessSecretKey is the HMAC key; both are read
     * at each signing, so the setters affect the next request.
     */
    private String tmpAccessKey;
    private String tmpAccessSecretKey;
    /**
     * 构造方法
     * @param apiHost API服务地址
     * @param tmpAccessKey 授权accessKey
     * @param tmpAccessSecretKey 授权secretKey
     */
    public CommonService(String apiHost, String tmpAccessKey, String tmpAccessSecretKey,String clientTicket,String uid) {
        // Only http and https URLs pass, and hutool's Assert.isTrue throws
        // IllegalArgumentException with the given message otherwise.
        Assert.isTrue(HttpUtil.isHttp(apiHost) || HttpUtil.isHttps(apiHost),"api地址格式不正确");
        Log.i(TAG,"文件上传接口-api地址：" + apiHost);
        this.tmpAccessKey = tmpAccessKey;
        this.tmpAccessSecretKey = tmpAccessSecretKey;
        this.clientTicket = clientTicket;
        this.uid = uid;
        // Must run before the Retrofit builder, which takes mOkHttpClient; without it the client
        // field would still be null there.
        initClient();
        // Retrofit rejects a base URL whose path does not end in '/', so relative endpoint paths
        // resolve under apiHost.
        apiRetrofit = new Retrofit.Builder().baseUrl(apiHost)  //基础连接地址
                .addConverterFactory(GsonConverterFactory.create())  //转换器
                .client(mOkHttpClient)   //http自定义配置
                .build();
    }

    /**
     * 构造方法
     * @param authInfo 授权信息
     */
    public CommonService(AuthInfo authInfo) {
        // Same checks and setup as the other constructor, with every value taken from authInfo.
        Assert.isTrue(HttpUtil.isHttp(authInfo.getApiHost()) || HttpUtil.isHttps(authInfo.getApiHost()),"api地址格式不正确");
        Log.i(TAG,"文件上传接口-api地址：" + authInfo.getApiHost());
        this.tmpAccessKey = authInfo.getAccessKey();
        this.tmpAccessSecretKey = authInfo.getAccessSecretKey();
        this.clientTicket = authInfo.getClientTicket();
        this.uid = authInfo.getUid();
        initClient();
        apiRetrofit = new Retrofit.Builder().baseUrl(authInfo.getApiHost())  //基础连接地址
                .addConverterFactory(GsonConverterFactory.create())  //转换器
                .client(mOkHttpClient)   //http自定义配置
                .build();
    }

    public String getClientTicket() {
        return clientTicket;
    }

    public void setClientTicket(String clientTicket) {
        this.clientTicket = clientTicket;
    }

    public String getUid() {
        return uid;
    }

    /**
     * No client rebuild is needed, because buildHeaderMap reads the key on each call.
     */
    public void setTmpAccessKey(String tmpAccessKey) {
        this.tmpAccessKey = tmpAccessKey;
    }

    public void setTmpAccessSecretKey(String tmpAccessSecretKey) {
        this.tmpAccessSecretKey = tmpAccessSecretKey;
    }

    public String getTmpAccessKey() {
        return tmpAccessKey;
    }

    public String getTmpAccessSecretKey() {
        return tmpAccessSecretKey;
    }

    /**
     * 初始化网络客户端信息
     */
    private void initClient() {
        // Adds the logging interceptor only when isDebug is set. All three timeouts use the same
        // value in seconds, so the default of 5 gives 5 s to connect, 5 s to read and 5 s to
        // write.
        if (isDebug) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.SECONDS) //连接超时
                    .readTimeout(timeout, TimeUnit.SECONDS)  //读取超时
                    .writeTimeout(timeout, TimeUnit.SECONDS)  //写入超时
                    .addInterceptor(getLoggerInterceptor())  //打印http请求的拦截器
                    .build();
        } else {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.SECONDS) //连接超时
                    .readTimeout(timeout, TimeUnit.SECONDS)  //读取超时
                    .writeTimeout(timeout, TimeUnit.SECONDS)  //写入超时
                    .build();
        }
    }

    /**
     * 设置超时时间 单位：秒
     *
     * @param timeout
     */
    public void setTimeout(int timeout) {
        // Rebuilds the client and the Retrofit instance so the new value applies to later calls.
        this.timeout = timeout;
        initClient();
        // newBuilder keeps the base URL and the Gson converter and swaps only the client. Services
        // created later by apiRetrofit.create pick up the new timeouts.
        apiRetrofit = apiRetrofit.newBuilder().client(mOkHttpClient).build();
    }

    /**
     * 设置是否打印http请求日志 不作用于业务日志
     *
     * @param debug
     */
    public void setDebug(boolean debug) {
        // Read only by initClient, so it applies from the next setTimeout or a new service.
        isDebug = debug;
    }
    /**
     * Okhttp 打印http请求信息的拦截器
     *
     * @return
     */
    public HttpLoggingInterceptor getLoggerInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            private static final String TAG = "OkHttp_Logger";

            @Override
            public void log(String message) {
                Log.d(TAG, message);
            }
        });
        //设置日志打印级别
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    /**
     * app校验接口
     * @param checkAppBO
     * @return
     * @throws Exception
     */
    public FileCheckRsp checkApp(CheckAppBO checkAppBO) throws Exception {
        // One timestamp is used both as the header value and inside the signed text, so the two
        // always match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        FileCheckReq fileCheckReq = new FileCheckReq();
        fileCheckReq.setAppPackage(checkAppBO.getAppPackage());
        fileCheckReq.setMd5(checkAppBO.getMd5());
        // Signs the same request object that is then passed as the body, so the hash covers what
        // is sent.
        HashMap<String, String> map = buildHeaderMap(fileCheckReq, timestamp);
        FileCheckRsp fileCheckRsp = null;
        // A new service proxy is made from the current apiRetrofit on each call, so a client set
        // by setTimeout is used.
        Call<ResponseBody> fileCheckCall = apiRetrofit.create(CommonApiService.class).checkApp(map, fileCheckReq);
        try {
            // Blocks the calling thread, and Android rejects network calls on the main thread. An
            // IOException or runtime error goes to the caller.
            Response<ResponseBody> resp = fileCheckCall.execute();
            if (resp.isSuccessful()) {
                // string() reads the whole body and closes it. A successful Retrofit response
                // carries a non-null body.
                String rspBody = resp.body().string();
                fileCheckRsp = new Gson().fromJson(rspBody, FileCheckRsp.class);
            } else {
                // Any non-2xx status is logged and leaves the result null.
                LogKit.e(this.getClass(), "检查APP异常 code={}, msg={}", resp.code(), resp.message());
            }
        } catch (Exception e) {
            throw e;
        }
        return fileCheckRsp;
    }

    /**
     * 获取文件上传配置
     */
    public FileUpConfRsp fileUpConf(FileUpConfBO fileUpConfBO) throws IOException {
        String timestamp = String.valueOf(System.currentTimeMillis());
        FileUpConfReq fileUpConfReq = new FileUpConfReq();
        fileUpConfReq.setFileName(fileUpConfBO.getFileName());
        fileUpConfReq.setBusinessType(fileUpConfBO.getBusinessType());
        fileUpConfReq.setMd5(fileUpConfBO.getMd5());
        fileUpConfReq.setIconMd5(fileUpConfBO.getIconMd5());
        HashMap<String, String> map = buildHeaderMap(fileUpConfReq, timestamp);
        FileUpConfRsp fileUploadRsp = null;
        // Same flow as checkApp. A non-2xx status returns null without a log, and an IOException
        // propagates.
        Response<ResponseBody> fileUpConfCall = apiRetrofit.create(CommonApiService.class).fileUploadConfig(map, fileUpConfReq).execute();
        if (fileUpConfCall.isSuccessful()) {
            String rspBody = fileUpConfCall.body().string();
            fileUploadRsp = new Gson().fromJson(rspBody, FileUpConfRsp.class);
        }
        return fileUploadRsp;
    }

    /**
     * 文件上传接口
     */
    public FileUploadRsp fileUpload(FileUploadBO fileUploadBO) throws IOException {
        String timestamp = String.valueOf(System.currentTimeMillis());
        FileUploadReq fileUploadReq = new FileUploadReq();
        fileUploadReq.setFileName(fileUploadBO.getFileName());
        fileUploadReq.setFilePath(fileUploadBO.getFilePath());
        fileUploadReq.setMd5(fileUploadBO.getMd5());
        fileUploadReq.setFileIconPath(fileUploadBO.getFileIconPath());
        fileUploadReq.setDstFilePath(fileUploadBO.getDstFilePath());
        HashMap<String, String> map = buildHeaderMap(fileUploadReq, timestamp);
        FileUploadRsp fileUploadRsp = null;
        // Sync call like fileUpConf: a 2xx body is parsed into FileUploadRsp, and any other status
        // returns null.
        Response<ResponseBody> fileUploadCall = apiRetrofit.create(CommonApiService.class).fileUpload(map, fileUploadReq).execute();
        if (fileUploadCall.isSuccessful()) {
            String rspBody = fileUploadCall.body().string();
            fileUploadRsp = new Gson().fromJson(rspBody, FileUploadRsp.class);
        }
        return fileUploadRsp;
    }

    /**
     * 查询历史记录
     * @param fileUploadRecordBO
     * @param callBack
     */
    public void fileUploadRecord(FileUploadRecordBO fileUploadRecordBO, CallBack<FileUploadRecordRsp> callBack) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        FileUploadRecordReq fileUpLoadRecordReq = new FileUploadRecordReq();
        fileUpLoadRecordReq.setPageNo(fileUploadRecordBO.getPageNo());
        fileUpLoadRecordReq.setPageSize(fileUploadRecordBO.getPageSize());
        HashMap<String, String> map = buildHeaderMap(fileUpLoadRecordReq, timestamp);
        // Asynchronous call. On Android, Retrofit runs onResponse and onFailure on the main thread
        // by default.
        apiRetrofit.create(CommonApiService.class).fileUploadRecord(map, fileUpLoadRecordReq).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only status 200 counts as success. Other codes, such as 204 or 500, go to onFail
                // with the HTTP reason phrase.
                if (response.code() == 200) {
                    String message="";
                    // If reading or parsing fails, the error is logged and the callback gets
                    // onFail.
                    try {
                        // The body is read even when callBack is null, which also closes it.
                        message = response.body().string();
                        if (callBack != null) {
                            FileUploadRecordRsp fileUploadRecordRsp = new Gson().fromJson(message, FileUploadRecordRsp.class);
                            callBack.onSuccess(fileUploadRecordRsp);
                        }
                    } catch (Exception e) {
                        LogKit.e(this.getClass(), e,"查询历史记录异常");
                        if (callBack != null)
                            callBack.onFail(e.getMessage());
                    }
                } else {
                    if (callBack != null)
                        callBack.onFail(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached on connection errors, timeouts and cancellation, which never produce a
                // response.
                Log.d(TAG, "fileUploadRecord onFailure failed: " + t.getMessage());
                if (callBack != null)
                    callBack.onFail(t.getMessage());
            }
        });
    }

    /**
     * 上传文件
     *
     * @param fileUpConfRsp 文件上传分片配置
     * @param filePath      文件路径
     * @return uploadId 上传ID，当且仅当文件完整完成上传，并且完成合并通知后，该上传ID方才有效，后续上传！
     */
    public String uploadPart(FileUpConfRsp.RspData fileUpConfRsp, String filePath, UpProgressListener listener) {
        String uploadId = null;
        // Chooses the upload path by the platform string from the upload config. FTP and unknown
        // names make the assertion throw, so only UCLOUD returns.
        if ("FTP".equals(fileUpConfRsp.getPlatForm())) {
            Assert.isTrue(false, "暂不支持ftp上传");
        } else if ("UCLOUD".equals(fileUpConfRsp.getPlatForm())) {
            // Uploads the file in parts of getMultipartPartSize to the part URL with the part
            // token and reports progress to listener. The returned id is what uploadFinish later
            // takes.
            uploadId = ucloudFileService.uploadPart(new File(filePath), fileUpConfRsp.getUploadConfig().getUploadPartConfig().getUrl(),
                    fileUpConfRsp.getUploadConfig().getUploadPartConfig().getToken(), fileUpConfRsp.getMultipartPartSize(),listener);
        } else {
            Assert.isTrue(false, "不支持ftp与ucloud之外的上传");
        }
        return uploadId;
    }

    /**
     * 完成文件的上传
     */
    public int uploadFinish(String platForm, String uploadId, String token, String fileListStr) {
        // Mirrors uploadPart's platform dispatch. The result comes only from the UCLOUD branch,
        // because the other branches throw.
        int finish = 0;
        if ("FTP".equals(platForm)) {
            Assert.isTrue(false, "暂不支持ftp上传");
        } else if ("UCLOUD".equals(platForm)) {
            // Completes the multipart upload named by uploadId, and the int result is returned as
            // is.
            finish = ucloudFileService.finishMultipartUpload(uploadId, token, fileListStr);
            Log.i(TAG, StrUtil.format("上传通知完成"));
        } else {
            Assert.isTrue(false, "不支持ftp与ucloud之外的上传");
        }
        return finish;
    }

    /**
     * 上传文件
     *
     * @param filePath  文件路径
     * @param uploadUrl 上传地址
     * @param token     UCloud key
     * @return 上传结果
     */
    public int upload(String filePath, String uploadUrl, String token) {
        // Single-request upload with no platform check. It goes straight to the UCloud service,
        // and the result code is returned unchanged.
        int code = ucloudFileService.upload(new File(filePath), uploadUrl, token);
        LogKit.i(this.getClass(),"文件[{}]上传完成",filePath);
        return code;
    }

    /**
     * 重启
     * @param rebootBO
     * @param callBack
     */
    public void reboot(RebootBO rebootBO, CallBack<RebootRsp> callBack) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        RebootReq rebootReq = new RebootReq();
        // The request carries no fields, so the signed body is the JSON of an empty RebootReq.
        HashMap<String, String> map = buildHeaderMap(rebootReq, timestamp);
        apiRetrofit.create(CommonApiService.class).reboot(map, rebootReq).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    String message=null;
                    try {
                        message = response.body().string();
                        if (callBack != null) {
                            RebootRsp rebootRsp = new Gson().fromJson(message, RebootRsp.class);
                            callBack.onSuccess(rebootRsp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callBack != null)
                            callBack.onFail(e.getMessage());
                    }
                    // Logs the raw body, or null when reading the body threw before it was set.
                    Log.d(TAG, "reboot msg: " + message);
                } else {
                    if (callBack != null)
                        callBack.onFail(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "reboot onFailure failed: " + t.getMessage());
                if (callBack != null)
                    callBack.onFail(t.getMessage());
            }
        });
    }

    /**
     * 重置
     * @param resetBO
     * @param callBack
     */
    public void reset(ResetBO resetBO, CallBack<ResetRsp> callBack) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // As in reboot, an empty request is signed and queued, and the callback handling matches
        // fileUploadRecord.
        ResetReq resetReq = new ResetReq();
        HashMap<String, String> map = buildHeaderMap(resetReq, timestamp);
        apiRetrofit.create(CommonApiService.class).reset(map, resetReq).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    String message=null;
                    try {
                        message = response.body().string();
                        if (callBack != null) {
                            ResetRsp resetRsp = new Gson().fromJson(message, ResetRsp.class);
                            callBack.onSuccess(resetRsp);
                        }
                    } catch (Exception e) {
                        // The body text logged here is null if string() itself failed.
                        Log.d(TAG, "重置异常: " + message,e);
                        if (callBack != null)
                            callBack.onFail(e.getMessage());
                    }
                    Log.d(TAG, "reset msg: " + message);
                } else {
                    if (callBack != null)
                        callBack.onFail(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "reboot onFailure failed: " + t.getMessage());
                if (callBack != null)
                    callBack.onFail(t.getMessage());
            }
        });
    }

    /**
     * 任务查询
     * @param taskResultBO
     * @param callBack
     */
    public void taskResult(TaskResultBO taskResultBO, CallBack<TaskResultRsp> callBack) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        TaskResultReq taskResultReq = new TaskResultReq();
        // Only the task id is set, so it is the only field in the signed body.
        taskResultReq.setTaskId(taskResultBO.getTaskId());
        HashMap<String, String> map = buildHeaderMap(taskResultReq, timestamp);
        // Queued like reset: status 200 is parsed into TaskResultRsp, and anything else or a
        // thrown error goes to onFail.
        apiRetrofit.create(CommonApiService.class).taskResult(map, taskResultReq).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    String message=null;
                    try {
                        message = response.body().string();
                        if (callBack != null) {
                            TaskResultRsp taskResultRsp = new Gson().fromJson(message, TaskResultRsp.class);
                            callBack.onSuccess(taskResultRsp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callBack != null)
                            callBack.onFail(e.getMessage());
                    }
                    Log.d(TAG, "reboot msg: " + message);
                } else {
                    if (callBack != null)
                        callBack.onFail(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "reboot onFailure failed: " + t.getMessage());
                if (callBack != null)
                    callBack.onFail(t.getMessage());
            }
        });
    }

    // 构建签名请求头：hmacSha256(时间戳#请求体sha256, secretKey)
    private HashMap<String, String> buildHeaderMap(BaseReq req, String timestamp) {
        // The hashed JSON is the body as sent: Retrofit's GsonConverterFactory.create() writes it
        // with a default Gson, which escapes characters such as '<' or '&'. Gson drops null fields
        // by default, so unset fields do not change the hash. Example: timestamp "1000" gives the
        // signed text "1000#" followed by the body hash.
        String requestBodySha256 = Utils.sha256Hex(new Gson().toJson(req));
        // The server must rebuild the same text from the timestamp header and the received body,
        // then check it against the sign header with the same secret.
        String sign = Utils.hmacSha256Hex(timestamp + "#" + requestBodySha256, tmpAccessSecretKey);
        HashMap<String, String> headersMap = new HashMap<>();
        // The three header names and values form the whole authentication. Retrofit adds each map
        // entry as a request header.
        headersMap.put("paas-access-key", tmpAccessKey);
        headersMap.put("paas-request-timestamp", timestamp);
        headersMap.put("paas-request-sign", sign);
        return headersMap;
    }
}
