/*
 * Logging front end that sends each message either to a native writer, after
 * setSoLoadSuccess(true), or to android.util.Log at the matching priority. Plain calls use the
 * fixed default tag. Category calls log only numbers enabled by addLogSwitchTypes, and they use
 * that category's tag from sLogTypes. ex and printTrack write an exception's message and stack
 * frames as separate error lines.
 */
package com.gallarel.log;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public class YSLog implements ILogTypes {

    private static final String DEFAULT_TAG = "MATRIX";

    /**
     * Checked on every write; while false, nativeWrite is never called.
     */
    private static boolean sSoLoadSuccess = false;
    /**
     * Maps a category number to its tag; the static block fills it once.
     */
    protected static HashMap<Integer, String> sLogTypes = new HashMap<Integer, String>();
    /**
     * Holds the enabled category numbers; only key presence is checked, and every value is true.
     */
    protected static HashMap<Integer, Boolean> sLogSwitchTypes = new HashMap<Integer, Boolean>();

    static {
        sLogTypes.put(LOG_NEW_PHONE_PARAMS, S_LOG_NEW_PHONE_PARAMS);
        sLogTypes.put(LOG_JOYSTICK_RAW, S_LOG_JOYSTICK_RAW);
        sLogTypes.put(LOG_REMOTE_CONTROL, S_LOG_REMOTE_CONTROL);
        sLogTypes.put(LOG_FORCE_PORTRAIT, S_LOG_FORCE_PORTRAIT);
        sLogTypes.put(LOG_SEND_SENSOR, S_LOG_SEND_SENSOR);
        sLogTypes.put(LOG_SEND_AV, S_LOG_SEND_AV);
        sLogTypes.put(LOG_CUT_YUV, S_LOG_CUT_YUV);
        sLogTypes.put(LOG_NO_OPS_TIMEOUT, S_LOG_NO_OPS_TIMEOUT);
        sLogTypes.put(LOG_LOAD_SO, S_LOG_LOAD_SO);
        sLogTypes.put(LOG_MOUSE_ROLLER, S_LOG_MOUSE_ROLLER);
        sLogTypes.put(LOG_TOUCH_HANDLER, S_LOG_TOUCH_HANDLER);
        sLogTypes.put(LOG_NETWORK, S_LOG_NETWORK);
        sLogTypes.put(LOG_GLSURFACE_DIRECTION, S_LOG_GLSURFACE_DIRECTION);
        sLogTypes.put(LOG_SCREEN_DIRECTION, S_LOG_SCREEN_DIRECTION);
        sLogTypes.put(LOG_SOFT_DECODE, S_LOG_SOFT_DECODE);
        sLogTypes.put(LOG_WEBSOCKET, S_LOG_WEBSOCKET);
    }

    public static void setSoLoadSuccess(boolean success) {
        sSoLoadSuccess = success;
    }

    /**
     * Stays true once set, even after a later empty call clears the map, so category logging then
     * stays off.
     */
    private static boolean sSetLogTypes = false;
    public static void addLogSwitchTypes(final String types){
        // Each call replaces the enabled set: "7,22" followed by "9" leaves only 9 enabled.
        sLogSwitchTypes.clear();
        if(!TextUtils.isEmpty(types)){
            sSetLogTypes = true;
            String [] logTypes = types.split(",");
            for(String type : logTypes){
                try {
                    // Integer.valueOf does not trim, so " 9" in "7, 9" throws, is printed and
                    // skipped, and only 7 ends up enabled.
                    int iType = Integer.valueOf(type);
                    sLogSwitchTypes.put(iType, true);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    /**
     * Logs only if the number is enabled and has a non-empty tag, so an enabled 3 logs nothing;
     * the other category overloads apply the same rule.
     */
    public static void d(int type, String msg) {
        if(sSetLogTypes){
            Boolean isOpenLog = sLogSwitchTypes.get(type);
            if(isOpenLog != null){
                String logtype = sLogTypes.get(type);
                if(!TextUtils.isEmpty(logtype)) {
                    d(logtype, msg);
                }
            }
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(int type, String msg) {
        if(sSetLogTypes){
            Boolean isOpenLog = sLogSwitchTypes.get(type);
            if(isOpenLog != null){
                String logtype = sLogTypes.get(type);
                if(!TextUtils.isEmpty(logtype)) {
                    e(logtype, msg);
                }
            }
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(int type, String msg) {
        if(sSetLogTypes){
            Boolean isOpenLog = sLogSwitchTypes.get(type);
            if(isOpenLog != null){
                String logtype = sLogTypes.get(type);
                if(!TextUtils.isEmpty(logtype)) {
                    i(logtype, msg);
                }
            }
        }
    }

    /**
     * The new Exception only captures the current stack, so the frames show where printTrack was
     * called from; a non-empty msg is logged twice, once as msg and once as the exception message.
     */
    public static void printTrack(String msg) {
        Exception e = new Exception(msg);
        ex(msg, e);
    }

    public static void ex(String msg, Exception e) {
        e(DEFAULT_TAG, msg);
        if (e != null) {
            String eMsg = e.getMessage();
            if(!TextUtils.isEmpty(eMsg)) {
                e(DEFAULT_TAG, eMsg);
            }
            StackTraceElement[] stes = e.getStackTrace();
            if (stes != null && stes.length > 0) {
                for (int i = 0; i < stes.length; i++) {
                    if (stes[i] != null) {
                        e(DEFAULT_TAG, stes[i].toString());
                    }
                }
            }
        }
    }

    public static void v(String msg) {
        v(DEFAULT_TAG, msg);
    }

    public static void v(int type, String msg) {
        if(sSetLogTypes){
            Boolean isOpenLog = sLogSwitchTypes.get(type);
            if(isOpenLog != null){
                String logtype = sLogTypes.get(type);
                if(!TextUtils.isEmpty(logtype)) {
                    v(logtype, msg);
                }
            }
        }
    }

    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }

    public static void w(int type, String msg) {
        if(sSetLogTypes){
            Boolean isOpenLog = sLogSwitchTypes.get(type);
            if(isOpenLog != null){
                String logtype = sLogTypes.get(type);
                if(!TextUtils.isEmpty(logtype)) {
                    w(logtype, msg);
                }
            }
        }
    }

    public static void d(String tag, String msg) {
        if (sSoLoadSuccess) {
            nativeWrite(LOG_DEBUG, tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sSoLoadSuccess) {
            nativeWrite(LOG_ERROR, tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sSoLoadSuccess) {
            nativeWrite(LOG_INFO, tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (sSoLoadSuccess) {
            nativeWrite(LOG_VERBOSE, tag, msg);
        } else {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (sSoLoadSuccess) {
            nativeWrite(LOG_WARN, tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    /**
     * Needs a loaded native library, or the JVM throws UnsatisfiedLinkError; the wrappers call it
     * only while sSoLoadSuccess is true.
     */
    private static native void nativeWrite(int type, String tag, String msg);
}
