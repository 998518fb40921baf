/* Stand-in for Google Mobile Ads (not served here): a native ad is a solid placeholder behind its headline. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeAdView extends FrameLayout {
	public NativeAdView(Context context) {
		super(context);
	}

	public void setHeadlineView(TextView view) {
		view.setTextColor(Color.WHITE);
	}

	public void setNativeAd(NativeAd nativeAd) {
		setBackgroundColor(Color.rgb(46, 125, 50));
	}
}
