/*
 * Stand-in for the EC union ad SDK, the host program that loads this plug-in; it is not rebuilt.
 * A platform's entry: the host creates it by class name, attaches the init data and calls its hooks.
 */
package com.ec.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public abstract class BaseEntry {
    protected String sdkNm;
    protected String sdkVer;
    protected String[] sdkPermission;

    protected Context mContext;
    protected JSONObject mInitParams;
    protected IECInitListener mInitListener;

    /**
     * What the host hands the platform before it calls onApplicationCreate.
     */
    public void attach(Context context, JSONObject initParams, IECInitListener initListener) {
        this.mContext = context;
        this.mInitParams = initParams;
        this.mInitListener = initListener;
    }

    public abstract void onApplicationCreate();

    public abstract void onActivityCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);
}
