/*
 * Stand-in for the EC union ad SDK, the host program that loads this plug-in; it is not rebuilt.
 */
package com.ec.union.ad.sdk.platform;

public class ECAdError {
    private final int code;
    private final String msg;

    public ECAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * An error without a code of its own gets -1.
     */
    public ECAdError(String msg) {
        this(-1, msg);
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ECAdError{code=" + code + ", msg='" + msg + "'}";
    }
}
