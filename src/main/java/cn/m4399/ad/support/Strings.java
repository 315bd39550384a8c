/*
 * Looks up a string resource through the context SdkState holds; before startInit there is no
 * context and the call fails.
 */
package cn.m4399.ad.support;

import cn.m4399.ad.advert.SdkState;

/**
 * Texts of the SDK's string resources.
 */
public class Strings {
    public static String get(int resId) {
        return SdkState.getInstance().getContext().getString(resId);
    }
}
