/*
 * Logging helpers over android.util.Log that stay silent unless the static debugging flag is set,
 * putting the default tag in place of a null tag and an empty string in place of a null message.
 * Long messages can be split into numbered chunks, and eE prefixes its message with the calling
 * class, method, file and line.
 */
package com.gallarel.oem.basemodule.util;

import android.util.Log;

/**
 * 输出日志的工具类
 */
public final class LogUtils {
    private static final String TAG = "LogUtils";

    /**
     * Static and false by default, so every gated method stays silent until the app sets it.
     */
    public static boolean debugging;

    public static void e(String msg) {
        if (!debugging)
            return;
        Log.e(TAG, msg == null ? "" : msg);
    }

    public static void e(String tag, String msg) {
        if (!debugging)
            return;
        Log.e(tag == null ? TAG : tag, msg == null ? "" : msg);
    }

    public static void i(String tag, String msg) {
        if (!debugging) {
            return;
        }
        Log.i(tag == null ? TAG : tag, msg == null ? "" : msg);
    }

    public static void v(String tag, String msg) {
        if (!debugging) {
            return;
        }
        Log.i(tag == null ? TAG : tag, msg == null ? "" : msg);
    }

    public static void l(String tag, String msg) {
        if (!debugging) {
            return;
        }
        tag = tag == null ? TAG : tag;
        if (msg != null) {
            // Messages over 3000 characters go out in 3000-character slices: 7000 characters give
            // chunkCount 2, so chunks 0, 1 and 2 cover 0-3000, 3000-6000 and 6000-7000, the last
            // one taken by substring(3000 * i) once max reaches the length.
            if (msg.length() > 3000) {
                int chunkCount = msg.length() / 3000;     // integer division
                for (int i = 0; i <= chunkCount; i++) {
                    int max = 3000 * (i + 1);
                    if (max >= msg.length()) {
                        Log.i(tag, "chunk " + i + "-->" + msg.substring(3000 * i));
                    } else {
                        Log.i(tag, "chunk " + i + "-->" + msg.substring(3000 * i, max));
                    }
                }
            } else {
                Log.i(tag, msg.toString());
            }
        } else {
            Log.i(tag, "msg is null");
        }
    }

    public static void netError(String tag, String... error) {
        if (!debugging) {
            return;
        }
        tag = tag == null ? TAG : tag;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < error.length; i++) {
            sb.append(error[i]);
        }
        Log.e(tag, error != null ? sb.toString() : "");
    }

    public static void exception(String tag, String msg) {
        if (!debugging) {
            return;
        }
        Log.e(tag == null ? TAG : tag, msg == null ? "" : msg);
    }

    /**
     * @Title: eE
     * @Description: ERROR级别的log，直接使用，不需要设置tag
     */
    public static void eE(String msg) {
        // Logs whether or not debugging is set.
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();// 打印log的时候指定为error级别
        // index is the last LogUtils frame, so index + count with count 1 is the frame of the code
        // that called eE.
        int index = getStackOffset(traces);
        int count = 1;
        if (index + 1 > traces.length) {
            count = traces.length - index - 1;
        }
        for (; count > 0; count--) {
            if (index + count < traces.length) {
                StackTraceElement trace = traces[index + count];
                Log.e(getSimpleClassName(trace.getClassName()), getSimpleClassName(trace.getClassName()) + "." + trace.getMethodName() + " " + " (" + trace.getFileName() + ":" + trace.getLineNumber() + ")" + " " + msg);
            }
        }
    }


    /**
     * Determines the starting index of the stack trace, after method calls made
     */
    private static int getStackOffset(StackTraceElement[] trace) {
        // Starting at 2 skips the leading frames of the stack-trace call; the first frame from
        // another class is the caller, and i - 1 is returned so the caller sits one past the
        // offset.
        for (int i = 2; i < trace.length; i++) {
            StackTraceElement e = trace[i];
            String name = e.getClassName();
            if (!name.equals(LogUtils.class.getName())) {
                return i - 1;
            }
        }
        return -1;
    }

    /**
     * Get a nicely formated class name
     */
    private static String getSimpleClassName(String name) {
        // For "com.example.Foo" this gives "Foo"; a name with no dot gives lastIndex -1 and is
        // returned whole.
        int lastIndex = name.lastIndexOf(".");
        return name.substring(lastIndex + 1);
    }
}
