/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): fills each request at once. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A native ad shows as a plain solid placeholder behind its headline view.
 */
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
