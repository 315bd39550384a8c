/*
 * Stand-in for the 4399 union ad SDK, an ad service that is not rebuilt here. Its ads load through
 * the 4399 ad SDK's MaterialLoader and show plain placeholders.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

public class AdUnionSplash {

    /**
     * Loads the splash and puts it into the container; its "Skip" button removes it.
     */
    public void loadSplashAd(Activity activity, final ViewGroup container, String posId,
                             final OnAuSplashAdListener listener) {
        new StandInAd(activity, posId) {
            private View view;

            @Override
            void onLoaded() {
                view = placeholder(0xFF1565C0, "Skip");
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                listener.onSplashExposure();
            }

            @Override
            public void onAdLoadFailed(String message) {
                listener.onSplashLoadFailed(message);
            }

            @Override
            void onClicked() {
                listener.onSplashClicked();
            }

            @Override
            void onEnded() {
                container.removeView(view);
                dismissAdvert();
                listener.onSplashDismissed();
            }
        }.load();
    }
}
