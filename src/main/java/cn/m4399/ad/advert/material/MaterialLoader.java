/*
 * Loads an ad for an AdArchetype, trying the in-memory PreloadCache before asking for material
 * through MaterialRequest. loadAd first checks the SDK state, the ad unit id and the network. It
 * then either hands back a preloaded Advert, or stores the archetype and listener in pending
 * fields and calls requestMaterial. The request callback turns the material into an Advert,
 * reports it, may refill the cache and clears the pending fields. A static record of the last
 * request, shared by all instances, lets the three-argument loadAd refuse a repeat load of the
 * same unit within 2 seconds.
 */
package cn.m4399.ad.advert.material;

import android.text.TextUtils;

import cn.m4399.ad.R;
import cn.m4399.ad.advert.AdArchetype;
import cn.m4399.ad.advert.SdkState;
import cn.m4399.ad.api.AdLoader;
import cn.m4399.ad.api.AdPrototype;
import cn.m4399.ad.api.AdRequest;
import cn.m4399.ad.api.Advert;
import cn.m4399.ad.support.Callback;
import cn.m4399.ad.support.Logger;
import cn.m4399.ad.support.Network;
import cn.m4399.ad.support.Result;
import cn.m4399.ad.support.Strings;

public class MaterialLoader {
    // The Latest ad that had been requested.
    private static LatestAdRecord latestRecord;

    /**
     * Set together by loadAd just before requestMaterial and cleared by reset(); the request
     * callback reads them when it runs, not when the request is sent, so a reset() or a newer
     * loadAd on this instance before the response changes who receives it.
     */
    private AdArchetype pendingArchetype;
    private AdLoader.Listener pendingListener;

    private void requestMaterial() {
        new MaterialRequest().send(pendingArchetype.transform(), pendingArchetype, new Callback<AdMaterial>() {
            @Override
            public void onResult(Result<AdMaterial> result) {
                // On failure, code 103 gets the localized text and any other code gets the
                // result's own message; the pending state is cleared either way, and nothing is
                // reported when the listener is null.
                if (!result.isSuccess()) {
                    if (pendingListener != null) {
                        // 103: no ad material available
                        if (result.getCode() == 103) {
                            pendingListener.onAdLoadFailed(
                                    Strings.get(R.string.m4399ad_error_no_ad_material));
                        } else {
                            pendingListener.onAdLoadFailed(result.getMessage());
                        }
                    }
                    reset();
                    return;
                }

                // A null archetype here means reset() ran before the response arrived, so the
                // material is dropped without any listener call.
                if (pendingArchetype != null) {
                    AdMaterial material = result.getData();

                    String channel = pendingArchetype.getChannel();
                    // A null channel on the archetype accepts material from any channel, while a
                    // set channel must match exactly; for example "a" against "b" fails with the
                    // channel-mismatch text.
                    if (channel != null && !TextUtils.equals(channel, material.getChannel())) {
                        if (pendingListener != null) {
                            pendingListener.onAdLoadFailed(Strings.get(R.string.m4399ad_error_channel_not_matched));
                        }
                        reset();
                        return;
                    }

                    Advert advert = pendingArchetype.incubate(material);

                    // Ad request may be canceled for some reason.
                    if (pendingListener != null) {
                        pendingListener.onAdLoaded(advert);
                    } else {
                        // With no listener the incubated advert is dismissed at once.
                        advert.dismiss();
                    }

                    // Cache the ad to memory for future use.
                    if (pendingArchetype.preloadable() &&
                            SdkState.getInstance().isPreloadEnabled()) {
                        PreloadCache.preload(pendingArchetype);
                    }
                }
                // Also runs on the success path after delivery, leaving the loader ready for
                // another loadAd.
                reset();
            }
        }
        );
    }

    public static void release() {
        PreloadCache.release();
    }

