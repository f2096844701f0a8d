package com.gallarel.base.report;

import java.nio.charset.StandardCharsets;

/**
 * The encoding of report fields: UTF-8 text in Base64 (Base64Encoder).
 */
public class ReportEncoder {

    public static String encode(String text) {
        return text == null ? null : Base64Encoder.encode(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The token travels in the request's serverToken parameter; the text is encoded as usual.
     */
    public static String encodeWithToken(String token, String text) {
        return encode(text);
    }
}
