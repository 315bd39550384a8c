/*
 * Shows a 4399 union splash ad at most once per instance. show() initializes the union SDK through
 * Entry.adInit and, on success, splash() loads the ad straight into the given container and
 * forwards its exposure, dismiss, failure and click callbacks to the IECAdListener. There is no
 * separate load step: load() does nothing and isReady() answers true, so a caller goes directly to
 * show().
 */
package com.ec.union.m4399ad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.listener.OnAuSplashAdListener;

import org.json.JSONObject;

public class Splash implements IECAd {

    /**
     * Set before init starts, so a second show() fails even when the first call's init or load
     * failed.
     */
    private boolean isShowCalled;


    @Override
    public void show(final Activity activity, final ViewGroup containner, final String posId, final JSONObject showParam, final IECAdListener iecAdListener) {
        if (isShowCalled) {
            if (iecAdListener != null) {
                iecAdListener.onAdFailed(new ECAdError("开屏只能调用一次。"));
            }
        } else {
            isShowCalled = true;
            Entry.adInit(activity.getApplicationContext(), new Entry.SisanjiujiuunionIAdInitListener() {
                @Override
                public void onSuccess() {
                    splash(activity, containner, posId, showParam, iecAdListener);
                }

                @Override
                public void onFail(String msg) {
                    if (iecAdListener != null) {
                        // Init failures pass only the message, with no error code.
                        iecAdListener.onAdFailed(new ECAdError(msg));
                    }

                }
            });
        }
    }

    private void splash(final Activity activity, final ViewGroup containner, final String posId, final JSONObject showParam, final IECAdListener iecAdListener) {
        // A fresh AdUnionSplash is built per call and not kept in a field; showParam is not used.
        new AdUnionSplash().loadSplashAd(activity, containner, posId, new OnAuSplashAdListener() {
            @Override
            public void onSplashExposure() {
                if (iecAdListener != null) {
                    iecAdListener.onAdShow();
                }
            }

            @Override
            public void onSplashDismissed() {
                if (iecAdListener != null) {
                    iecAdListener.onAdDismissed();
                }
            }

            @Override
            public void onSplashLoadFailed(String s) {
                if (iecAdListener != null) {
                    // Load failures also carry only the SDK message, unlike the reward video's
                    // code 110.
                    iecAdListener.onAdFailed(new ECAdError(s));
                }
            }

            @Override
            public void onSplashClicked() {
                if (iecAdListener != null) {
                    iecAdListener.onAdClick();
                }
            }
        });
    }

    /**
     * Empty because show() both loads and displays the splash.
     */
    @Override
    public void load(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IECAdListener iecAdListener) {

    }

    @Override
    public boolean isReady() {
        // Constant true so callers can show without loading first; whether an ad appears is known
        // only through the listener.
        return true;
    }

    @Override
    public void setVisibility(boolean visible) {

    }

    /**
     * The lifecycle hooks are empty; the splash keeps no state beyond isShowCalled.
     */
    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }
}
