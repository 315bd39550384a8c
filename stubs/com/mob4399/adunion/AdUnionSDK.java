/*
 * Stand-in for the 4399 union ad SDK, an ad service that is not rebuilt here. Its ads load through
 * the 4399 ad SDK's MaterialLoader and show plain placeholders.
 */
package com.mob4399.adunion;

import android.content.Context;

import cn.m4399.ad.R;
import cn.m4399.ad.advert.SdkState;
import cn.m4399.ad.support.Logger;
import cn.m4399.ad.support.Network;
import cn.m4399.ad.support.Strings;
import com.mob4399.adunion.listener.OnAuInitListener;

public class AdUnionSDK {

    /**
     * Initialises the 4399 ad SDK and answers from a worker thread, as a network SDK does.
     */
    public static void init(Context context, AdUnionParams params, final OnAuInitListener listener) {
        Logger.debug("Init app %s, debug %s", params.getAppId(), params.isDebug());
        SdkState.getInstance().startInit(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (Network.isConnected()) {
                    SdkState.getInstance().completeInit();
                    listener.onSucceed();
                } else {
                    listener.onFailed(Strings.get(R.string.m4399ad_error_no_network));
                }
            }
        }).start();
    }
}
