/* Stand-in for Google Play Billing, not served here. It answers unpaid: only a test's addProduct and payNextPurchase change that. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps products and owned purchases in static collections shared by every client, and posts every
 * callback to the main looper.
 */
public class BillingClient {
	public static final class BillingResponseCode {
		public static final int SERVICE_TIMEOUT = -3;
		public static final int OK = 0;
		public static final int USER_CANCELED = 1;
		public static final int BILLING_UNAVAILABLE = 3;
		public static final int DEVELOPER_ERROR = 5;
		public static final int ERROR = 6;
		public static final int ITEM_ALREADY_OWNED = 7;
	}

	public static final class SkuType {
		public static final String INAPP = "inapp";
	}

	static final Map<String, SkuDetails> products = new HashMap<>();
	static final List<Purchase> owned = new ArrayList<>();
	static boolean nextPurchasePaid;
	static int orders;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private PurchasesUpdatedListener purchasesUpdatedListener;
	private boolean ready;

	public static void addProduct(String sku, long priceAmountMicros, String priceCurrencyCode) {
		products.put(sku, new SkuDetails(sku, priceAmountMicros, priceCurrencyCode));
	}

	public static void payNextPurchase() {
		nextPurchasePaid = true;
	}

	public static BillingClient newBuilder(Context context) {
		return new BillingClient();
	}

	public BillingClient setListener(PurchasesUpdatedListener listener) {
		purchasesUpdatedListener = listener;
		return this;
	}

	public BillingClient enablePendingPurchases() {
		return this;
	}

	public BillingClient build() {
		return this;
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * Setup always succeeds here and onBillingServiceDisconnected is never called, while the real
	 * client can report failure codes or disconnect.
	 */
	public void startConnection(BillingClientStateListener listener) {
		mainHandler.post(() -> {
			ready = true;
			listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
		});
	}

	public void endConnection() {
		ready = false;
	}

	public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
		List<SkuDetails> found = new ArrayList<>();
		for (String sku : params.skus) {
			if (products.containsKey(sku)) {
				found.add(products.get(sku));
			}
		}
		mainHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
	}

	public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
		List<Purchase> unconsumed = new ArrayList<>(owned);
		mainHandler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), unconsumed));
	}

	public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
		boolean consumed = owned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
		int code = consumed ? BillingResponseCode.OK : BillingResponseCode.ERROR;
		mainHandler.post(() -> listener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
	}

	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		// Without payNextPurchase the flow reports USER_CANCELED instead of showing Play's
		// purchase screen, and the returned result is always OK.
		if (!nextPurchasePaid) {
			mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
		} else {
			nextPurchasePaid = false;
			orders++;
			Purchase purchase = new Purchase(params.skuDetails.getSku(), "GPA.0000-" + orders, "token-" + orders);
			owned.add(purchase);
			mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
					new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase)));
		}
		return new BillingResult(BillingResponseCode.OK);
	}
}
