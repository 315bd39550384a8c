package cn.m4399.ad.api;

/**
 * What callers hand to the loader to describe the ad they want.
 */
public interface AdPrototype {
}
