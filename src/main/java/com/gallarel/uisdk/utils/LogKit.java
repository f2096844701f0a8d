/*
 * Thin wrappers over Android Log at info, error and debug levels tag each entry with the caller
 * class's full name and build the message with Hutool's StrUtil.format, which fills each {}
 * placeholder in order, so i(Foo.class, "size {}", 3) logs "size 3".
 */
package com.gallarel.uisdk.utils;

import android.util.Log;

import cn.hutool.core.util.StrUtil;

public class LogKit {
    /**
     * The overloads that take a Throwable pass it on, so Log appends its stack trace.
     */
    public static void i(Class clazz, Throwable e, String format, Object... arguments) {
        Log.i(clazz.getName(), StrUtil.format(format, arguments), e);
    }

    public static void i(Class clazz, String format, Object... arguments) {
        Log.i(clazz.getName(), StrUtil.format(format, arguments));
    }
    public static void e(Class clazz, Throwable e, String format, Object... arguments) {
        Log.e(clazz.getName(), StrUtil.format(format, arguments), e);
    }

    public static void e(Class clazz, String format, Object... arguments) {
        Log.e(clazz.getName(), StrUtil.format(format, arguments));
    }
    
    public static void d(Class clazz, Throwable e, String format, Object... arguments) {
        Log.d(clazz.getName(), StrUtil.format(format, arguments), e);
    }

    public static void d(Class clazz, String format, Object... arguments) {
        Log.d(clazz.getName(), StrUtil.format(format, arguments));
    }
}
