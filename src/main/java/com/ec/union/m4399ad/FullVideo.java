/*
 * Loads a full-screen video in load and plays it in show, as two separate steps. load runs
 * Entry.adInit and then creates an AdUnionFullScreenVideo for the current screen orientation. Its
 * callbacks set isReady and forward events to the listener given to load. show plays only an ad
 * that is loaded and ready, and otherwise reports failure to the listener passed to show itself.
 */
package com.ec.union.m4399ad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.mob4399.adunion.AdUnionFullScreenVideo;
import com.mob4399.adunion.listener.OnAuFullScreenVideoAdListener;

import org.json.JSONObject;

public class FullVideo implements IECAd {
    /**
     * Taken from load; playback callbacks go here, not to the listener passed to show.
     */
    private IECAdListener mAdListener;
    /**
     * Set by the loaded callback and cleared on failure or close, so after a close show fails
     * until onVideoAdLoaded fires again.
     */
    private boolean isReady;
    private AdUnionFullScreenVideo fullVideoAd;

    @Override
    public void show(final Activity activity, ViewGroup showContainer, final String posId, JSONObject extraData,
                     final IECAdListener adListener) {
        Ut.logI("4399 union full video show....");
        // Two failures: with no ad created yet the error carries code 110; with an ad created but
        // not ready (still loading, failed or closed) the error has no code.
        if (this.fullVideoAd != null) {
            if (isReady) {
                Ut.logI("4399 union full video showing....");
                fullVideoAd.show();
            } else {
                if (adListener != null) {
                    adListener.onAdFailed(new ECAdError("The full video is not ready."));
                }
            }
        } else {
            if (adListener != null) {
                adListener.onAdFailed(new ECAdError(110, "The full video has not been loaded."));
            }
        }
    }

    @Override
    public void load(final Activity activity, ViewGroup showContainer, final String posId, JSONObject extraData, IECAdListener adListener) {
        this.mAdListener = adListener;
        Ut.logI("4399 union full video load....");
        // The orientation is fixed at load time, so a rotation between load and show doesn't
        // change it.
        final boolean isLandscape = Ut.isScreenOriatationLandscape(activity);
        final int orientation = isLandscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        Entry.adInit(activity.getApplicationContext(), new Entry.SisanjiujiuunionIAdInitListener() {
            @Override
            public void onSuccess() {
                // Each load builds a new AdUnionFullScreenVideo and replaces the previous one.
                fullVideoAd = new AdUnionFullScreenVideo(activity
                        , posId, orientation
                        , new OnAuFullScreenVideoAdListener() {
                    @Override
                    public void onVideoAdLoaded() {
                        isReady = true;
                        if (mAdListener != null) {
                            mAdListener.onAdReady();
                        }
                        Ut.logI("4399 union fullVideo load ready....");
                    }

                    @Override
                    public void onVideoAdShow() {
                        if (mAdListener != null) {
                            mAdListener.onAdShow();
                        }
                    }

                    @Override
                    public void onVideoAdComplete(boolean b) {
                    }

                    @Override
                    public void onVideoAdFailed(String s) {
                        // Playback failures and init failures both reach onAdFailed with code 110.
                        isReady = false;
                        Ut.logI("4399 union full video play failed. msg=" + s);
                        if (mAdListener != null) {
                            mAdListener.onAdFailed(new ECAdError(110, s));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (mAdListener != null) {
                            mAdListener.onAdClick();
                        }
                    }

                    @Override
                    public void onVideoAdClosed() {
                        isReady = false;
                        if (mAdListener != null) {
                            mAdListener.onAdDismissed();
                        }
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                Ut.logI("4399 union full video load failed. msg=" + msg);
                if (mAdListener != null) {
                    mAdListener.onAdFailed(new ECAdError(110, msg));
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // Needs both an ad object and the ready flag.
        return this.fullVideoAd != null && isReady;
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
