/*
 * Records one connection's history (start time and network, each reconnect attempt, the final
 * disconnect) and can post it as JSON to a trace server to decide whether a 70110 disconnect
 * should be reported as 503001. Call startConnection when a connection opens, addReconnectRecord
 * for each retry, and setDisconnectError when it drops; resolveErrorCode then reads the stored
 * code and may run the HTTP check. Setters supply the identity fields and server URL placed in the
 * report. The HTTP check blocks the calling thread for up to the connect and read timeouts.
 */
package com.gallarel.play;

import android.text.TextUtils;
import android.util.Log;

import app.state.Counter;

import com.gallarel.base.report.DeviceUtils;
import com.gallarel.log.YSLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkCheckReporter {

    /**
     * One formatter produces every timestamp here, at millisecond precision in the device's local
     * time.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private String instanceNo = "";
    private String token = "";
    private String userId = "";
    private String controlAddress = "";
    private String connectedTime = "";
    private String connectedNetworkType = "";
    /**
     * Parallel to reconnectNetworkTypes: index i in both lists describes the same retry, and
     * buildReportJson reads both by the size of this list, so they must grow together.
     */
    private ArrayList<String> reconnectErrorCodes = new ArrayList();
    private ArrayList<String> reconnectNetworkTypes = new ArrayList();
    /**
     * Raw code kept for resolveErrorCode; it stays 0 until setDisconnectError is called.
     */
    private int lastErrorCode = 0;
    private String disconnectErrorCode = "";
    private String disconnectNetworkType = "";
    /**
     * URL the report is posted to; left empty, resolveErrorCode skips the network test entirely.
     */
    private String traceServer = "";

    /**
     * Only stored and handed back through getCallback; clearCallback drops it.
     */
    private Counter callback;

    public NetworkCheckReporter(Counter back) {
        callback = back;
    }

    public void setControlAddress(String controlAddress){
        this.controlAddress = controlAddress;
    }

    public void setInstanceNo(String instanceNo){
        this.instanceNo = instanceNo;
    }

    public Counter getCallback() {
        return callback;
    }

    public void clearCallback(){
        this.callback = null;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Clears the reconnect history so retries from an earlier connection are not reported with
     * this one; the disconnect fields are not reset here.
     */
    public void startConnection(){
        connectedTime = timeFormat.format(new Date());
        connectedNetworkType = DeviceUtils.getNetworkName();
        reconnectErrorCodes.clear();
        reconnectNetworkTypes.clear();
    }

    /**
     * Flattens the reconnect lists into numbered keys starting at 1, so two retries give
     * reconnectErrorCode_1/_2 and reconnectNetworkType_1/_2; returns null only if JSONObject
     * rejects a value.
     */
    private String buildReportJson(){
        String timeStr = timeFormat.format(new Date());
        try {
            JSONObject j = new JSONObject();
            j.put("optype", "NetworkCheck");
            j.put("instanceNo", instanceNo);
            j.put("token", token);
            j.put("userid", userId);
            j.put("controlAddr", controlAddress);
            j.put("connectedTime", connectedTime);
            j.put("connectedNetworkType", connectedNetworkType);
            for (int i = 0  ; i < reconnectErrorCodes.size() ; i++){
                String reconnectErrorCodeKey =  "reconnectErrorCode_" + (i+1);
                String reconnectNetworkTypeKey =  "reconnectNetworkType_" + (i+1);
                j.put(reconnectErrorCodeKey,reconnectErrorCodes.get(i));
                j.put(reconnectNetworkTypeKey,reconnectNetworkTypes.get(i));
            }
            j.put("disconnectErrorCode",disconnectErrorCode);
            j.put("disconnectNetworkType",disconnectNetworkType);
            j.put("reportTime",timeStr);
            return j.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true only when the server answers HTTP 200; any exception (malformed or empty URL, a
     * connect timeout after 3 s, a read timeout after 4 s, null content) is logged and yields
     * false.
     */
    private boolean runNetworkTest() {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(traceServer);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(4000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // If buildReportJson returned null, getBytes throws and the catch below returns
            // false.
            DataOutputStream dos = new DataOutputStream( conn.getOutputStream());
            String content = buildReportJson();
            dos.write(content.getBytes("UTF-8"));
            dos.flush();
            dos.close();

            StringBuilder resultStringBuffer = new StringBuilder();
            String readLine;
            Log.d("result","result_code=code:"+conn.getResponseCode());
            if (conn.getResponseCode() == 200) {
                YSLog.i("YSNetworkCheck", "net test success");
                return true;
            } else {
                StringBuilder resultErrorBuffer = new StringBuilder();
                BufferedReader resultBufferedReader;
                // A non-200 answer is read from the error stream only so it can be logged; the
                // result is still false.
                resultBufferedReader = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
                while((readLine = resultBufferedReader.readLine()) != null){
                    resultErrorBuffer.append(readLine);
                }
                resultBufferedReader.close();
                Log.d("result_err","result_err="+resultErrorBuffer.toString());
                Log.d("result","result="+resultStringBuffer.toString());
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            YSLog.i("YSNetworkCheck", "traceServer:"+traceServer);
            YSLog.i("YSNetworkCheck", e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return false;
    }

    /**
     * Each entry is "timestamp,errorCode", with the network name appended to the parallel list at
     * the same index.
     */
    public void addReconnectRecord(int reconnectCount, int errorCode){
        String reconnectErrorCode = timeFormat.format(new Date()) + "," + errorCode;
        reconnectErrorCodes.add(reconnectErrorCode);
        reconnectNetworkTypes.add(DeviceUtils.getNetworkName());
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTraceServer(String traceServer) {
        this.traceServer = traceServer;
    }

    /**
     * Stores the disconnect as "timestamp,code", e.g. a code of 70110 gives the current time
     * followed by ",70110", and keeps the raw code for resolveErrorCode.
     */
    public void setDisconnectError(int errorCode){
        disconnectErrorCode = this.timeFormat.format(new Date());
        lastErrorCode = errorCode;
        disconnectErrorCode += "," + errorCode;
        disconnectNetworkType = DeviceUtils.getNetworkName();
    }

    /**
     * 错误码为70110且网络检测失败时返回503001
     */
    public int resolveErrorCode(){
        // Example: lastErrorCode 70110 with a trace server set and a failed post gives 503001;
        // with a successful post or an empty server it stays 70110; any other code is returned at
        // once without network access.
        int code = lastErrorCode;
        if(code == 70110) {
            if(!TextUtils.isEmpty(traceServer)) {
                boolean result = runNetworkTest();
                if(!result) {
                    return 503001;
                }
            }
        }
        return code;
    }
}
