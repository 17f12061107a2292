/*
 * Stand-in for the ad SDK (the ad service cannot be had here; written from the app's calls):
 * it never has an ad, so every splash load fails with a "no ad" error and the splash closes.
 * TTAdConfig: the app's id and name given at init.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private String mAppId;
    private String mAppName;

    private TTAdConfig() {
    }

    public static class Builder {
        private final TTAdConfig mConfig = new TTAdConfig();

        public Builder appId(String appId) {
            mConfig.mAppId = appId;
            return this;
        }

        public Builder appName(String appName) {
            mConfig.mAppName = appName;
            return this;
        }

        public TTAdConfig build() {
            return mConfig;
        }
    }
}
