/*
 * Stand-in for the request to the 4399 ad server, which can't be had here. It answers from an
 * inventory of ad units that the run fills with stock(), on the main looper as a network reply
 * would come.
 */
package cn.m4399.ad.advert.material;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import cn.m4399.ad.R;
import cn.m4399.ad.advert.AdArchetype;
import cn.m4399.ad.api.AdRequest;
import cn.m4399.ad.support.Callback;
import cn.m4399.ad.support.Result;

public class MaterialRequest {
    // ad unit id -> channel of the material the server holds for it
    private static final Map<String, String> inventory = new HashMap<>();

    /**
     * Makes the server hold material of the given channel for the ad unit.
     */
    public static void stock(String adUnitId, String channel) {
        inventory.put(adUnitId, channel);
    }

    public void send(AdRequest request, final AdArchetype archetype, final Callback<AdMaterial> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String unit = archetype.getAdUnitId();
                if (inventory.containsKey(unit)) {
                    callback.onResult(new Result<>(200, true, "OK", new AdMaterial(inventory.get(unit))));
                } else {
                    // 103: no ad material available
                    callback.onResult(new Result<AdMaterial>(103, false, R.string.m4399ad_error_no_ad_material));
                }
            }
        });
    }
}
