/*
 * Reads the ad type, unit, appId and extra from system properties, stocks material for the unit,
 * starts Entry with debug on and picks the ad class by name. It then loads, waits, shows and, if
 * the ad showed, plays the user's tap and close before destroying the ad. Everything is reported
 * on standard output through Host.
 */
package com.ec.union.m4399ad;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import com.ec.union.ad.sdk.platform.IECAd;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.m4399.ad.advert.material.MaterialRequest;

/**
 * The start: does the host's part for one ad type under Robolectric and prints what happens. It
 * asserts nothing and stays out of the plain test run:
 * mvn -q test -Dtest=HostExample -Dad=feed -DappId=1001 -DposId=pos1 -Dextra='{"widthSizePercent":"50"}'
 * ad: splash, interstitial, reward, fullvideo or feed.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        // The defaults let a bare run show a splash at pos1 with no extra.
        String ad = System.getProperty("ad", "splash");
        String posId = System.getProperty("posId", "pos1");
        // extra must be a JSON object string; bad JSON throws before anything starts.
        JSONObject extra = new JSONObject(System.getProperty("extra", "{}"));
        MaterialRequest.stock(posId, "4399");

        Host host = new Host();
        host.startEntry(new JSONObject().put("appId", System.getProperty("appId", "1001")).put("isDebug", true));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // "reward" and "fullvideo" map to names that capitalising would not give; other types are
        // capitalised, so "splash" becomes Splash.
        String cls = ad.equals("reward") ? "RewardVideo" : ad.equals("fullvideo") ? "FullVideo"
                : ad.substring(0, 1).toUpperCase() + ad.substring(1);
        // An ad value with no matching class throws ClassNotFoundException here.
        IECAd iecAd = (IECAd) Class.forName("com.ec.union.m4399ad." + cls).getDeclaredConstructor().newInstance();
        System.out.println("== " + cls + " at " + posId + " with " + extra);

        iecAd.load(activity, container, posId, extra, host);
        // Only fullvideo and reward wait before show; the wait ends on readiness or on a "failed
        // 110" event.
        if (ad.endsWith("video") || ad.equals("reward")) {
            Host.settle(() -> iecAd.isReady() || host.events.contains("failed 110"));
        }
        iecAd.show(activity, container, posId, extra, host);
        // Waits for show or for any failure, which is found by searching the list's text.
        Host.settle(() -> host.events.contains("show") || host.events.toString().contains("failed"));

        if (host.events.contains("show")) {
            if (ad.equals("reward")) {
                System.out.println("== the user watches the video to its end");
                // Advances the looper's clock by 15 s so the reward video can reach its end.
                ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
            }
            System.out.println("== the user taps the ad, then its button");
            Dialog window = ShadowDialog.getLatestDialog();
            // A windowed ad ends in the latest showing dialog; otherwise the ad's view is in the
            // container.
            View root = window != null && window.isShowing() ? window.getWindow().getDecorView() : container;
            Host.tapAndEnd(root);
            // A condition that never holds makes settle run its full 5 s, so late callbacks still
            // print.
            Host.settle(() -> false);
        }
        iecAd.onDestroy(activity);
    }
}
