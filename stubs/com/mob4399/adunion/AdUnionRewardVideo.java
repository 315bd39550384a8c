/*
 * Stand-in for the 4399 union ad SDK, an ad service that is not rebuilt here. Its ads load through
 * the 4399 ad SDK's MaterialLoader and show plain placeholders.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

public class AdUnionRewardVideo extends StandInAd {
    private final OnAuRewardVideoAdListener listener;
    private final Handler player = new Handler(Looper.getMainLooper());
    private final Runnable playedToEnd = new Runnable() {
        @Override
        public void run() {
            listener.onVideoAdComplete();
        }
    };

    public AdUnionRewardVideo(Activity activity, String posId, OnAuRewardVideoAdListener listener) {
        super(activity, posId);
        this.listener = listener;
        load();
    }

    public void show() {
        openWindow(0xFF2E7D32);
        listener.onVideoAdShow();
        // The video plays for 15 s; closed before that, it is skipped.
        player.postDelayed(playedToEnd, 15000);
    }

    @Override
    void onLoaded() {
        listener.onVideoAdLoaded();
    }

    @Override
    public void onAdLoadFailed(String message) {
        listener.onVideoAdFailed(message);
    }

    @Override
    void onClicked() {
        listener.onVideoAdClicked();
    }

    @Override
    void onEnded() {
        player.removeCallbacks(playedToEnd);
        closeWindow();
        listener.onVideoAdClosed();
        reload();
    }
}
