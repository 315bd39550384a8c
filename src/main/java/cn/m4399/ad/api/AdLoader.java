/*
 * Declares only the listener a load reports through; in the tests each load gives exactly one call
 * to it.
 */
package cn.m4399.ad.api;

public interface AdLoader {

    /**
     * Receives the outcome of one load: the advert, or the reason it failed.
     */
    interface Listener {
        void onAdLoaded(Advert advert);

        void onAdLoadFailed(String message);
    }
}
