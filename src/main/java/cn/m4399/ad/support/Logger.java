/*
 * Formats with String.format and logs at debug level under one fixed tag, so every SDK line can be
 * filtered by that tag.
 */
package cn.m4399.ad.support;

import android.util.Log;

/**
 * The SDK's log.
 */
public class Logger {
    private static final String TAG = "m4399ad";

    /**
     * Logs a debug message made with String.format.
     */
    public static void debug(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }
}
