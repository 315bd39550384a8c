/*
 * Stand-in for the 4399 union ad SDK, an ad service that is not rebuilt here. Its ads load through
 * the 4399 ad SDK's MaterialLoader and show plain placeholders.
 */
package com.mob4399.adunion;

public class AdUnionParams {
    private final String appId;
    private final boolean debug;

    private AdUnionParams(Builder builder) {
        this.appId = builder.appId;
        this.debug = builder.debug;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private final String appId;
        private boolean debug;

        public Builder(String appId) {
            this.appId = appId;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AdUnionParams build() {
            return new AdUnionParams(this);
        }
    }
}
