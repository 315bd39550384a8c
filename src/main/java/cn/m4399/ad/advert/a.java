package cn.m4399.ad.advert;

import android.content.Context;

/**
 * The SDK's state: the application context and whether init has completed.
 */
public class a {
    private static final a INSTANCE = new a();

    private Context context;
    private boolean initialised;

    public static a i() {
        return INSTANCE;
    }

    /**
     * Starts an init: keeps the application context. The SDK counts as initialised only after b().
     */
    public void a(Context context) {
        this.context = context.getApplicationContext();
        initialised = false;
    }

    /**
     * Marks the init started by a(Context) as complete.
     */
    public void b() {
        initialised = true;
    }

    public Context c() {
        return context;
    }

    /**
     * @return whether the SDK is initialised.
     */
    public boolean p() {
        return initialised;
    }

    /**
     * @return whether loaded ads of preloadable units are followed by a preload: always here.
     */
    public boolean s() {
        return true;
    }
}
