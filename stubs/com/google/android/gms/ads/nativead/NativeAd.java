/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): fills each request at once. */
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public String getHeadline() {
        return "Ad";
    }

    public void destroy() {
    }
}
