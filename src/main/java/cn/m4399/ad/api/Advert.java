/*
 * Wraps one AdMaterial. dismiss nulls the reference, so a dismissed Advert holds nothing and a
 * second dismiss changes nothing.
 */
package cn.m4399.ad.api;

import cn.m4399.ad.advert.material.AdMaterial;

/**
 * An ad made from one material. Once dismissed, it lets its material go.
 */
public class Advert {
    private AdMaterial material;

    public Advert(AdMaterial material) {
        this.material = material;
    }

    public void dismiss() {
        material = null;
    }
}
