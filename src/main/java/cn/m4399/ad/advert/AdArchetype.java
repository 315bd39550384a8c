/*
 * Holds one load's ad unit id, request and preload flag, and turns server material into an Advert.
 * getChannel reads through to the request, so the request must not be null.
 */
package cn.m4399.ad.advert;

import cn.m4399.ad.advert.material.AdMaterial;
import cn.m4399.ad.api.AdPrototype;
import cn.m4399.ad.api.AdRequest;
import cn.m4399.ad.api.Advert;

/**
 * The ad unit to load, the request sent for it and whether its adverts may be preloaded.
 */
public class AdArchetype implements AdPrototype {
    private final String adUnitId;
    private final AdRequest request;
    private final boolean preloadable;

    public AdArchetype(String adUnitId, AdRequest request, boolean preloadable) {
        this.adUnitId = adUnitId;
        this.request = request;
        this.preloadable = preloadable;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getChannel() {
        return request.getChannel();
    }

    public boolean preloadable() {
        return preloadable;
    }

    /**
     * Hands back the same request the archetype was built with, not a copy.
     */
    public AdRequest transform() {
        return request;
    }

    /**
     * Makes a new Advert on every call and uses none of this archetype's fields.
     */
    public Advert incubate(AdMaterial material) {
        return new Advert(material);
    }
}
