/*
 * Adapts one 4399 union rewarded video placement to the IECAd interface. load() initializes the
 * union SDK through Entry.adInit, then builds an AdUnionRewardVideo whose callbacks are forwarded
 * to the IECAdListener, and show() plays it once a video is loaded. The fields rewardVideoAd,
 * isReady and isNoFirst are shared between these methods and the SDK callbacks. mAdListener is
 * replaced on every load() or show(), so callbacks reach the listener passed most recently. show()
 * needs an earlier load() that has reached onVideoAdLoaded.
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
import com.mob4399.adunion.AdUnionRewardVideo;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

import org.json.JSONObject;

public class RewardVideo implements IECAd {
    /**
     * Null until SDK init succeeds inside load(); show() and isReady() treat null as not loaded.
     */
    private AdUnionRewardVideo rewardVideoAd;
    private IECAdListener mAdListener;
    /**
     * True from onVideoAdLoaded until the next failure or close; show() plays only while it holds.
     */
    private boolean isReady;
    /**
     * Set by the first onVideoAdLoaded and never cleared; after that, load() no longer runs init
     * or creates a new ad object.
     */
    private boolean isNoFirst;

    @Override
    public void show(final Activity activity, ViewGroup containner, String posId, JSONObject showParam, IECAdListener iecAdListener) {
        Ut.logI("4399 union reward video show....");
        mAdListener = iecAdListener;
        // A missing ad object reports code 110, while a loaded but not ready ad reports an error
        // without a code.
        if (rewardVideoAd != null) {
            if (isReady) {
                Ut.logI("4399 union reward video showing....");
                rewardVideoAd.show();
            } else {
                if (iecAdListener != null) {
                    iecAdListener.onAdFailed(new ECAdError("The reward video is not ready."));
                }
            }
        } else {
            if (iecAdListener != null) {
                iecAdListener.onAdFailed(new ECAdError(110, "The reward video has not been loaded."));
            }
        }
    }

    @Override
    public void load(final Activity activity, ViewGroup containner, final String posId, JSONObject showParam, final IECAdListener iecAdListener) {
        mAdListener = iecAdListener;
        // After the first load succeeds, load() only reports the current state: onAdReady if a
        // later onVideoAdLoaded has set isReady again, otherwise a failure.
        if (isNoFirst) {
            if (isReady) {
                if (mAdListener != null) {
                    mAdListener.onAdReady();
                }
            } else {
                if (iecAdListener != null) {
                    iecAdListener.onAdFailed(new ECAdError("The reward video is not ready isNoFirst."));
                }
            }
        } else {
            Ut.logI("4399 union reward video load....");
            // Until the first onVideoAdLoaded, each load() runs init again and replaces
            // rewardVideoAd with a new object, so two quick calls create two ads.
            Entry.adInit(activity.getApplicationContext(), new Entry.SisanjiujiuunionIAdInitListener() {
                @Override
                public void onSuccess() {
                    rewardVideoAd = new AdUnionRewardVideo(activity, posId, new OnAuRewardVideoAdListener() {
                        @Override
                        public void onVideoAdLoaded() {
                            // Only the first load notifies onAdReady; later loads just set isReady
                            // and leave reporting to the next load() call.
                            if (!isNoFirst) {
                                isNoFirst = true;
                                isReady = true;
                                if (mAdListener != null) {
                                    mAdListener.onAdReady();
                                }
                                Ut.logI("4399 union reward video load ready....");
                            } else {
                                isReady = true;
                                Ut.logI("4399 union reward video load ready isNoFirst....");
                            }
                        }

                        @Override
                        public void onVideoAdShow() {
                            if (mAdListener != null) {
                                mAdListener.onAdShow();
                            }
                        }

                        @Override
                        public void onVideoAdFailed(String s) {
                            // Clearing readiness makes show() and isReady() refuse until the SDK
                            // reports another load.
                            isReady = false;
                            Ut.logI("4399 union reward video play failed. msg=" + s);
                            if (mAdListener != null) {
                                mAdListener.onAdFailed(new ECAdError(110, s));
                            }
                        }

                        @Override
                        public void onVideoAdClicked() {
                            if (mAdListener != null) {
                                mAdListener.onAdClick();
                            }
                        }

                        @Override
                        public void onVideoAdClosed() {
                            // Readiness drops after close and comes back only when onVideoAdLoaded
                            // fires again.
                            isReady = false;
                            if (mAdListener != null) {
                                mAdListener.onAdDismissed();
                            }
                        }

                        @Override
                        public void onVideoAdComplete() {
                            // Only a video played to its end pays the reward.
                            if (mAdListener != null) {
                                mAdListener.onAdReward();
                            }
                        }

                    });
                }

                @Override
                public void onFail(String msg) {
                    Ut.logI("4399 union reward video load failed. msg=" + msg);
                    if (mAdListener != null) {
                        mAdListener.onAdFailed(new ECAdError(110, msg));
                    }

                }
            });
        }
    }

    @Override
    public boolean isReady() {
        // Needs both an ad object and a loaded video, since isReady alone is false before init as
        // well.
        return rewardVideoAd != null && isReady;
    }

    /**
     * The visibility and lifecycle hooks here are empty; all state changes come from load(),
     * show() and the SDK callbacks.
     */
    @Override
    public void setVisibility(boolean visible) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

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
}
