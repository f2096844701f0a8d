/*
 * Sends JSON POST requests with HttpURLConnection, either blocking through request or on a new
 * thread through sendAsync. sendAsync builds and signs a SignedRequest, starts a RequestThread,
 * and that thread calls request and hands the result code and body to the ResponseCallback.
 * request packs every outcome into a Response2: 0 for HTTP 200, the HTTP status for other replies,
 * and -100 for any exception. readStream turns the success or error stream into one string.
 */
package com.gallarel.sdk;

import android.text.TextUtils;

import com.gallarel.log.YSLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

    // post请求
    public static Response2 request(SignedRequest request, int timeout) {
        // A null request yields null rather than a Response2, so direct callers must check;
        // sendAsync always passes a built request.
        if (request == null) {
            return null;
        }

        Response2 response = new Response2();
        try {
            URL url = new URL(request.getUrl());
            // The same timeout, in milliseconds, bounds both connecting and each read; either
            // timeout lands in the catch below as code -100.
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            //请求方式
            urlConnection.setRequestMethod("POST");

            //设置读取超时
            urlConnection.setReadTimeout(timeout);
            //设置连接超时
            urlConnection.setConnectTimeout(timeout);
            //允许输出与输入
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);

            //设置字符集
            String charset = "UTF-8";
            //设置表单头名称
            String headName = "Connection";
            //设置表单头的内容
            String headValue = "Keep-Alive";
            //设置连接方式
            urlConnection.setRequestProperty(headName, headValue);
            //设置表单的字符格式
            urlConnection.setRequestProperty("Charset", charset);
            urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // Signing headers are sent only when set, so an unsigned request (empty key and sign,
            // timestamp 0) carries none of them.
            if (!TextUtils.isEmpty(request.getAccessKey())) {
                urlConnection.setRequestProperty("paas-access-key", request.getAccessKey());
            }
            if(request.getTimestamp() != 0){
                urlConnection.setRequestProperty("paas-request-timestamp", String.valueOf(request.getTimestamp()));
            }
            if (!TextUtils.isEmpty(request.getSign())) {
                urlConnection.setRequestProperty("paas-request-sign", request.getSign());
            }

            //接受json格式的返回数据
            urlConnection.setRequestProperty("accept", "application/json");
            urlConnection.getRequestProperties();

            // A body that is null or only whitespace is not written, so no output stream is opened
            // and the POST goes out empty.
            String body = request.getBody();
            //获取客户端输出流
            if (body != null && !"".equals(body.trim())) {
                byte[] datas = body.getBytes();
                // The length counts bytes, not characters, so a body with multi-byte characters
                // reports more than its String length.
                urlConnection.setRequestProperty("Content-Length", String.valueOf(datas.length));
                OutputStream out = urlConnection.getOutputStream();
                try {
                    out.write(datas);
                    // 清理
                    out.flush();
                } catch (IOException e) {
                    // Disconnect, then rethrow so the outer catch reports code -100; the finally
                    // block still closes the stream.
                    urlConnection.disconnect();
                    throw e;
                } finally {
                    // 关闭流
                    out.close();
                }
            }

            // 获取服务器端的响应码是否为200(响应吗200表示HTTP请求和响应完全成功)
            int returnCode = urlConnection.getResponseCode();
            // Success is reported as code 0, not 200; for example a 404 reply gives code 404 with
            // the error stream's text as body.
            if (HttpURLConnection.HTTP_OK == returnCode) {
                // 读取服务器返回的流信息
                response.code = 0;
                // readStream wraps read errors in a RuntimeException, which the outer catch also
                // turns into code -100.
                response.body = readStream(urlConnection.getInputStream());
            } else {
                response.code = returnCode;
                response.body = readStream(urlConnection.getErrorStream());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // -100 marks a local failure such as a bad URL, a timeout or an I/O error, kept apart
            // from HTTP status codes; the body holds the exception text.
            response.code = -100;
            response.body = e.toString();
            YSLog.e("YSHttp", "request, failed:(" + response.code + "), " + response.body);
        }

        return response;
    }

    //封装一个流的方法
    private static String readStream(InputStream inputStream) {
        // 错误响应可能没有响应体
        if (inputStream == null) {
            return "";
        }
        InputStreamReader isr = new InputStreamReader(inputStream);
        BufferedReader br = new BufferedReader(isr);
        StringBuilder result = new StringBuilder();
        String line;
        try {
            // Lines are joined with no separator, so a reply "a\nb" comes back as "ab".
            while ((line = br.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // Each close has its own try so a failure closing one stream does not stop the others
            // from closing.
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                isr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result.toString();
    }

    /**
     * Result holder filled by request; callers read code 0 as HTTP 200 and any other value as a
     * status or -100.
     */
    public static class Response2 {
        public int code = 0;
        public String body = "";
    }

    /**
     * One-shot worker thread; the callback runs on this thread, not the caller's, so code touching
     * Android views must post back to the main thread.
     */
    public static class RequestThread extends Thread {

        private final byte[] lock = new byte[0];
        private boolean cancelled = false;
        private final SignedRequest request;
        private final ResponseCallback callback;
        private final int timeout;

        public RequestThread(SignedRequest request, int timeout, ResponseCallback callback) {
            this.request = request;
            this.callback = callback;
            this.timeout = timeout;
        }

        @Override
        public void run() {
            Response2 response = HttpClient.request(request, timeout);
            synchronized (lock) {
                if(!cancelled) {
                    callback.onResult(response.code, response.body);
                }
            }
        }
    }

    public interface ResponseCallback {
        void onResult(int code, String body);
    }

    /**
     * Returns null without starting anything when callback is null; otherwise returns a thread
     * that is already running.
     */
    public static RequestThread sendAsync(String url, String accessKey, String secretKey, String body, int timeout, ResponseCallback callback) {
        if (callback == null) {
            return null;
        }

        SignedRequest request = new SignedRequest();
        request.setUrl(url);
        request.setBody(body);
        // The same body string is both hashed into the signature and sent, so the server's hash of
        // the body can match; sign also stamps the current time.
        request.sign(accessKey, secretKey, body);

        RequestThread thread = new RequestThread(request, timeout, callback);
        thread.start();

        return thread;
    }
}
