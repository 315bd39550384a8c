package cn.m4399.ad.support;

/**
 * Receives the result of an asynchronous step.
 */
public interface e<T> {
    void a(Result<T> result);
}
