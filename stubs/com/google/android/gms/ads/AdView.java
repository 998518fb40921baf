/* Stand-in for Google Mobile Ads (not served here): a loaded banner is a solid placeholder with the word "Ad". */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		TextView placeholder = new TextView(getContext());
		placeholder.setText("Ad");
		placeholder.setTextColor(Color.WHITE);
		placeholder.setBackgroundColor(Color.rgb(21, 101, 192));
		placeholder.setGravity(Gravity.CENTER);
		addView(placeholder, LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density));
	}
}
