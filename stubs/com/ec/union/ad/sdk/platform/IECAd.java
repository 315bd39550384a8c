/*
 * Stand-in for the EC union ad SDK, the host program that loads this plug-in; it is not rebuilt.
 * One ad type of a platform, driven by the host with the activity's life cycle.
 */
package com.ec.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import org.json.JSONObject;

public interface IECAd {
    void show(Activity activity, ViewGroup container, String posId, JSONObject extraData, IECAdListener adListener);

    void load(Activity activity, ViewGroup container, String posId, JSONObject extraData, IECAdListener adListener);

    boolean isReady();

    void setVisibility(boolean visible);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onConfigurationChanged(Activity activity, Configuration newConfig);
}
