/* Stand-in for Google Mobile Ads (not served here). */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
	public static void initialize(Context context) {
		Log.i("MobileAds", "initialized");
	}

	public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
		Log.i("MobileAds", "ad inspector opened");
		// Closes at once with a null error.
		listener.onAdInspectorClosed(null);
	}
}
