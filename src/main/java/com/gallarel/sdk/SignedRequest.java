/*
 * Holds the URL, body and signing headers for one request. sign stamps the current time in
 * milliseconds, hashes the body with SHA-256, and signs "timestamp#bodyHash" with HMAC-SHA256
 * under the secret key; HttpClient then sends the access key, timestamp and signature as headers.
 * Until sign runs, the key and sign are empty and the timestamp is 0, which HttpClient treats as
 * unsigned.
 */
package com.gallarel.sdk;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignedRequest {

    private String accessKey = "";
    private long timestamp = 0;
    private String sign = "";

    private String url = "";
    /**
     * Defaults to null; sha256Hex hashes null as empty input, so null and "" give the same
     * signature.
     */
    private String body = null;

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String sign(String accessKey, String secretKey, String body) {
        this.accessKey = accessKey;
        this.timestamp = System.currentTimeMillis();
        String bodyHash = sha256Hex(body);
        // For timestamp 1234 the signed data is "1234#" followed by the 64-character hex hash of
        // the body.
        String data = timestamp + "#" + bodyHash;
        // If HMAC fails this is null, and HttpClient then leaves out the sign header because
        // TextUtils.isEmpty(null) is true.
        this.sign = hmacSha256Hex(data, secretKey);
        return this.sign;
    }

    public static String hmacSha256Hex(String data, String secretKey) {
        try {
            Mac mac256 = Mac.getInstance("HmacSHA256");
            // A null secretKey throws NullPointerException here, which this catch does not handle.
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            mac256.init(secretKeySpec);
            byte[] resultHmacSHA256 = mac256.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : resultHmacSHA256) {
                // The mask stops negative bytes from widening into "ffffff..": byte -1 becomes 255
                // and so "ff".
                int v = b & 0xFF;
                String hv = Integer.toHexString(v);
                // Pads single digits, so 0x0a gives "0a", keeping two characters per byte and 64
                // characters for the 32-byte result.
                if (hv.length() == 1) {
                    sb.append('0');
                }
                sb.append(hv);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String sha256Hex(String orignal) {
        String result = null;
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            // A null input is hashed as an empty byte array instead of throwing.
            byte[] resultSHA256 = sha256.digest(orignal == null ? new byte[0] : orignal.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : resultSHA256) {
                int v = b & 0xFF;
                String hv = Integer.toHexString(v);
                if (hv.length() == 1) {
                    sb.append('0');
                }
                sb.append(hv);
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Null only when SHA-256 is unavailable.
        return result;
    }
}
