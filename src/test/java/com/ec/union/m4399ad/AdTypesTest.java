/*
 * Drives each ad type, Splash, Interstitial, RewardVideo, FullVideo and Feed, as a host would and
 * checks the ordered strings Host records, along with the container's children and the latest
 * dialog. setUp stocks material for a unit named after the running test and starts Entry with
 * appId 1001, so each test loads a fresh unit. Callbacks wait on the main looper, so a test
 * settles on an event before checking it. Host.tapAndEnd performs the user's tap on the ad and the
 * press of its button.
 */
package com.ec.union.m4399ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ec.union.ad.sdk.platform.IECAd;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import cn.m4399.ad.advert.material.MaterialRequest;

/**
 * Each ad type as the host drives it, loading through the union ad SDK's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTypesTest {
    /**
     * Gives the running method's name, which setUp uses as the ad unit id.
     */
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
        MaterialRequest.stock(pos, "4399");
        // A separate Host starts the entry, so init callbacks stay out of host.events and the
        // lists below hold ad events only.
        new Host().startEntry(new JSONObject().put("appId", "1001"));
        // setup() takes the Activity through create, start and resume, so views can be attached
        // and dialogs shown.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private static View window() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed latest dialog counts as no window, so null here means the ad's window was
        // closed.
        return dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    @Test
    public void splashShowsOnceAndReportsItsEvents() throws Exception {
        Splash splash = new Splash();
        splash.show(activity, container, pos, extra, host);
        // A second show while the first is pending is expected to fail with -1, the first event,
        // and to add no view.
        splash.show(activity, container, pos, extra, host);
        host.settleOn("show");
        assertEquals(1, container.getChildCount());

        // The tap gives click and the button gives dismissed, after which the splash has removed
        // its view.
        Host.tapAndEnd(container);
        assertEquals(0, container.getChildCount());
        // "unknown" was never stocked, so this splash fails, which is the fifth event.
        new Splash().show(activity, container, "unknown", extra, host);
        Host.settle(() -> host.events.size() == 5);
        assertEquals(Arrays.asList("failed -1", "show", "click", "dismissed", "failed -1"), host.events);
    }

    @Test
    public void interstitialShowsOnFirstLoadThenOnlyWhenReady() throws Exception {
        Interstitial ad = new Interstitial();
        // The first show loads and then shows, so ready comes before show.
        ad.show(activity, container, pos, extra, host);
        host.settleOn("show");
        Host.tapAndEnd(window());

        // Showing before the next ad is ready fails with -1, after which the ad becomes ready
        // again; settle waits for that sixth event.
        ad.show(activity, container, pos, extra, host);
        Host.settle(() -> host.events.size() == 6);
        // Once the ad is ready, show is recorded without any settle.
        ad.show(activity, container, pos, extra, host);
        assertEquals(Arrays.asList("ready", "show", "click", "dismissed", "failed -1", "ready", "show"), host.events);
        assertTrue(window() != null);

        // onDestroy closes the window that is showing.
        ad.onDestroy(activity);
        assertEquals(null, window());
    }

    @Test
    public void interstitialLoadsAgainAfterAFailedFirstLoad() throws Exception {
        // Waits for the SDK to be initialised, so the load below starts against a completed init.
        Host.settle(() -> com.ec.union.m4399ad.Config.AD_IS_INIT_COMPLETE);
        ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Interstitial ad = new Interstitial();
        // Without a network this first load fails with -1.
        ad.show(activity, container, pos, extra, host);

        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network back, a second show loads again and shows, so a failed first load does
        // not block later ones.
        ad.show(activity, container, pos, extra, host);
        host.settleOn("show");
        assertEquals(Arrays.asList("failed -1", "ready", "show"), host.events);
    }

    /**
     * A video ad shown before it is loaded, then loaded, shown and closed at once, then shown again.
     */
    private void loadShowAndCloseAtOnce(IECAd ad) throws Exception {
        // Showing before load fails with 110, the first event.
        ad.show(activity, container, pos, extra, host);
        ad.load(activity, container, pos, extra, host);
        host.settleOn("ready");
        assertTrue(ad.isReady());

        // The ad shows and is tapped and closed at once, after which it is no longer ready, so the
        // next show fails with -1.
        ad.show(activity, container, pos, extra, host);
        Host.tapAndEnd(window());
        assertFalse(ad.isReady());
        ad.show(activity, container, pos, extra, host);
        assertEquals(Arrays.asList("failed 110", "ready", "show", "click", "dismissed", "failed -1"), host.events);
    }

    @Test
    public void rewardVideoLoadsShowsAndRewardsOnlyAVideoPlayedToItsEnd() throws Exception {
        RewardVideo ad = new RewardVideo();
        loadShowAndCloseAtOnce(ad);
        // The next advert loads after the close. Played to its end, it pays the reward.
        Host.settle(ad::isReady);
        ad.show(activity, container, pos, extra, host);
        // Advancing the main looper's clock by 15 s runs the video to its end, so reward comes
        // before the tap.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        Host.tapAndEnd(window());
        // Entries 6 to 9 follow the six that loadShowAndCloseAtOnce recorded.
        assertEquals(Arrays.asList("show", "reward", "click", "dismissed"), host.events.subList(6, 10));
    }

    @Test
    public void fullVideoLoadsAndShowsUntilClosed() throws Exception {
        // The full video runs the same sequence, with no reward part.
        loadShowAndCloseAtOnce(new FullVideo());
    }

    /**
     * A 1080 by 1920 dp screen at mdpi, where one dp is one pixel, so the expected sizes are in
     * pixels.
     */
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    @Test
    public void feedLaysOutFromThePercentagesAndEmptiesOnClose() throws Exception {
        Feed feed = new Feed();
        // Hidden before show, so the container is expected to stay GONE after the ad shows.
        feed.setVisibility(false);
        feed.show(activity, container, pos, new JSONObject().put("YOffsetPercent", "10"), host);
        // The feed adds one view to the container, and that view's first child carries
        // RelativeLayout params.
        View hostLayout = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hostLayout.getLayoutParams();
        // The width fills the 1080 px screen; the height and bottom margin are the values the feed
        // derives for this screen and a YOffsetPercent of 10.
        assertEquals(Arrays.asList(1080, 607, 131), Arrays.asList(params.width, params.height, params.bottomMargin));

        host.settleOn("show");
        assertEquals(View.GONE, container.getVisibility());
        // setVisibility(true) after show makes the container visible at once.
        feed.setVisibility(true);
        assertEquals(View.VISIBLE, container.getVisibility());

        // Tapping and then closing empties the container.
        Host.tapAndEnd(container);
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("ready", "show", "click", "dismissed"), host.events);
        feed.onDestroy(activity);
    }
}
