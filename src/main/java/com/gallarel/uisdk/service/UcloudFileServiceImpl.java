/*
 * Uploads local files with synchronous OkHttp PUT requests, either whole or cut into fixed-size
 * parts, and posts a plain-text completion notice. uploadPart walks the file in partSize steps.
 * For each part, getRequest reads the block and wraps it in a BigFileRequestBody, and doUpload
 * sends it to url plus the part index and returns the unquoted ETag. The tags are reported to the
 * listener and joined with commas.
 */
package com.gallarel.uisdk.service;

import android.util.Log;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.IORuntimeException;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.gallarel.uisdk.utils.FileKit;
import com.gallarel.uisdk.utils.LogKit;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class UcloudFileServiceImpl implements UcloudFileService {
    /**
     * Built once and reused for every request, so all uploads share its connection pool and
     * logging interceptor.
     */
    private OkHttpClient client;
    /**
     * Overwritten by each doUpload, so it only refers to the most recent call.
     */
    private Call call;

    public UcloudFileServiceImpl() {
        this.client = new OkHttpClient.Builder().addInterceptor(getLoggerInterceptor()).build();
    }

    public HttpLoggingInterceptor getLoggerInterceptor() {
        HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {

            private static final String TAG = "OkHttp_Logger";

            @Override
            public void log(String message) {
                Log.d(TAG, message);

            }
        };

        HttpLoggingInterceptor loggerInterceptor = new HttpLoggingInterceptor(logger);

        loggerInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        loggerInterceptor.redactHeader("Authorization");
        return loggerInterceptor;
    }

    /**
     * Sends the parts in order and returns each unquoted ETag followed by a comma, e.g. "a,b,c,"
     * for three parts. An IOException stops the loop and is rethrown wrapped in a
     * RuntimeException, and the listener must not be null.
     */
    @Override
    public String uploadPart(File file, String url, String token,int partSize,UpProgressListener upProgressListener) {
        StringBuffer sb = new StringBuffer();
        // A 10,000,000-byte file with partSize 4,194,304 gives partCount ceil(2.38) = 3.
        long contentLength = file.length();
        // 计算分片数
        int partCount = (int) Math.ceil((double)contentLength / partSize);
        LogKit.d(getClass(),"准备上传文件，文件大小：{};分片数：{}",contentLength,partCount);
        // Offsets are int products, so the file must be under 2^31 bytes; in the example, part 2
        // starts at 8,388,608 and is min(4,194,304, 1,611,392) = 1,611,392 bytes.
        for (int index = 0; index < partCount; index ++ ){
            // 计算上传位置
            int position = index * partSize;
            // 计算当前分片大小
            int contentSize = (int)Math.min(partSize, contentLength - position);
            // The zero-based index is appended directly, so part 0 goes to url + "0" and url must
            // end where the server expects the number.
            String currentUrl = url +index;
            try {
                LogKit.e(getClass(), "文件上传中，分片位置："+position+";分片数："+partCount );
                // A non-2xx reply makes doUpload return an empty string, and a missing ETag makes
                // it return null, which StringBuffer appends as the text null; neither stops the
                // loop.
                String rspTag = doUpload(file,currentUrl,token,position,contentSize);
                sb.append(rspTag).append(",");
                // Receives the part count, the 1-based part number and the tag; exceptions from
                // the listener are not IOException, so they escape the catch below.
                upProgressListener.transferred(partCount, index+1,rspTag);
            } catch (IOException e) {
                Log.e(UcloudFileServiceImpl.class.getName(), StrUtil.format("文件[{}]上传异常，总分片数:{},异常分片:{}",file.getName(),partCount,index+1));
                throw new RuntimeException(e);
            }
        }
        return  sb.toString();
    }

    /**
     * Sends the whole file in one PUT. It returns 500 when reading or sending fails, and otherwise
     * whatever doUpload returns.
     */
    @Override
    public int upload(File file, String url, String token) {
        try {
            return doUpload(file, url, token);
        } catch (IOException | IORuntimeException e) {
            LogKit.e(getClass(),e, "文件[name={},url={},token={}]上传异常",file.getName(),url,"***");
        }
        return 500;
    }

    /**
     * Blocks on a POST of content as UTF-8 text with token as Authorization. On a 2xx it returns
     * the FileSize integer from the JSON body, and otherwise, or on IOException, it returns 0. A
     * body that is not JSON or lacks FileSize throws an uncaught runtime exception.
     */
    @Override
    public int finishMultipartUpload(String url,String token,String content) {
        LogKit.i(getClass(),"分片完成通知请求入参：url={},token={},content={}",url,"***",content);
        MediaType contentType = MediaType.parse("text/plain; charset=UTF-8");
        RequestBody requestBody = RequestBody.create(contentType, content);
        Request request = new Request.Builder().url(url).header("Authorization",token).header("Content-Type", "text/plain; charset=UTF-8").post(requestBody).build();
        try {
            LogKit.i(getClass(),"分片完成通知请求内容：content-type:{};content:size={}",requestBody.contentType(),requestBody.contentLength());
            Response response = this.client.newCall(request).execute();
            LogKit.i(getClass(),"分片完成通知成功,code={},message={}",response.code(),response.message());
            // On success the body is read fully by string(), which also closes it; only the
            // failure path calls close explicitly.
            if (response.isSuccessful()){
                JSONObject json = JSONUtil.parseObj(response.body().string());
                int statusCode = json.getInt("FileSize");
                LogKit.i(getClass(),"上传成功通知结果返回内容：{}",json.toString());
                return  statusCode;
            }
            response.close();
        } catch (IOException e) {
            Log.e(UcloudFileServiceImpl.class.getName(),"完成分片通知-异常",e);
        }
        return 0;
    }

    /**
     * 上传分片文件
     */
    private String doUpload(File file, String url, String token, int position, int contentSize) throws IOException {
        // getRequest runs before the call, so a bad block fails hutool's Assert with
        // IllegalArgumentException before any network traffic, and uploadPart does not catch that
        // exception.
        call =  this.client.newCall(getRequest(file,url,token,position,contentSize));
        Response response = call.execute();
        LogKit.i(getClass(),"上传路径:{},\ntoken:{}\n,response返回：code={},msg={}",url,"***",response.code(),response.message());
        int partNumber = -1;
        String rspTag = "";
        if (response.isSuccessful()){
            ResponseBody rspBody = response.body();
            LogKit.i(getClass(), "rsp type={}", rspBody.contentType());
            JSONObject jsonObject = JSONUtil.parseObj(response.body().string());
            LogKit.i(getClass(),"分片[{}]上传返回内容={}",position,jsonObject.toString());
            partNumber =  jsonObject.getInt("PartNumber");
            rspTag = response.header("ETag");
            // Drops the first and last character, turning the quoted tag "abc" into abc.
            if(StrUtil.isNotBlank(rspTag)){
                // 去掉头和尾部的""
                rspTag=rspTag.substring(1,rspTag.length()-1);
            }
        }else{
            Log.e("文件上传","上传失败");
            response.close();
        }
        Log.i(UcloudFileServiceImpl.class.getName(),"分片上传返回结果 partNumber="+partNumber);
        return  rspTag;
    }
    /**
     * 上传非分片文件
     */
    private int doUpload(File file, String url, String token) throws IOException {
        // Reads the whole file into memory; a read failure throws IORuntimeException, which upload
        // catches.
        call =  this.client.newCall(getRequest(FileUtil.readBytes(file),url,token));
        Response response = call.execute();
        response.close();
        LogKit.i(getClass(),"上传路径:{},\ntoken:{}\n,response返回：code={},msg={}",url,"***",response.code(),response.message());
        // Returns the HTTP code, e.g. 200, on a 2xx; any other status falls through to return 1.
        if (response.isSuccessful()){
            return response.code();
        }else{
            LogKit.e(getClass(),"上传失败");
        }
        LogKit.i(getClass(),"单个文件[{}]上传成功",file.getName());
        return 1;
    }

    /**
     * 获取分片文件上传 Request
     */
    private Request getRequest(File file, String url, String token, int position, int contentSize) {
        // A null or empty block from FileKit.getFileBlock fails the Assert below.
        byte[] fileBlock = FileKit.getFileBlock(position,file,contentSize);
        Log.e("文件上传","当前分片大小："+(fileBlock  == null? 0:fileBlock.length));
        Assert.isTrue(fileBlock  != null && fileBlock.length != 0,"文件分片失败，文件路径:{},文件位置{}",file.getAbsoluteFile(),position);
        return  getRequest(fileBlock, url, token);
    }

    /**
     * 转换文件为 Request
     */
    private Request getRequest(byte[] fileData, String url, String token) {
        // Passing null keeps BigFileRequestBody's octet-stream default, which matches the explicit
        // Content-Type header.
        RequestBody body =  new BigFileRequestBody(fileData, null);
        Request request = new Request.Builder()
                .header("Authorization", token)
                .header("Content-Type","application/octet-stream")
                .url(url)
                .put(body).build();
        try {
            // Logs a copy of the headers with Authorization set to ***; the request itself keeps
            // the real token.
            LogKit.i(getClass(),"request-url={}\n,method={}\n,heards={}\n,content-size={}",url,request.method(),request.headers().newBuilder().set("Authorization","***").build().toString(),body.contentLength());
        } catch (IOException e) {
            throw  new RuntimeException(e);
        }
        return  request;
    }



}
