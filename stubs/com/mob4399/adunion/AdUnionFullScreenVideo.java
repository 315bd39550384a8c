/*
 * Stand-in for the 4399 union ad SDK, an ad service that is not rebuilt here. Its ads load through
 * the 4399 ad SDK's MaterialLoader and show plain placeholders.
 */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuFullScreenVideoAdListener;

public class AdUnionFullScreenVideo extends StandInAd {
    private final OnAuFullScreenVideoAdListener listener;

    /**
     * @param orientation Configuration.ORIENTATION_LANDSCAPE or ORIENTATION_PORTRAIT. The placeholder
     *                    window fills the screen either way.
     */
    public AdUnionFullScreenVideo(Activity activity, String posId, int orientation,
                                  OnAuFullScreenVideoAdListener listener) {
        super(activity, posId);
        this.listener = listener;
        load();
    }

    public void show() {
        openWindow(0xFFBF360C);
        listener.onVideoAdShow();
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
        listener.onAdVideoBarClick();
    }

    @Override
    void onEnded() {
        closeWindow();
        listener.onVideoAdComplete(true);
        listener.onVideoAdClosed();
    }
}
