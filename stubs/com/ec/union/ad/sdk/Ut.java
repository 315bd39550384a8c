/*
 * Stand-in for the EC union ad SDK, the host program that loads this plug-in; it is not rebuilt.
 * Only the helpers that the plug-in calls, doing their real work.
 */
package com.ec.union.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

public class Ut {
    private static final String TAG = "ECUnionAd";

    /**
     * @return the class named clsNm as the given loader finds it, or null when it is absent.
     */
    public static Object getCls(ClassLoader loader, String clsNm) {
        try {
            return Class.forName(clsNm, false, loader);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    public static boolean isScreenOriatationLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isStringEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static void logI(String msg) {
        Log.i(TAG, msg);
    }

    public static void logE(String msg) {
        Log.e(TAG, msg);
    }
}
