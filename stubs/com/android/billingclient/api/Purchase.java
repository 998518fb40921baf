/* Stand-in for Google Play Billing (not served here). */
package com.android.billingclient.api;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

/**
 * Its state is always PURCHASED; the real class can also report PENDING.
 */
public class Purchase {
	public static final class PurchaseState {
		public static final int PURCHASED = 1;
	}

	private final String productId;
	private final String orderId;
	private final String purchaseToken;

	Purchase(String productId, String orderId, String purchaseToken) {
		this.productId = productId;
		this.orderId = orderId;
		this.purchaseToken = purchaseToken;
	}

	public int getPurchaseState() {
		return PurchaseState.PURCHASED;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	public List<String> getSkus() {
		return Collections.singletonList(productId);
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOriginalJson() {
		return new Gson().toJson(this);
	}
}
