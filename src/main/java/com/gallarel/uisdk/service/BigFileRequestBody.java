/*
 * OkHttp request body over an in-memory byte array. contentType parses the stored media type,
 * contentLength reports the array length, and writeTo copies the bytes into the sink's buffer in 1
 * MiB segments.
 */
package com.gallarel.uisdk.service;

import cn.hutool.core.util.StrUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class BigFileRequestBody extends RequestBody {

    private int count;
    private byte[] content;
    private String mediaType = "application/octet-stream";

    /**
     * 1 MiB, that is 1,048,576 bytes per segment.
     */
    private int SEGMENT_SIZE = 1024 * 1024;

    @Override
    public MediaType contentType() {
        return MediaType.parse(mediaType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Ceiling division: 2,500,000 bytes gives segSize 2 and remain 402,848, so count is 3.
        int segSize = content.length / SEGMENT_SIZE;
        int remain = content.length % SEGMENT_SIZE;
        int ret = remain == 0 ? 0 : 1;
        count = segSize + ret;
        int startPos = 0;
        int send = SEGMENT_SIZE;

        // 按段写出，最后一段写剩余部分
        for (int i = 0; i < count; i++) {
            if(i != count -1){
                send = SEGMENT_SIZE;
            }else{
                // The last segment takes the rest, 402,848 bytes in that example; an empty array
                // gives count 0 and writes nothing.
                send = content.length - startPos;
            }
            sink.buffer().write(content,startPos,send);
            sink.buffer().flush();
            startPos = startPos + send;
        }

    }

    @Override
    public long contentLength() throws IOException {
         // Equals the number of bytes writeTo emits.
         return   content.length;
    }

    /**
     * 构造函数
     */
    public BigFileRequestBody(byte[] content, String mediaType) {
        this.content = content;
        // A null or blank value keeps the octet-stream default.
        if (StrUtil.isNotBlank(mediaType)) {
            this.mediaType = mediaType;
        }
    }
}
