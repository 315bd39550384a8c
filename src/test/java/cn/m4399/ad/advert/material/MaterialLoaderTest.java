/*
 * Drives MaterialLoader through loadAd with and without its third argument, and through its static
 * preload, getPreloadedAd and release. Each test checks what reaches a listener that records
 * adverts and failure messages in one ordered list. Material replies are posted to the main
 * looper, so a successful load delivers nothing until reply() idles the looper. Failures of the
 * prerequisite and preloaded-only checks arrive within the call. setUp leaves the SDK initialised,
 * stocks 4399 material for every unit the tests load and empties the preload cache, so an
 * unstocked unit such as "none" gets no material.
 */
package cn.m4399.ad.advert.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.m4399.ad.R;
import cn.m4399.ad.advert.AdArchetype;
import cn.m4399.ad.advert.SdkState;
import cn.m4399.ad.api.AdLoader;
import cn.m4399.ad.api.AdRequest;
import cn.m4399.ad.api.Advert;

@RunWith(RobolectricTestRunner.class)
public class MaterialLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MaterialLoader loader = new MaterialLoader();
    // What the loader delivered, in order: an Advert, or a failure's message
    private final List<Object> got = new ArrayList<>();
    /**
     * Both outcomes go into one list, so a test can assert the order of successes and failures by
     * index.
     */
    private final AdLoader.Listener listener = new AdLoader.Listener() {
        @Override
        public void onAdLoaded(Advert advert) {
            got.add(advert);
        }

        @Override
        public void onAdLoadFailed(String message) {
            got.add(message);
        }
    };

    @Before
    public void setUp() {
        // startInit followed by completeInit leaves the SDK initialised with the test
        // application's context, which Network and Strings read.
        SdkState.getInstance().startInit(app);
        SdkState.getInstance().completeInit();
        // Each test loads units of its own: the cool-down outlives a test.
        for (String unit : new String[]{"c1", "c2", "p1", "m1", "m2", "l1", "l2", "u1", "u2", "r1"}) {
            // stock is a map put, so stocking the same unit again in each setUp only replaces the
            // earlier entry.
            MaterialRequest.stock(unit, "4399");
        }
        // Static state survives between tests, so release clears preloaded ads left by an earlier
        // test.
        MaterialLoader.release();
    }

    private static AdArchetype unit(String adUnitId, String channel, boolean preloadable) {
        return new AdArchetype(adUnitId, new AdRequest(channel), preloadable);
    }

    private static void reply() {
        // Runs every task posted to the main looper, including the material reply and any task
        // posted while the reply runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadAdRequestsAndCoolsDownPerUnit() throws InterruptedException {
        loader.loadAd(unit("c1", null, false), listener, false);
        // Nothing has arrived yet, because the material answer is posted rather than delivered
        // inside the call.
        assertTrue(got.isEmpty());
        reply();
        assertTrue(got.get(0) instanceof Advert);

        // An immediate second load of c1 is expected to be refused as not cooled down, while c2,
        // loaded for the first time, succeeds.
        loader.loadAd(unit("c1", null, false), listener, false);
        loader.loadAd(unit("c2", null, false), listener, false);
        reply();
        // The cool-down runs on the wall clock.
        Thread.sleep(2000);
        // Two seconds later c2 may load again, so the test needs the cool-down to be at most that
        // long. got then holds c1, the c1 refusal, c2, and c2 again.
        loader.loadAd(unit("c2", null, false), listener, false);
        reply();
        assertEquals(app.getString(R.string.m4399ad_error_request_not_cool_down), got.get(1));
        assertTrue(got.get(2) instanceof Advert);
        assertTrue(got.get(3) instanceof Advert);
    }

    @Test
    public void loadAdChecksPrerequisites() {
        // startInit clears the initialised flag, so this load fails as not initialised;
        // completeInit then restores the flag for the next two checks.
        SdkState.getInstance().startInit(app);
        loader.loadAd(unit("p1", null, false), listener, false);
        SdkState.getInstance().completeInit();
        // An empty unit id is refused, here through the two-argument form.
        loader.loadAd(unit("", null, false), listener);
        // With no active network, getActiveNetworkInfo returns null, and the last load is expected
        // to fail with the no-network message.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        loader.loadAd(unit("p1", null, false), listener, false);

        // All three failures are present without any reply(), so they were given within the calls
        // themselves.
        assertEquals(app.getString(R.string.m4399ad_error_not_initialed), got.get(0));
        assertEquals(app.getString(R.string.m4399ad_error_ad_unit_null), got.get(1));
        assertEquals(app.getString(R.string.m4399ad_error_no_network), got.get(2));
    }

    @Test
    public void loadAdFailsWithoutMaterialOrOnAnotherChannel() {
        // Unit "none" was never stocked, so the request answers with the no-material failure.
        loader.loadAd(unit("none", null, false), listener, false);
        reply();
        // m1 holds 4399 material, so a request for channel "other" is refused, while m2 asks for
        // 4399 and gets an Advert.
        loader.loadAd(unit("m1", "other", false), listener, false);
        reply();
        loader.loadAd(unit("m2", "4399", false), listener, false);
        reply();

        assertEquals(app.getString(R.string.m4399ad_error_no_ad_material), got.get(0));
        assertEquals(app.getString(R.string.m4399ad_error_channel_not_matched), got.get(1));
        assertTrue(got.get(2) instanceof Advert);
    }

    @Test
    public void loadAdServesPreloadedAdsAndPreloadsWhenPreloadable() {
        // With the third argument true, only a preloaded ad is accepted; the cache is empty, so
        // the call fails at once.
        loader.loadAd(unit("l1", null, false), listener, true);
        assertEquals(app.getString(R.string.m4399ad_error_no_preloaded_ad), got.get(0));

        // After a load from the network, a preloadable unit is preloaded again and a plain one is not.
        loader.loadAd(unit("l1", null, true), listener);
        reply();
        loader.loadAd(unit("l2", null, false), listener);
        reply();
        // l2 is not preloadable, so a preloaded-only load of it fails. l1 is preloadable, and the
        // preload posted after its load has run during the replies above, so that ad is served.
        loader.loadAd(unit("l2", null, false), listener, true);
        loader.loadAd(unit("l1", null, true), listener, true);

        // Five entries: the first failure, l1 and l2 from the network, the l2 failure, and l1's
        // preloaded Advert.
        assertEquals(5, got.size());
        assertEquals(app.getString(R.string.m4399ad_error_no_preloaded_ad), got.get(3));
        assertTrue(got.get(4) instanceof Advert);
    }

    @Test
    public void twoArgumentLoadAdSkipsTheCoolDown() {
        // Loading u1 twice in a row succeeds both times, while the three-argument form with false
        // refused the second c1.
        loader.loadAd(unit("u1", null, false), listener);
        reply();
        loader.loadAd(unit("u1", null, false), listener);
        reply();
        assertEquals(2, got.size());
        assertTrue(got.get(0) instanceof Advert);
        assertTrue(got.get(1) instanceof Advert);
    }

    @Test
    public void preloadKeepsOneAdUntilTakenOrReleased() {
        // Both preloads are answered when reply() idles the looper.
        MaterialLoader.preload("u1", new AdRequest(null));
        MaterialLoader.preload("u2", new AdRequest(null));
        reply();
        assertNotNull(MaterialLoader.getPreloadedAd(unit("u1", null, true)));
        // getPreloadedAd takes the ad out of the cache, so a second call for u1 finds none.
        assertNull(MaterialLoader.getPreloadedAd(unit("u1", null, true)));

        MaterialLoader.release();
        // u2's ad was never taken, and release drops it.
        assertNull(MaterialLoader.getPreloadedAd(unit("u2", null, true)));
    }

    @Test
    public void resetDropsTheReplyInFlight() {
        loader.loadAd(unit("r1", null, false), listener, false);
        // reset runs before the posted reply, so the listener gets nothing when that reply
        // arrives.
        loader.reset();
        reply();
        assertTrue(got.isEmpty());
    }
}