    /**
     * Order matters: cool-down, then prerequisites, then the cache. latestRecord is replaced once
     * the prerequisites pass and before the cache lookup, so a load served from the cache, or one
     * failed by preloadedOnly, still starts a new 2-second cool-down for that unit. A prototype
     * that is not an AdArchetype makes the cast throw ClassCastException.
     */
    public void loadAd(AdPrototype prototype, AdLoader.Listener listener, boolean preloadedOnly) {
        AdArchetype archetype = (AdArchetype) prototype;

        if (!isCoolDownOver(archetype.getAdUnitId())) {
            listener.onAdLoadFailed(Strings.get(R.string.m4399ad_error_request_not_cool_down));
            return;
        }

        Result<Void> result = checkPrerequisites(archetype.getAdUnitId());
        if (!result.isSuccess()) {
            listener.onAdLoadFailed(result.getMessage());
            return;
        }

        Advert preloaded = PreloadCache.take(archetype);
        latestRecord = new LatestAdRecord(archetype.getAdUnitId());
        Logger.debug("=========> Having valid Preloaded ad %s? %s", archetype.getAdUnitId(), preloaded != null);
        if (preloaded != null) {
            listener.onAdLoaded(preloaded);
            return;
        }

        // With preloadedOnly true, a cache miss fails at once instead of sending a request.
        if (preloadedOnly) {
            listener.onAdLoadFailed(Strings.get(R.string.m4399ad_error_no_preloaded_ad));
            return;
        }

        pendingListener = listener;
        pendingArchetype = archetype;
        requestMaterial();
    }

    /**
     * Check loadAd prerequisites: sdk initialized, ad unit id ready, network connection status.
     *
     * @param adUnitId The unit of ad to load.
     * @return Result.OK, if all are met, otherwise, a failed result.
     */
    private Result<Void> checkPrerequisites(String adUnitId) {
        // Checks run in this order and the first failure is returned, so an uninitialised SDK is
        // reported as such even when the id is also empty or the network is down.
        if (!SdkState.getInstance().isInitialised()) {
            return new Result<>(16,
                    false,
                    R.string.m4399ad_error_not_initialed);
        }

        if (TextUtils.isEmpty(adUnitId)) {
            return new Result<>(15,
                    false,
                    R.string.m4399ad_error_ad_unit_null);
        }

        if (!Network.isConnected()) {
            return new Result<>(199,
                    false,
                    R.string.m4399ad_error_no_network);
        }

        return Result.OK;
    }

    /**
     * Same flow as the three-argument overload with preloadedOnly false, except that it skips the
     * cool-down check and leaves latestRecord unchanged, so these calls neither wait for a
     * cool-down nor start one.
     */
    public void loadAd(AdPrototype prototype, AdLoader.Listener listener) {
        AdArchetype archetype = (AdArchetype) prototype;

        Result<Void> result = checkPrerequisites(archetype.getAdUnitId());
        if (!result.isSuccess()) {
            listener.onAdLoadFailed(result.getMessage());
            return;
        }

        Advert preloaded = PreloadCache.take(archetype);
        Logger.debug("=========> Having valid Preloaded ad %s? %s", archetype.getAdUnitId(), preloaded != null);
        if (preloaded != null) {
            listener.onAdLoaded(preloaded);
            return;
        }

        pendingListener = listener;
        pendingArchetype = archetype;
        requestMaterial();
    }

    /**
     * Takes from PreloadCache without any prerequisite or cool-down check.
     */
    public static Advert getPreloadedAd(AdArchetype archetype) {
        return PreloadCache.take(archetype);
    }

    public static void preload(String adUnitId, AdRequest request) {
        PreloadCache.preload(adUnitId, request);
    }

    /**
     * Check for request cool down. The safety period is 2s.
     *
     * @param adUnitId The unit of the latest ad.
     */
    private boolean isCoolDownOver(String adUnitId) {
        // Passes when nothing was recorded, when the unit differs from the last one, or when at
        // least 2000 ms have passed; for example unit "A" requested at t=0 is refused at t=1500
        // and allowed at t=2000, while unit "B" is allowed at t=1500.
        return latestRecord == null || !latestRecord.adUnitId.equals(adUnitId) ||
                System.currentTimeMillis() - latestRecord.requestTime >= 2 * 1000;
    }

    /**
     * Cancels delivery of a request in flight, since its callback then finds no pending archetype.
     */
    public void reset() {
        pendingArchetype = null;
        pendingListener = null;
    }

    /**
     * The timestamp is taken at construction, when loadAd accepts the request; toString reports
     * elapsed milliseconds rather than the stored time.
     */
    private static final class LatestAdRecord {
        private final long requestTime;
        private final String adUnitId;

        LatestAdRecord(String adUnitId) {
            this.adUnitId = adUnitId;
            requestTime = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return "LatestAd{" +
                    "mLatestAdUnitId='" + adUnitId + '\'' +
                    ", mLatestRequestAt=" + (System.currentTimeMillis() - requestTime) +
                    '}';
        }
    }
}
