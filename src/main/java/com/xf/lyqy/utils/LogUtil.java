/*
 * Wraps android.util.Log so that each level prints only when the fixed LOG_LEVEL is at least that
 * level's number. With LOG_LEVEL at 6, above VERBOSE at 5, all five levels pass. The one-argument
 * methods log under the "test" tag, while the two-argument ones take the caller's tag.
 */
package com.xf.lyqy.utils;

import android.util.Log;

public class LogUtil {

    /**
     * 定义error、warn、info、debug、verbose五种log级别
     * 只有当LOG_LEVEL大于等于某级别时才输出该级别的log，LOG_LEVEL设为0可以过滤掉所有log显示
     */
    private static final int ERROR = 1;//错误
    private static final int WARN = 2;//警告
    private static final int INFO = 3;//消息
    private static final int DEBUG = 4;//debug
    private static final int VERBOSE = 5;//更详细
    /**
     * Setting this to 3 would keep ERROR, WARN and INFO and drop DEBUG and VERBOSE, since each
     * check is LOG_LEVEL >= level.
     */
    private static final int LOG_LEVEL = 6;//log级别
    private static final String TAG = "test";//log信息的自定义默认标记
    /**
     * 默认标记的log信息
     */
    public static void v(String msg) {
        if (LOG_LEVEL >= VERBOSE) {
            Log.v(TAG, msg);
        }
    }
    public static void d(String msg) {
        if (LOG_LEVEL >= DEBUG) {
            Log.d(TAG, msg);
        }
    }
    public static void i(String msg) {
        if (LOG_LEVEL >= INFO) {
            Log.i(TAG, msg);
        }
    }
    public static void w(String msg) {
        if (LOG_LEVEL >= WARN) {
            Log.w(TAG, msg);
        }
    }
    public static void e(String msg) {
        if (LOG_LEVEL >= ERROR) {
            Log.e(TAG, msg);
        }
    }
    /**
     * 自定义标记的log信息，主要用于携带某些特定功能的开发场景，譬如对象标识，请求标识
     */
    public static void v(String tag, String msg) {
        if (LOG_LEVEL >= VERBOSE) {
            Log.v(tag, msg);
        }
    }
    public static void d(String tag, String msg) {
        if (LOG_LEVEL >= DEBUG) {
            Log.d(tag, msg);
        }
    }
    public static void i(String tag, String msg) {
        if (LOG_LEVEL >= INFO) {
            Log.i(tag, msg);
        }
    }
    public static void w(String tag, String msg) {
        if (LOG_LEVEL >= WARN) {
            Log.w(tag, msg);
        }
    }
    public static void e(String tag, String msg) {
        if (LOG_LEVEL >= ERROR) {
            Log.e(tag, msg);
        }
    }
}
