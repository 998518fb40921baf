/*
 * Checks the analytics calls that reach Firebase and Adjust by searching their logged output:
 * custom events built from a #%#-joined list of keys and values, single-value and progression
 * events, Adjust events by token, and a new push token.
 */
package com.pririzo;

import static org.junit.Assert.*;

import com.pririzo.firebase.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AnalyticsTest extends LaunchedAppTest {
	@Test
	public void customEventWithAndWithoutParams() {
		UBridge.AnalyticsCustom("level_start", "");
		// Keys and values alternate: "score#%#120#%#stars#%#3" gives score=120 and stars=3.
		UBridge.AnalyticsCustom("level_end", "score#%#120#%#stars#%#3");
		// A key with an empty value is kept and logged as score=.
		UBridge.AnalyticsCustom("level_fail", "score#%#");
		String events = logs("FirebaseAnalytics");
		assertTrue(events.contains("level_start Bundle[{}]"));
		assertTrue(events.contains("level_end ") && events.contains("score=120") && events.contains("stars=3"));
		assertTrue(events.contains("level_fail Bundle[{score=}]"));
	}

	@Test
	public void singleParamAndProgressionEvents() {
		UBridge.AnalyticsCustomSingleParam("shop_open", "daily");
		UBridge.AddProgressionEvent(7, "forest", "start", "hard");
		String events = logs("FirebaseAnalytics");
		assertTrue(events.contains("shop_open Bundle[{value=daily}]"));
		assertTrue(events.contains("progression ") && events.contains("levelIdx=7") && events.contains("chapterId=forest")
				&& events.contains("step=start") && events.contains("diff=hard"));
	}

	@Test
	public void adjustEventWithToken() {
		UBridge.AnalyticsCustomWithEventToken("tutorial_done", "ev42x");
		assertTrue(logs("Adjust").contains("event: token ev42x"));
	}

	@Test
	public void newPushTokenReachesAdjust() {
		// Calls onNewToken on a created service directly, as if Firebase had issued a token.
		Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-token-1");
		assertTrue(logs("Adjust").contains("push token: fcm-token-1"));
	}
}
