/*
 * Shows a native ad inside the host's container, sized and placed from percentages in extraData.
 * show lays out wrapper views, runs Entry.adInit, and then loadNative creates an AdUnionNative
 * whose callbacks insert the ad view and pass events to the IECAdListener. load does nothing, so
 * show both loads and displays. isReady is true from a loaded callback until an error or close
 * callback. The last requested visibility is kept and applied to the container again when an ad
 * view arrives.
 */
package com.ec.union.m4399ad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.mob4399.adunion.AdUnionNative;
import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;

import org.json.JSONObject;

public class Feed implements IECAd {
    /**
     * Replaced on every show; the SDK callbacks read this field, so they report to the newest
     * listener.
     */
    private IECAdListener mAdListener;
    private boolean isReady;
    private ViewGroup mContainer;
    /**
     * Remembered so a setVisibility call made before the ad loads still takes effect in
     * onNativeAdLoaded.
     */
    private boolean mVisibility = true;
    // 广告位百分比属性
    private float mYOffsetPercent = 0f; // 广告位的上下偏移，范围是0.0F ~ 100.0F
    private float mWidthPercent = 100f; // 广告位的宽度占屏幕宽度的百分比，范围是0.0F ~ 100.0F
    private float mWHRate = 1.778f; // 横图默认约16:9
    private AdUnionNative adUnionNative;

    @Override
    public void show(final Activity activity, ViewGroup showContainer, String posId, JSONObject extraData,
                     IECAdListener adListener) {
        // The old container is emptied before the field is switched, so an ad from an earlier show
        // doesn't stay on screen in another container.
        if (this.mContainer != null) {
            this.mContainer.removeAllViews();
        }
        this.mContainer = showContainer;
        this.mAdListener = adListener;
        // Each key is parsed in its own try block, so one bad value doesn't stop the others from
        // being read.
        String str = extraData.optString(Config.Y_OFFSET_PERCENT);
        if (!Ut.isStringEmpty(str)) {
            try {
                mYOffsetPercent = Float.parseFloat(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        str = extraData.optString(Config.WIDTH_SIZE_PERCENT);
        if (!Ut.isStringEmpty(str)) {
            try {
                mWidthPercent = Float.parseFloat(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        str = extraData.optString(Config.ASPECT_RATIO);
        if (!Ut.isStringEmpty(str)) {
            try {
                mWHRate = Float.parseFloat(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        float wPercent = mWidthPercent / 100;
        float yOffsetPercent = mYOffsetPercent / 100;
        Ut.logI("wPercent:" + wPercent);
        // Example on a 1080x1920 screen with the default width and ratio and an offset of 10:
        // width 1080*1.0 = 1080, height (int)(1080/1.778) = 607, bottom margin
        // (int)((1920-607)*0.1) = 131.
        final int showWith = (int) (dm.widthPixels * wPercent);
        final int showHeight = (int) (showWith / mWHRate);
        Ut.logI("screen width:" + dm.widthPixels + " view width:" + showWith + "height:" + showHeight);
        Ut.logI(" screen height:" + dm.heightPixels + "yOffsetPercent:" + yOffsetPercent);
        // The offset is taken from the bottom over the free height: 0 puts the ad on the bottom
        // edge and 100 puts its top on the top edge.
        final int bottomMargin = (int) ((dm.heightPixels - showHeight) * yOffsetPercent);
        Ut.logI(" bottomMargin:" + bottomMargin);

        RelativeLayout parentContainer = new RelativeLayout(activity);
        // The full-size wrapper makes ALIGN_PARENT_BOTTOM and the margin refer to the whole
        // container.
        this.mContainer.addView(parentContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Holds the ad view; loadNative fills it once the SDK reports a view.
        final RelativeLayout hostLayout = new RelativeLayout(activity);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(showWith, showHeight);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = bottomMargin;
        parentContainer.addView(hostLayout, params);

        final NativeAdSize size = new NativeAdSize(Ut.px2dip(activity, showWith), Ut.px2dip(activity, showHeight));
        // Like the other ad types, the native ad is loaded only once the union ad SDK has started.
        Entry.adInit(activity.getApplicationContext(), new Entry.SisanjiujiuunionIAdInitListener() {
            @Override
            public void onSuccess() {
                loadNative(activity, posId, size, hostLayout);
            }

            @Override
            public void onFail(String msg) {
                if (mAdListener != null) {
                    mAdListener.onAdFailed(new ECAdError(msg));
                }
            }
        });
    }

    /**
     * Runs only after a successful adInit; each call creates a new AdUnionNative for posId, and
     * its view goes into the hostLayout built by the same show.
     */
    private void loadNative(Activity activity, String posId, NativeAdSize size, final RelativeLayout hostLayout) {
        // A native ad from an earlier show is released before it is replaced.
        if (adUnionNative != null) {
            adUnionNative.onAdDestroy();
        }
        adUnionNative = new AdUnionNative(activity, posId, size, new AuNativeAdListener() {
            @Override
            public void onNativeAdLoaded(View adView) {
                // A null view is reported as a failure and leaves isReady unchanged.
                if (adView != null) {
                    isReady = true;
                    hostLayout.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    if (mAdListener != null) {
                        mAdListener.onAdReady();
                    }
                    // Reapplies the stored visibility, so a hide requested while loading also
                    // hides the newly filled container.
                    setVisibility(mVisibility);
                } else {
                    if (mAdListener != null) {
                        mAdListener.onAdFailed(new ECAdError("view is null..."));
                    }
                }
            }

            @Override
            public void onNativeAdError(String msg) {
                isReady = false;
                if (mAdListener != null) {
                    mAdListener.onAdFailed(new ECAdError(msg));
                }
            }

            @Override
            public void onNativeAdExposure() {
                if (mAdListener != null) {
                    mAdListener.onAdShow();
                }
            }

            @Override
            public void onNativeAdClicked() {
                if (mAdListener != null) {
                    mAdListener.onAdClick();
                }
            }

            @Override
            public void onNativeAdClosed() {
                // Emptying the container removes the wrapper layouts too, so the next show builds
                // them again.
                isReady = false;
                if (mContainer != null) {
                    mContainer.removeAllViews();
                }
                if (mAdListener != null) {
                    mAdListener.onAdDismissed();
                }
            }
        });

    }

    @Override
    public void load(Activity activity, ViewGroup showContainer, String posId, JSONObject extraData,
                     IECAdListener adListener) {

    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void setVisibility(boolean visible) {
        // Applied to the whole container, not just the ad view; with no container yet, only the
        // flag is stored.
        this.mVisibility = visible;
        Ut.logI("4399 feed setVisibility=" + visible);
        if (this.mContainer != null) {
            if (mVisibility) {
                this.mContainer.setVisibility(View.VISIBLE);
            } else {
                this.mContainer.setVisibility(View.GONE);
            }
        }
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
        if (adUnionNative != null) {
            adUnionNative.onAdDestroy();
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
