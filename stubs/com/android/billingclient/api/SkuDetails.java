/* Stand-in for Google Play Billing (not served here). */
package com.android.billingclient.api;

import com.google.gson.Gson;

/**
 * getOriginalJson gives Gson of three fields, not Play's full product JSON.
 */
public class SkuDetails {
	private final String productId;
	private final long priceAmountMicros;
	private final String priceCurrencyCode;

	SkuDetails(String productId, long priceAmountMicros, String priceCurrencyCode) {
		this.productId = productId;
		this.priceAmountMicros = priceAmountMicros;
		this.priceCurrencyCode = priceCurrencyCode;
	}

	public String getSku() {
		return productId;
	}

	public long getPriceAmountMicros() {
		return priceAmountMicros;
	}

	public String getPriceCurrencyCode() {
		return priceCurrencyCode;
	}

	public String getOriginalJson() {
		return new Gson().toJson(this);
	}
}
