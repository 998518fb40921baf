/* Stand-in for the Adjust SDK (not served here): it logs what it would send. */
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

public class Adjust {
	static final String TAG = "Adjust";

	public static void onCreate(AdjustConfig config) {
		Log.i(TAG, "start: app token " + config.appToken + ", " + config.environment);
	}

	public static void trackEvent(AdjustEvent event) {
		Log.i(TAG, "event: token " + event.eventToken + ", revenue " + event.revenue + " " + event.currency + ", order id " + event.orderId);
	}

	public static void setPushToken(String token, Context context) {
		Log.i(TAG, "push token: " + token);
	}
}
