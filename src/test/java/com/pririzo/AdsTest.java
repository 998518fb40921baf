/*
 * Checks the ad calls through UBridge on a launched activity: banner placement, animation and
 * removal; the interstitial and rewarded callbacks to the game; native ad gravity; the ad
 * inspector log; and the noAds flag turning banner and interstitial off while rewarded ads stay.
 */
package com.pririzo;

import static org.junit.Assert.*;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;

import java.util.List;

public class AdsTest extends LaunchedAppTest {
	View shown(Class<? extends View> type) {
		// Searches the direct children of the content frame, where addContentView puts ad views;
		// returns null when no view of that type is shown.
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (type.isInstance(content.getChildAt(i))) {
				return content.getChildAt(i);
			}
		}
		return null;
	}

	static int gravity(View view) {
		return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
	}

	@Test
	public void bannerSlidesInAtTheTopAndHides() {
		UBridge.ShowBanner(true, "top");
		View banner = shown(AdView.class);
		// "top" gives TOP plus the banner's CENTER_HORIZONTAL.
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, gravity(banner));
		assertNotNull(banner.getAnimation());
		UBridge.HideBanner();
		assertNull(shown(AdView.class));
	}

	@Test
	public void interstitialShowsAndTellsTheGameWhenClosed() {
		assertTrue(UBridge.IsInterstitialAdAvailableForTag("level_end"));
		UBridge.ShowInterstitialAdForTag("level_end");
		assertEquals(List.of("level_end"), received("callback_interstitialAdClosed"));
		// Available again after closing, because the dismiss callback loaded a new ad.
		assertTrue(UBridge.IsInterstitialAdAvailableForTag("level_end"));
	}

	@Test
	public void rewardedAdRewardsThenCloses() {
		assertTrue(UBridge.IsIncentivizedAdAvailableForTag("bonus"));
		UBridge.ShowIncentivizedAdForTag("bonus");
		assertEquals(List.of("bonus"), received("callback_incentivizedAdRewarded"));
		assertEquals(List.of("bonus"), received("callback_incentivizedAdClosed"));
	}

	@Test
	public void nativeAdShowsAtPositionAndAlignmentAndHides() {
		assertTrue(UBridge.IsNativeAdReady());
		UBridge.ShowNativeAd("bottom", Gravity.RIGHT);
		// Gravity.RIGHT is OR-ed in as the alignment.
		assertEquals(Gravity.BOTTOM | Gravity.RIGHT, gravity(shown(NativeAdView.class)));
		UBridge.HideNativeAd();
		assertNull(shown(NativeAdView.class));
	}

	@Test
	public void adDebuggerOpensTheAdInspector() {
		UBridge.ShowAdDebugger();
		assertTrue(logs("MobileAds").contains("ad inspector opened"));
	}

	@Test
	public void noAdsTurnsBannerAndInterstitialOff() {
		// Stored as "true", which AdmobAdService reads back on every check.
		activity.setUserLocalData("noAds", true);
		UBridge.ShowBanner(false, "bottom");
		assertNull(shown(AdView.class));
		assertFalse(UBridge.IsInterstitialAdAvailableForTag("level_end"));
		assertTrue(UBridge.IsIncentivizedAdAvailableForTag("bonus"));
	}
}
