/*
 * Plays the host app for the tests and HostExample. It implements the platform's init and ad
 * listeners and Entry's init listener, turning each callback into a short string in events and
 * printing it together with any detail. startEntry loads Entry by reflection and inits it. settle
 * and settleOn let a test wait on the main looper, and tapAndEnd acts as the user.
 */
package com.ec.union.m4399ad;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ad.sdk.platform.IECInitListener;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part for the tests and the example: starts the platform and records, and prints,
 * every callback as it comes.
 */
class Host implements IECInitListener, IECAdListener, Entry.SisanjiujiuunionIAdInitListener {
    /**
     * Kept in arrival order; tests compare it with whole expected lists or sublists.
     */
    final List<String> events = new ArrayList<>();

    /**
     * Creates the platform's entry by class name, as a host loads a platform, and inits it.
     */
    BaseEntry startEntry(JSONObject initParams) throws Exception {
        // The class must have a no-argument constructor that can be called here.
        BaseEntry entry = (BaseEntry) Class.forName("com.ec.union.m4399ad.Entry").getDeclaredConstructor().newInstance();
        // attach runs before onApplicationCreate, so the params and this listener are in place
        // when the init reports.
        entry.attach(RuntimeEnvironment.getApplication(), initParams, this);
        entry.onApplicationCreate();
        return entry;
    }

    /**
     * Runs the main looper until done holds, for 5 s at most, while the SDK's worker thread answers.
     */
    static void settle(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of idle plus a 10 ms sleep make the 5 s. done is checked before each round,
        // so the call returns at once when done already holds. On timeout it returns silently and
        // leaves the caller's assert to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    void settleOn(String event) throws InterruptedException {
        // Matches a whole recorded string such as "failed -1", not a prefix.
        settle(() -> events.contains(event));
    }

    /**
     * Taps the ad placeholder under root, then presses its button ("Close" or "Skip").
     */
    static void tapAndEnd(View root) {
        // root must contain a Button; otherwise end is null and the next line throws a
        // NullPointerException.
        Button end = button(root);
        ((View) end.getParent()).performClick();
        end.performClick();
    }

    /**
     * Depth-first search that returns the first Button in child order.
     */
    private static Button button(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        // The loop condition also covers views that are not ViewGroups, which have no children to
        // search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void record(String event, Object detail) {
        events.add(event);
        // Only the printout gets the detail; events keep the bare string so tests can match it
        // exactly.
        System.out.println(detail == null ? event : event + " " + detail);
    }

    @Override
    public void onSuccess() {
        record("init success", null);
    }

    @Override
    public void onFail(ECAdError error) {
        // The error code becomes part of the event, giving strings such as "init fail 111".
        record("init fail " + error.getCode(), error);
    }

    @Override
    public void onFail(String message) {
        // Entry's own listener reports failure as a message, which is kept after a colon.
        record("init fail: " + message, null);
    }

    @Override
    public void onAdReady() {
        record("ready", null);
    }

    @Override
    public void onAdShow() {
        record("show", null);
    }

    @Override
    public void onAdClick() {
        record("click", null);
    }

    @Override
    public void onAdDismissed() {
        record("dismissed", null);
    }

    @Override
    public void onAdReward() {
        record("reward", null);
    }

    @Override
    public void onAdFailed(ECAdError error) {
        // The code is appended the same way, as in "failed 110".
        record("failed " + error.getCode(), error);
    }
}
