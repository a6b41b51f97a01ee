/*
 * Thin wrappers over android.util.Log; the one-argument e logs under the fixed tag "Logger".
 */
package com.mitevex.train.hnzj.uitl;

import android.util.Log;

/**
 * 日志工具
 */
public class Logger {
    private static final String TAG = "Logger";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
