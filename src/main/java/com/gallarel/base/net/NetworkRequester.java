package com.gallarel.base.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file the engine points at (a cloud file or screenshot URL), on the caller's thread.
 */
public class NetworkRequester {

    /**
     * The bytes go to callback.onSuccess under key; an HTTP status other than 200 or an exception
     * goes to onFailure.
     */
    public static void request(String url, String key, int type, ResponseCallback callback) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                callback.onFailure("type " + type + ", http " + status);
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            callback.onSuccess(key, out.toByteArray());
        } catch (Exception e) {
            callback.onFailure("type " + type + ", " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
