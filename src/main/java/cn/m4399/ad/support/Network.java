/*
 * Asks the system ConnectivityManager, reached through the context SdkState keeps, whether the
 * active network is connected.
 */
package cn.m4399.ad.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.m4399.ad.advert.SdkState;

/**
 * The network's state.
 */
public class Network {
    /**
     * @return whether the device has a connected network.
     */
    public static boolean isConnected() {
        // Needs SdkState.startInit first: without a stored context, getContext returns null and
        // this line throws.
        ConnectivityManager manager = (ConnectivityManager) SdkState.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, info is null and the answer is false; the tests clear the active
        // network to reach this.
        return info != null && info.isConnected();
    }
}
