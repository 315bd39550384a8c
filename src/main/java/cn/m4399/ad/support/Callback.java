/*
 * Single-method callback through which the ad request and the preload hand back a Result.
 */
package cn.m4399.ad.support;

/**
 * Receives the result of an asynchronous step.
 */
public interface Callback<T> {
    void onResult(Result<T> result);
}
