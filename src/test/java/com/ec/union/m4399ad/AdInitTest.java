/*
 * Exercises Entry.adInit with Host as its listener, reading outcomes from the strings Host records
 * and from Config's AD_IS_INITING and AD_IS_INIT_COMPLETE flags. Both tests share those static
 * flags and run in name order, so the second test starts from the first one's success. A success
 * reaches the listener only after the main looper is idled, which Host.settleOn does.
 */
package com.ec.union.m4399ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

// The appId is static and never cleared: the walk, which starts without one, runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class AdInitTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host();

    @Test
    public void adInitWalksItsFourOutcomes() throws Exception {
        // No appId has been set yet, so this first call fails at once.
        Entry.adInit(app, host);

        // A separate Host starts the entry with appId 1001, so the callbacks from that start land
        // in its own list, not in host's.
        new Host().startEntry(new JSONObject().put("appId", "1001"));
        // Of these two quick calls, one is expected to be refused as initializing, and host later
        // gets one success.
        Entry.adInit(app, host);
        Entry.adInit(app, host);
        // Polls the flag up to 500 times at 10 ms without idling the main looper.
        for (int i = 0; i < 500 && !Config.AD_IS_INIT_COMPLETE; i++) {
            Thread.sleep(10);
        }
        // The SDK has answered, but the success waits for the main looper.
        assertEquals(Arrays.asList("init fail: The appid of 4399 union ad is null...",
                "init fail: The 4399 union ad is initializing..."), host.events);
        // settleOn idles the looper until the queued success is delivered.
        host.settleOn("init success");

        // With init complete, another call reports success again, which gives the fourth entry.
        Entry.adInit(app, host);
        assertEquals(Arrays.asList("init fail: The appid of 4399 union ad is null...",
                "init fail: The 4399 union ad is initializing...", "init success", "init success"), host.events);
    }

    @Test
    public void failedInitLetsTheNextCallRetry() throws Exception {
        new Host().startEntry(new JSONObject().put("appId", "1001"));
        // The first test, which runs first by name order, left this flag true; resetting it keeps
        // adInit from answering with the earlier success.
        Config.AD_IS_INIT_COMPLETE = false;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the retry can put the same network back.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the init is expected to fail with the no-network message.
        shadowOf(cm).setActiveNetworkInfo(null);

        Entry.adInit(app, host);
        host.settleOn("init fail: 4399 union ad init errorMsg: No network connection");
        // After a failure both flags are down, which lets the next adInit start over.
        assertTrue(!Config.AD_IS_INITING && !Config.AD_IS_INIT_COMPLETE);

        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network restored, the retry is expected to succeed.
        Entry.adInit(app, host);
        host.settleOn("init success");
        assertEquals(Arrays.asList("init fail: 4399 union ad init errorMsg: No network connection",
                "init success"), host.events);
    }
}
