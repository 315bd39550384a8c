/*
 * Adapts the union ad SDK to the host's BaseEntry contract. onApplicationCreate validates the init
 * params and keeps the appId and debug flag in static fields. Each ad type later calls adInit,
 * which starts AdUnionSDK at most once at a time, using the flags in Config, and reports the
 * outcome to its caller. The activity lifecycle hooks do nothing.
 */
package com.ec.union.m4399ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.mob4399.adunion.AdUnionParams;
import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.listener.OnAuInitListener;

public class Entry extends BaseEntry {


    /**
     * Static so adInit can read it without an Entry instance; it stays null until
     * onApplicationCreate accepts the params, and every adInit fails until then.
     */
    private static String appId = null; // 4399联盟ad AppId，不能为空
    private static boolean isDebug = false; // 4399联盟ad 是否是测试模式

    public Entry() {
        this.sdkNm = Config.PLATFORM_NAME;
        this.sdkVer = Config.PLATFORM_VER;
        this.sdkPermission = Config.PLATFORM_PERMISSION;
    }

    @Override
    public void onApplicationCreate() {
        // Checks run in order: params present, Ut.getCls non-null for Config.CLS_NM, then a
        // non-blank appId; each failure reports its ECAdError and returns, leaving appId and
        // isDebug unchanged.
        if (null == mInitParams) {
            // 初始化参数为空...
            if (null != mInitListener)
                mInitListener.onFail(new ECAdError(111, Config.AD_PARAM_EMPTY));
            return;
        }

        if (null == Ut.getCls(mContext.getClassLoader(), Config.CLS_NM)) {
            // 找不到操作SDK的类...
            if (null != mInitListener)
                mInitListener.onFail(new ECAdError(112, Config.AD_MAIN_CLS_NOT_EXIST));
            return;
        }

        // The local appId shadows the static field; a value of only spaces is rejected by the trim
        // check, and the static fields are written only after every check passes.
        String appId = mInitParams.optString(Config.APP_ID);
        if (null == appId || appId.trim().isEmpty()) {
            // appId为空...
            if (null != mInitListener)
                mInitListener.onFail(new ECAdError(111, Config.AD_EMPTY_APPID));
            return;
        }

        isDebug = mInitParams.optBoolean(Config.IS_DEBUG, false);
        Entry.appId = appId;

        if (null != mInitListener)
            mInitListener.onSuccess();
    }


    /**
     * Four outcomes: a missing appId fails; a finished init succeeds at once on the caller's
     * thread; an init still running fails rather than waiting; otherwise AdUnionSDK.init starts
     * and its result is posted to the main thread.
     */
    public static void adInit(Context context, final SisanjiujiuunionIAdInitListener listener) {
        if (appId == null) {
            if (listener != null) {
                listener.onFail("The appid of 4399 union ad is null...");
            }
            return;
        }

        if (Config.AD_IS_INIT_COMPLETE) {
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }

        // A caller arriving during init gets a failure, not a queued success, so it must call
        // again later to see the result.
        if (Config.AD_IS_INITING) {
            if (listener != null) {
                listener.onFail("The 4399 union ad is initializing...");
            }
            return;
        }

        // Set before init starts so any adInit call made while it is pending sees it as running.
        Config.AD_IS_INITING = true;
        AdUnionSDK.init(context, new AdUnionParams.Builder(appId)
                .setDebug(isDebug)
                .build(), new OnAuInitListener() {
            @Override
            public void onSucceed() {
                Config.AD_IS_INITING = false;
                Config.AD_IS_INIT_COMPLETE = true;
                Ut.logI("4399 union ad init succeed");
                // Posting through the main looper runs the caller's callback on the UI thread,
                // whatever thread the SDK reports on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                final String errorMsg = "4399 union ad init errorMsg: " + msg;
                Ut.logE(errorMsg);
                // Only INITING is cleared, so COMPLETE stays false and the next adInit starts a
                // fresh init.
                Config.AD_IS_INITING = false;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFail(errorMsg);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    /**
     * Callback for adInit; onFail receives a plain message rather than an ECAdError.
     */
    public interface SisanjiujiuunionIAdInitListener {
        void onSuccess();

        void onFail(String message);
    }
}
