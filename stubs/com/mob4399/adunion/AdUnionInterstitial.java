/*
 * Stand-in for the 4399 union ad SDK, an ad service that is not rebuilt here. Its ads load through
 * the 4399 ad SDK's MaterialLoader and show plain placeholders.
 */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class AdUnionInterstitial extends StandInAd {
    private final OnAuInterstitialAdListener listener;

    public AdUnionInterstitial(Activity activity, String posId, OnAuInterstitialAdListener listener) {
        super(activity, posId);
        this.listener = listener;
        load();
    }

    public void show() {
        openWindow(0xFF6A1B9A);
    }

    public void onDestroy() {
        closeWindow();
    }

    @Override
    void onLoaded() {
        listener.onInterstitialLoaded();
    }

    @Override
    public void onAdLoadFailed(String message) {
        listener.onInterstitialLoadFailed(message);
    }

    @Override
    void onClicked() {
        listener.onInterstitialClicked();
    }

    @Override
    void onEnded() {
        closeWindow();
        listener.onInterstitialClosed();
        reload();
    }
}
