/*
 * Starts the Adjust SDK in production mode with the app token from the "adjust" section of
 * yhconfig.json, keeps that section's purchase token, and reports purchases as revenue events
 * under it.
 */
package com.pririzo.adjust;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.google.gson.JsonObject;
import com.pririzo.config.YHConfigJson;

/** Adjust, started once with the "adjust" section of yhconfig.json. */
public class YHAdjustTrack {
	private static final YHAdjustTrack instance = new YHAdjustTrack();
	String purchaseToken;

	public static YHAdjustTrack getInstance() {
		return instance;
	}

	public void onCreate(Context context) {
		// A set purchase token marks Adjust as started, so later activity creations skip a second
		// start.
		if (purchaseToken != null) {
			return;
		}
		JsonObject config = YHConfigJson.getInstance(context).getBaseConfig("adjust", JsonObject.class);
		purchaseToken = config.get("purchaseToken").getAsString();
		Adjust.onCreate(new AdjustConfig(context, config.get("appToken").getAsString(), AdjustConfig.ENVIRONMENT_PRODUCTION));
	}

	public void trackPurchase(long priceAmountMicros, String currencyCode, String orderId) {
		AdjustEvent event = new AdjustEvent(purchaseToken);
		// Micros to units: 990000 micros becomes 0.99.
		event.setRevenue(priceAmountMicros / 1000000.0, currencyCode);
		event.setOrderId(orderId);
		Adjust.trackEvent(event);
	}
}
