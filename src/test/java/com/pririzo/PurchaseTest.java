/*
 * Checks purchases through UBridge against a test BillingClient that knows only gems.small, at
 * 990000 micros in USD; every test starts after syncing gems.small and gems.big.
 */
package com.pririzo;

import static org.junit.Assert.*;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class PurchaseTest extends LaunchedAppTest {
	@Before
	public void syncProducts() {
		BillingClient.addProduct("gems.small", 990000, "USD");
		UBridge.SyncNetIapProducts("gems.small#%#gems.big");
		idle();
	}

	@Test
	public void syncAnswersTheKnownProducts() {
		String products = received("callback_updateProductIdentifiers").get(0);
		assertTrue(products.contains("\"gems.small\""));
		// Unknown ids are left out of the product answer.
		assertFalse(products.contains("gems.big"));
	}

	@Test
	public void paidPurchaseIsConsumedTrackedAndCompleted() {
		BillingClient.payNextPurchase();
		UBridge.RequestBuy("gems.small");
		idle();
		assertTrue(received("callback_completeTransaction").get(0).contains("\"productId\":\"gems.small\""));
		// 990000 micros reaches Adjust as 0.99 USD under the purchase token.
		assertTrue(logs("Adjust").contains("token purchasetk, revenue 0.99 USD, order id GPA."));
		// A completed purchase also sets noAds, which turns banner and interstitial ads off.
		assertEquals("true", activity.localData().getString("noAds", null));
	}

	@Test
	public void unpaidOrUnknownPurchaseFails() {
		UBridge.RequestBuy("gems.small");
		UBridge.RequestBuy("gems.big");
		idle();
		// Without payNextPurchase the known product fails too; each failure carries an empty
		// message.
		assertEquals(List.of("", ""), received("callback_failedTransaction"));
		assertEquals(0, received("callback_completeTransaction").size());
	}
}
