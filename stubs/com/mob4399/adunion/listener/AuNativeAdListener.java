/*
 * Stand-in for the 4399 union ad SDK, an ad service that is not rebuilt here. Its ads load through
 * the 4399 ad SDK's MaterialLoader and show plain placeholders.
 */
package com.mob4399.adunion.listener;

import android.view.View;

public interface AuNativeAdListener {
    void onNativeAdLoaded(View adView);

    void onNativeAdError(String msg);

    void onNativeAdExposure();

    void onNativeAdClicked();

    void onNativeAdClosed();
}
