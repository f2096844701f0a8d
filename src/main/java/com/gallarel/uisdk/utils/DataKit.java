/*
 * Stores app data in two places: line-based text files in the app's private storage, chosen by
 * LocalDataType, and SharedPreferences groups whose file and key names come from string resources.
 * getAuthInfo combines two of those groups into an AuthInfo. The writers append without adding
 * separators, so the line reader sees separate records only if the caller supplies the line
 * breaks.
 */
package com.gallarel.uisdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.hutool.core.util.StrUtil;

import com.gallarel.uisdk.R;
import com.gallarel.uisdk.bean.AuthInfo;
import com.gallarel.uisdk.bean.LocalDataType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataKit {

    /**
     * Returns the file's lines in order. If the file does not exist or reading fails, the
     * IOException is logged and whatever lines were read so far, possibly none, are returned.
     */
    public static List<String> getData(Context context, LocalDataType data){
        List<String> result = new ArrayList<>();
        try {
            FileInputStream inputStream = context.openFileInput(data.getFileName());
            if ( inputStream != null ) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String receiveString = "";
                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    result.add(receiveString);
                }
                bufferedReader.close();
                if(inputStream != null)
                    inputStream.close();
            }
        }  catch (IOException e) {
            Log.e(DataKit.class.getName(), "读取本地文件异常",e);
        }
        return result;
    }

    /**
     * Appends each string in list order, reopening the file for each one; an empty list writes
     * nothing.
     */
    public static void writeData(Context context, LocalDataType data, List<String> d) throws IOException {
        for(String s : d){
            writeData(context, data, s);
        }
    }

    public static void writeData(Context context, LocalDataType data, File file){
    }

    /**
     * MODE_APPEND adds the UTF-8 bytes to the end of the file, creating it if missing. No newline
     * is added, so writing a and then b yields the single line ab.
     */
    public static void writeData(Context context, LocalDataType data, String s) throws IOException {
        Log.e(DataKit.class.getName(), "输入内容=" + s);
        FileOutputStream outputStream = context.openFileOutput(data.getFileName(), Context.MODE_APPEND);
        outputStream.write(s.getBytes(StandardCharsets.UTF_8));
        outputStream.close();

    }

    /**
     * Both groupId and key are string resource IDs resolved to names. def_value is returned only
     * when the key is absent. The stored value is cast to T unchecked, so a type mismatch shows up
     * as ClassCastException where the caller uses the result.
     */
    static public <T> T getConf(Context context, int groupId, int key, T def_value){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(groupId), Context.MODE_PRIVATE);
        Map<String, Object> all = (Map<String, Object>) sharedPref.getAll();
        String key1 = context.getString(key);
        if(all.containsKey(key1)){
            return (T) all.get(key1);
        }
        return def_value;
    }

    static public <T> Map<String, T> getConf(Context context, int groupId){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(groupId), Context.MODE_PRIVATE);
        return (Map<String, T>) sharedPref.getAll();
    }

    /**
     * Stores value with the putter matching its runtime type. Any other type, including null and
     * Double, is skipped without notice, though apply still runs. apply writes to disk
     * asynchronously.
     */
    static public void setConf(Context context, int group, int key, Object value){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(group), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        if(value instanceof String){
            editor.putString(context.getString(key), StrUtil.toString(value));
        }else if(value instanceof Boolean){
            editor.putBoolean(context.getString(key), Boolean.valueOf(StrUtil.toString(value)));
        }else if(value instanceof Integer){
            editor.putInt(context.getString(key), Integer.valueOf(StrUtil.toString(value)));
        }else if(value instanceof Float){
            editor.putFloat(context.getString(key), Float.valueOf(StrUtil.toString(value)));
        }else if(value instanceof Long){
            editor.putLong(context.getString(key), Long.valueOf(StrUtil.toString(value)));
        }
        editor.apply();
    }

    /**
     * Set values are skipped because they need putStringSet through setConfBySet; each remaining
     * entry is saved by its own setConf call.
     */
    static public void setConf(Context context, int group, Map<Integer, Object> map){
        for(Integer k : map.keySet()){
            if(map.get(k) instanceof Set){
                continue;
            }
            setConf(context, group, k, map.get(k));
        }
    }

    static public void setConfBySet(Context context, int group, int key, Set<String> list){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(group), Context.MODE_PRIVATE);
        sharedPref.edit().putStringSet(context.getString(key), list).apply();
    }

    /**
     * The host comes from the API config group and the other four values from the auth group; keys
     * missing from the auth group become empty strings.
     */
    static public AuthInfo getAuthInfo(Context context){
        AuthInfo authInfo = new AuthInfo();
        String apiHost = getConf(context, R.string.group_api_conf, R.string.api_conf_host, "");
        Map<String, String> map = getConf(context, R.string.group_api_auth);
        String access_key = map.getOrDefault(context.getString(R.string.sdk_access_key),"");
        String secret_key = map.getOrDefault(context.getString(R.string.sdk_access_secret_key),"");
        String sdk_client_uid = map.getOrDefault(context.getString(R.string.sdk_client_uid_key),"");
        String sdk_client_ticket = map.getOrDefault(context.getString(R.string.sdk_client_ticket_key),"");

        authInfo.setAccessKey(access_key);
        authInfo.setApiHost(apiHost);
        authInfo.setClientTicket(sdk_client_ticket);
        authInfo.setAccessSecretKey(secret_key);
        authInfo.setUid(sdk_client_uid);

        return authInfo;

    }

}
