/*
 * Shows an interstitial through AdUnionInterstitial, doing all its work in show and leaving load
 * empty. Four fields track it: the ad object, isReady from the load and close callbacks,
 * isFirstShown, set by the first successful load, and isLoadFailed, which makes the next insert
 * create the ad again. The listener passed when the ad is created receives every SDK callback. The
 * listener of a later show only hears onAdShow or a failure from insert.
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
import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

import org.json.JSONObject;

/**
 * show() initializes the SDK first. The first call creates the ad and displays it on load. Later
 * calls display it only if it is loaded and ready, or create it again if its load failed.
 */
public class Interstitial implements IECAd {
    private boolean isReady;
    private AdUnionInterstitial adUnionInterstitial;
    /**
     * Set only in onInterstitialLoaded and never cleared in this class, so only the first
     * successful load in this object's life is displayed automatically.
     */
    private boolean isFirstShown;
    private boolean isLoadFailed;

    @Override
    public void show(final Activity activity, final ViewGroup showContainer, final String posId, final JSONObject extraData,
                     final IECAdListener adListener) {
        // The activity itself goes to adInit here, not its application context.
        Entry.adInit(activity, new Entry.SisanjiujiuunionIAdInitListener() {
            @Override
            public void onSuccess() {
                insert(activity, showContainer, posId, extraData, adListener);
            }

            @Override
            public void onFail(String msg) {
                if (adListener != null) {
                    adListener.onAdFailed(new ECAdError(msg));
                }
            }
        });
    }

    private void insert(final Activity activity, final ViewGroup showContainer, final String posId, JSONObject extraData,
                        final IECAdListener adListener) {
        // An existing ad whose load didn't fail is shown only if the first auto-display happened
        // and it is ready; otherwise the call fails, for example while the first load is still
        // pending, or after a close until onInterstitialLoaded fires again.
        if (adUnionInterstitial != null && !isLoadFailed) {
            if (isFirstShown && isReady) {
                adUnionInterstitial.show();
                // onAdShow is reported straight after show() is called, not from an SDK display
                // callback.
                if (adListener != null) {
                    adListener.onAdShow();
                }
            } else {
                if (adListener != null) {
                    adListener.onAdFailed(new ECAdError("插屏广告还没准备好"));
                }
            }
        } else {
            // This call only creates the ad. The first one is displayed from onInterstitialLoaded.
            isLoadFailed = false;
            adUnionInterstitial = new AdUnionInterstitial(activity, posId, new OnAuInterstitialAdListener() {
                @Override
                public void onInterstitialLoaded() {
                    // Also runs for later loads of this ad; after the first, it only sets isReady
                    // and reports onAdReady without displaying.
                    isReady = true;
                    if (adListener != null) {
                        adListener.onAdReady();
                    }
                    if (!isFirstShown) {
                        isFirstShown = true;
                        if (adUnionInterstitial != null) {
                            adUnionInterstitial.show();
                            if (adListener != null) {
                                adListener.onAdShow();
                            }
                        }
                    }
                }

                @Override
                public void onInterstitialLoadFailed(String s) {
                    isReady = false;
                    // A failed load is not retried, so the next show() creates the ad again.
                    isLoadFailed = true;
                    if (adListener != null) {
                        adListener.onAdFailed(new ECAdError(s));
                    }
                }

                @Override
                public void onInterstitialClicked() {
                    if (adListener != null) {
                        adListener.onAdClick();
                    }
                }

                @Override
                public void onInterstitialClosed() {
                    // After a close, insert refuses to show until another load callback sets
                    // isReady.
                    isReady = false;
                    if (adListener != null) {
                        adListener.onAdDismissed();
                    }
                }
            });
        }
    }

    @Override
    public void load(Activity activity, ViewGroup showContainer, String posId, JSONObject extraData, IECAdListener adListener) {

    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void setVisibility(boolean visible) {

    }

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
        if (adUnionInterstitial != null) {
            adUnionInterstitial.onDestroy();
        }
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }
}
