/*
 * Stand-in for the EC union ad SDK, the host program that loads this plug-in; it is not rebuilt.
 */
package com.ec.union.ad.sdk.platform;

public interface IECAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdDismissed();

    void onAdReward();

    void onAdFailed(ECAdError error);
}
