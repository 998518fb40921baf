/*
 * Runs the main bridge calls in a row as a walk-through, printing values and logs to standard
 * output rather than asserting.
 */
package com.pririzo;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class GameExample extends LaunchedAppTest {
	@Test
	public void play() {
		ShadowLog.stream = System.out;
		System.out.println("GetChannel: " + UBridge.GetChannel() + ", GetTag: " + UBridge.GetTag() + ", GetUDID: " + UBridge.GetUDID());
		UBridge.SyncNetIapProducts("coins_100#%#no_ads");
		// Lets the sync finish on the main looper before the buy.
		idle();
		UBridge.RequestBuy("coins_100");
		UBridge.AnalyticsCustom("level_end", "level#%#3#%#stars#%#2");
		UBridge.ShowBanner(true, "bottom");
		System.out.println("IsInterstitialAdAvailableForTag: " + UBridge.IsInterstitialAdAvailableForTag("level_end"));
		UBridge.ShowIncentivizedAdForTag("bonus");
		UBridge.Login();
		idle();
		UBridge.QuitApp();
	}
}
