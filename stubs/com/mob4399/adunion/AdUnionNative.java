/*
 * Stand-in for the 4399 union ad SDK, an ad service that is not rebuilt here. Its ads load through
 * the 4399 ad SDK's MaterialLoader and show plain placeholders.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;

public class AdUnionNative extends StandInAd {
    private final NativeAdSize size;
    private final AuNativeAdListener listener;

    public AdUnionNative(Activity activity, String posId, NativeAdSize size, AuNativeAdListener listener) {
        super(activity, posId);
        this.size = size;
        this.listener = listener;
        load();
    }

    public void onAdDestroy() {
        dismissAdvert();
    }

    /**
     * Hands over a placeholder of the requested size, converted from dp, with a "Close" button.
     */
    @Override
    void onLoaded() {
        View view = placeholder(0xFF00695C, "Close");
        float density = activity.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (size.getWidth() * density),
                (int) (size.getHeight() * density)));
        listener.onNativeAdLoaded(view);
        listener.onNativeAdExposure();
    }

    @Override
    public void onAdLoadFailed(String message) {
        listener.onNativeAdError(message);
    }

    @Override
    void onClicked() {
        listener.onNativeAdClicked();
    }

    @Override
    void onEnded() {
        listener.onNativeAdClosed();
    }
}
