/* Stand-in for Google Mobile Ads (not served here). */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
	NativeAd.OnNativeAdLoadedListener listener;

	/**
	 * Calls the listener at once, synchronously; loading never fails.
	 */
	public void loadAd(AdRequest request) {
		listener.onNativeAdLoaded(new NativeAd());
	}

	public static class Builder extends AdLoader {
		public Builder(Context context, String adUnitId) {
		}

		public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
			this.listener = listener;
			return this;
		}

		public AdLoader build() {
			return this;
		}
	}
}
