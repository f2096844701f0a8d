/*
 * Sends a report as a multipart/form-data POST. upload removes the file-location and type entries
 * from the map and writes the remaining entries as text parts through writeFormFields. For the
 * STAT_INFO type it then closes the body at once; for any other type writeLogFile appends a file
 * part and the closing boundary. All parts share one random boundary and one stream. Every failure
 * is swallowed, so the caller learns nothing about the outcome.
 */
package com.gallarel.base.report;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import app.util.FileUtils;

public class HttpUploader {

    /**
     * 上报日志的入口函数
     */
    public static final void upload(String requestURL, Map<String, String> param, String logFileField) {
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            String logFile = param.get(logFileField);
            String type = param.get("type");
            String logFileName = FileUtils.findLatestFile(logFile);
            // The path is built by plain string concatenation with no separator added.
            final String statusInfoForLogFile = logFile + logFileName;
            // Both keys are removed so they are not sent as text parts. This mutates the caller's
            // map, so an unmodifiable or null map throws, the outer catch absorbs the exception
            // and nothing is sent.
            param.remove(logFileField);
            param.remove("type");

            // A lowercase UUID without dashes gives a 32-character hex boundary that is very
            // unlikely to appear inside a field value or the file.
            String uuid = UUID.randomUUID().toString().toLowerCase().replaceAll("-", "");
            URL target = new URL(requestURL);
            connection = (HttpURLConnection)target.openConnection();
            connection.setRequestMethod("POST");
            // The connect and read timeouts are 8 seconds each. This blocking network call cannot
            // run on Android's main thread.
            connection.setReadTimeout(8 * 1000);
            connection.setConnectTimeout(8 * 1000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + uuid);
            connection.setRequestProperty("accept", "application/json");
            connection.setRequestProperty("Charset", "UTF-8");

            connection.connect();

            output = new DataOutputStream(connection.getOutputStream());
            writeFormFields(param, uuid, output);
            // A STAT_INFO report carries only text fields, so the terminating boundary is written
            // right away and no file part is added.
            if ("STAT_INFO".equals(type)) {
                try {
                    output.write(("--" + uuid + "--\r\n").getBytes());
                    output.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                writeLogFile(logFileField, logFileName, statusInfoForLogFile, uuid, output);
            }
            // For any status other than 200 the body is read from the error stream. The finally
            // block then closes the output and disconnects.
            if (200 == connection.getResponseCode()) {
                readStream(connection.getInputStream());
            } else {
                readStream(connection.getErrorStream());
            }
        } catch (Exception e) {

        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    // nothing to do.
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void writeFormFields(Map<String, String> param, String boundary, OutputStream output) {
        // An empty map writes no text parts, but upload still goes on to write the file part or
        // the closing boundary.
        if (param == null || param.isEmpty() || TextUtils.isEmpty(boundary) || output == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<Entry<String, String>> iter = param.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<String, String> entry = iter.next();
            // Each entry becomes a boundary line, a Content-Disposition header, a blank line, and
            // then the value followed by CRLF. A null value is written as "null", and getBytes
            // uses the platform default charset. The closing boundary is left to the caller.
            stringBuilder.append("--").append(boundary).append("\r\n");
            stringBuilder.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append("\r\n")
                         .append("\r\n");
            stringBuilder.append(entry.getValue()).append("\r\n");
        }
        try {
            output.write(stringBuilder.toString().getBytes());
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void writeLogFile(String logFileField, String logFileName, final String statusInfoForLogFile, String boundary, OutputStream output) {
        if (output == null || TextUtils.isEmpty(boundary)) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("--").append(boundary).append("\r\n");
        stringBuilder.append("Content-Disposition: form-data; name=\"").append(logFileField).append("\"; filename=\"").append(logFileName).append("\"").append("\r\n");
        stringBuilder.append("Content-Type:text/xml").append("\r\n");
        stringBuilder.append("\r\n");
        try {
            // A failed header write is ignored; the content and the closing boundary are still
            // attempted.
            output.write(stringBuilder.toString().getBytes());
        } catch (IOException e) {
            // nothing to do
        }
        InputStream fileInput = null;
        try {
            fileInput = new FileInputStream(statusInfoForLogFile);
            int length = fileInput.available();
            // available() on a newly opened file gives its size. Only files of 1 to 99,999,999
            // bytes are copied, in 8 KB chunks. An empty or larger file gets a short text message
            // in place of its content.
            if (length < 100000000 && length > 0) {
                byte[] buf = new byte[8192];
                int len = 0;
                while ((len = fileInput.read(buf)) != -1) {
                    output.write(buf, 0, len);
                }
            } else {
                if (length <= 0) {
                    output.write("日志文件为空".getBytes());
                } else {
                    output.write("日志文件大于100m".getBytes());
                }
            }
            output.write("\r\n".getBytes());
        } catch (Exception e) {
            try {
                // A missing file or a read error writes a short failure message. If the error
                // happens partway through the copy, the message follows the bytes already written.
                output.write("获取日志文件失败".getBytes());
                output.write("\r\n".getBytes());
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        } finally {
            if (fileInput != null) {
                try {
                    fileInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // The closing boundary is written on every path, including after the failures above,
            // so the body stays well formed.
            output.write(("--" + boundary + "--\r\n").getBytes());
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String readStream(InputStream responseInputStream) {
        StringBuilder stringBuilder = new StringBuilder();
        InputStreamReader inputStreamReader = new InputStreamReader(responseInputStream);
        BufferedReader textReader = new BufferedReader(inputStreamReader);
        try {
            // Lines are joined without their terminators, so a multi-line response comes back as a
            // single line.
            for (String line = textReader.readLine(); line != null; line = textReader.readLine()) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                textReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                inputStreamReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                responseInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }
}
