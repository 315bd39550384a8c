/*
 * Keeps at most one preloaded Advert per ad unit id in a static map that every caller shares.
 * preload sends a MaterialRequest and, on success, stores the incubated Advert under its unit.
 * take removes and returns it, so each preloaded ad is served once. release dismisses every stored
 * ad and empties the map.
 */
package cn.m4399.ad.advert.material;

import java.util.HashMap;
import java.util.Map;

import cn.m4399.ad.advert.AdArchetype;
import cn.m4399.ad.api.AdRequest;
import cn.m4399.ad.api.Advert;
import cn.m4399.ad.support.Callback;
import cn.m4399.ad.support.Logger;
import cn.m4399.ad.support.Result;

/**
 * The in-memory cache of preloaded adverts, one per ad unit.
 */
class PreloadCache {
    private static final Map<String, Advert> preloaded = new HashMap<>();

    /**
     * Takes the preloaded advert of the archetype's unit out of the cache.
     *
     * @return the advert, or null when none is preloaded.
     */
    static Advert take(AdArchetype archetype) {
        // remove both returns and evicts, so a second take for the same unit gives null until the
        // next preload lands.
        return preloaded.remove(archetype.getAdUnitId());
    }

    /**
     * Requests the next advert of the archetype's unit and keeps it for a later load.
     */
    static void preload(final AdArchetype archetype) {
        new MaterialRequest().send(archetype.transform(), archetype, new Callback<AdMaterial>() {
            @Override
            public void onResult(Result<AdMaterial> result) {
                // Every reply is logged, failures included; a failed preload leaves the cache as
                // it was.
                Logger.debug("=========> Preload %s: %s", archetype.getAdUnitId(), result.getMessage());
                if (result.isSuccess()) {
                    // A later successful preload of the same unit replaces the ad stored before
                    // it.
                    preloaded.put(archetype.getAdUnitId(), archetype.incubate(result.getData()));
                }
            }
        });
    }

    static void preload(String adUnitId, AdRequest request) {
        // Always builds a preloadable archetype, though preload itself never reads the flag.
        preload(new AdArchetype(adUnitId, request, true));
    }

    /**
     * Dismisses and drops every preloaded advert.
     */
    static void release() {
        for (Advert advert : preloaded.values()) {
            advert.dismiss();
        }
        // Clearing after the loop, not inside it, keeps the map unchanged while its values are
        // iterated.
        preloaded.clear();
    }
}
