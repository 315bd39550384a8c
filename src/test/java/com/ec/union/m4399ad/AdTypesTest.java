package com.ec.union.m4399ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.m4399.ad.advert.material.d;

/**
 * Each ad type as the host drives it, loading through the union ad SDK's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTypesTest {
    @Rule
    public final TestName name = new TestName();
    private final Host host = new Host();
    private final JSONObject extra = new JSONObject();
    private Activity activity;
    private FrameLayout container;
    private String pos;

    @Before
    public void setUp() throws Exception {
        // A unit of its own for each test, clear of the loader's cool-down
        pos = name.getMethodName();
        d.stock(pos, "4399");
        new Host().startEntry(new JSONObject().put("appId", "1001"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private static View window() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    @Test
    public void splashShowsOnceAndReportsItsEvents() throws Exception {
        Splash splash = new Splash();
        splash.show(activity, container, pos, extra, host);
        splash.show(activity, container, pos, extra, host);
        host.settleOn("show");
        assertEquals(1, container.getChildCount());

        Host.tapAndEnd(container);
        assertEquals(0, container.getChildCount());
        new Splash().show(activity, container, "unknown", extra, host);
        Host.settle(() -> host.events.size() == 5);
        assertEquals(Arrays.asList("failed -1", "show", "click", "dismissed", "failed -1"), host.events);
    }

    @Test
    public void interstitialShowsOnFirstLoadThenOnlyWhenReady() throws Exception {
        Interstitial ad = new Interstitial();
        ad.show(activity, container, pos, extra, host);
        host.settleOn("show");
        Host.tapAndEnd(window());

        ad.show(activity, container, pos, extra, host);
        Host.settle(() -> host.events.size() == 6);
        ad.show(activity, container, pos, extra, host);
        assertEquals(Arrays.asList("ready", "show", "click", "dismissed", "failed -1", "ready", "show"), host.events);
        assertTrue(window() != null);

        ad.onDestroy(activity);
        assertEquals(null, window());
    }

    @Test
    public void rewardVideoLoadsShowsAndRewardsOnClose() throws Exception {
        RewardVideo ad = new RewardVideo();
        ad.show(activity, container, pos, extra, host);
        ad.load(activity, container, pos, extra, host);
        host.settleOn("ready");
        assertTrue(ad.isReady());

        ad.show(activity, container, pos, extra, host);
        Host.tapAndEnd(window());
        assertFalse(ad.isReady());
        ad.show(activity, container, pos, extra, host);
        assertEquals(Arrays.asList("failed 110", "ready", "show", "click", "dismissed", "reward", "failed -1"),
                host.events);
        // The next advert loads after the close.
        Host.settle(ad::isReady);
        assertTrue(ad.isReady());
    }

    @Test
    public void fullVideoLoadsAndShowsUntilClosed() throws Exception {
        FullVideo ad = new FullVideo();
        ad.show(activity, container, pos, extra, host);
        ad.load(activity, container, pos, extra, host);
        host.settleOn("ready");
        assertTrue(ad.isReady());

        ad.show(activity, container, pos, extra, host);
        Host.tapAndEnd(window());
        assertFalse(ad.isReady());
        ad.show(activity, container, pos, extra, host);
        assertEquals(Arrays.asList("failed 110", "ready", "show", "click", "dismissed", "failed -1"), host.events);
    }

    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    @Test
    public void feedLaysOutFromThePercentagesAndEmptiesOnClose() throws Exception {
        Feed feed = new Feed();
        feed.setVisibility(false);
        feed.show(activity, container, pos, new JSONObject().put("YOffsetPercent", "10"), host);
        View hostLayout = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hostLayout.getLayoutParams();
        assertEquals(Arrays.asList(1080, 607, 131), Arrays.asList(params.width, params.height, params.bottomMargin));

        host.settleOn("show");
        assertEquals(View.GONE, container.getVisibility());
        feed.setVisibility(true);
        assertEquals(View.VISIBLE, container.getVisibility());

        Host.tapAndEnd(container);
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("ready", "show", "click", "dismissed"), host.events);
        feed.onDestroy(activity);
    }
}
