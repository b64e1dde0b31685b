/*
 * Keeps one process-wide instance holding the application context, and forwards the log level and
 * key-value settings to the shared Logger and GlobalParams. getUtility returns null until
 * createUtility has run. Later createUtility calls return the first instance and ignore their
 * context.
 */
package com.altemex.cloud;

import speech.sdk.internal.config.GlobalParams;
import speech.sdk.internal.util.Logger;

import android.content.Context;
import android.text.TextUtils;

/**
 * 全局配置工具.
 */
public class SpeechUtility {
    public static SpeechUtility INSTANCE;

    public Context context = null;

    public SpeechUtility(Context context) {
        // Stores the application context rather than the one passed in, so an Activity given here
        // is not retained.
        this.context = context.getApplicationContext();
    }

    public static synchronized SpeechUtility createUtility(Context context) {
        if (null == INSTANCE) {
            INSTANCE = new SpeechUtility(context);
        }
        return INSTANCE;
    }

    public static synchronized SpeechUtility getUtility() {
        return INSTANCE;
    }

    public Context getGlobalContext() {
        return context;
    }

    public static String getVersion() {
        return "1.0.0";
    }

    /**
     * Numeric levels for setLogLevel, equal to the android.util.Log priority constants.
     */
    public static final int ERROR = 6;
    public static final int WARN = 5;
    public static final int INFO = 4;
    public static final int DEBUG = 3;
    public static final int VERBOSE = 2;

    /**
     * 设置日志输出级别
     *
     * @param level 日志级别
     */
    public static void setLogLevel(int level) {
        Logger.setLevel(level);
    }

    /**
     * @param key 查询的key.
     * @return 查询的value.
     */
    public String getParameter(String key) {
        // A null or empty key returns an empty string without querying GlobalParams.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return GlobalParams.get(key);
    }

    /**
     * 设置key-value参数对到全局配置中.
     *
     * @param key   the key
     * @param value the value
     * @return true, 参数合法则返回 true; 反之则返回 false
     */
    public boolean setParameter(String key, String value) {
        // A null or empty key or value is refused, so GlobalParams never receives one.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return false;
        }
        GlobalParams.set(key, value);
        return true;
    }
}
