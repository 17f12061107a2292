/*
 * Stand-in for the ad SDK (the ad service cannot be had here; written from the app's calls):
 * it never has an ad, so every splash load fails with a "no ad" error and the splash closes.
 * AdSlot: the request of one ad (code id and accepted sizes).
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String mCodeId;
    private float mExpressViewWidth;
    private float mExpressViewHeight;
    private int mImageWidth;
    private int mImageHeight;

    private AdSlot() {
    }

    public static class Builder {
        private final AdSlot mAdSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mAdSlot.mCodeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            mAdSlot.mExpressViewWidth = width;
            mAdSlot.mExpressViewHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            mAdSlot.mImageWidth = width;
            mAdSlot.mImageHeight = height;
            return this;
        }

        public AdSlot build() {
            return mAdSlot;
        }
    }
}
