/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): fills each request at once. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A loaded banner is a plain solid placeholder with the word "Ad".
 */
public class AdView extends FrameLayout {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(21, 101, 192));
        placeholder.setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        addView(placeholder, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density), Gravity.CENTER));
    }

    public void destroy() {
        removeAllViews();
    }
}
