/*
 * Process-wide singleton holding the application context and an init flag. startInit must run
 * before getContext, Network.isConnected or Strings.get, because they all read the context it
 * stores. isInitialised stays false until completeInit follows.
 */
package cn.m4399.ad.advert;

import android.content.Context;

/**
 * The SDK's state: the application context and whether init has completed.
 */
public class SdkState {
    private static final SdkState INSTANCE = new SdkState();

    private Context context;
    private boolean initialised;

    public static SdkState getInstance() {
        return INSTANCE;
    }

    /**
     * Starts an init: keeps the application context. The SDK counts as initialised only after
     * completeInit().
     */
    public void startInit(Context context) {
        // Keeping the application context rather than the one passed in means the singleton never
        // holds an Activity.
        this.context = context.getApplicationContext();
        // A second startInit clears the flag, so a re-init counts as not initialised until it
        // completes; the tests use this to get the not-initialised error.
        initialised = false;
    }

    /**
     * Marks the init started by startInit(Context) as complete.
     */
    public void completeInit() {
        initialised = true;
    }

    public Context getContext() {
        return context;
    }

    /**
     * @return whether the SDK is initialised.
     */
    public boolean isInitialised() {
        return initialised;
    }

    /**
     * @return whether loaded ads of preloadable units are followed by a preload: always here.
     */
    public boolean isPreloadEnabled() {
        return true;
    }
}
