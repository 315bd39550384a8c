/*
 * Stand-in for the 4399 union ad SDK, an ad service that is not rebuilt here. Its ads load through
 * the 4399 ad SDK's MaterialLoader and show plain placeholders.
 */
package com.mob4399.adunion.listener;

public interface OnAuFullScreenVideoAdListener {
    void onVideoAdLoaded();

    void onVideoAdShow();

    void onVideoAdComplete(boolean complete);

    void onVideoAdFailed(String msg);

    void onAdVideoBarClick();

    void onVideoAdClosed();
}
