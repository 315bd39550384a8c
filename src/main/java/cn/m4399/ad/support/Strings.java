package cn.m4399.ad.support;

/**
 * Texts of the SDK's string resources.
 */
public class Strings {
    public static String get(int resId) {
        return cn.m4399.ad.advert.a.i().c().getString(resId);
    }
}
