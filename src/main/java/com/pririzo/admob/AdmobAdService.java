/*
 * Serves ads to the game activity. onCreate stores the activity and the ad unit ids, then starts
 * loading one interstitial, one rewarded and one native ad. Each full-screen ad is shown at most
 * once: showing clears its field, and the dismiss callback tells the game and loads the next.
 * Banner and native views are laid over the activity's content and removed on hide.
 */
package com.pririzo.admob;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.JsonObject;
import com.pririzo.BaseActivity;
import com.pririzo.config.YHConfigJson;
import com.pririzo.util.ActivityStackManager;

/** AdMob's ads, with yhconfig.json's "admob" ad unit ids. While noAds, only rewarded ads show. */
public class AdmobAdService {
	static final String TAG = "YH-AdmobAdService";
	private static final AdmobAdService instance = new AdmobAdService();

	/**
	 * Each of these fields holds at most one ready ad or one shown view; null means none is loaded
	 * or shown.
	 */
	BaseActivity mActivity;
	JsonObject mConfig;
	AdView bannerView;
	InterstitialAd interstitialAd;
	RewardedAd rewardedAd;
	NativeAd nativeAd;
	NativeAdView nativeAdView;

	public static AdmobAdService getInstance() {
		return instance;
	}

	public void onCreate(BaseActivity activity) {
		mActivity = activity;
		mConfig = YHConfigJson.getInstance(activity).getBaseConfig("admob", JsonObject.class);
		MobileAds.initialize(activity);
		loadInterstitial();
		loadRewarded();
		// The loaded native ad is kept in nativeAd and reused by each ShowNativeAd.
		new AdLoader.Builder(activity, id("nativeId")).forNativeAd(ad -> nativeAd = ad).build().loadAd(new AdRequest.Builder().build());
	}

	String id(String key) {
		// A key missing from the admob section makes get return null, and getAsString then throws.
		return mConfig.get(key).getAsString();
	}

	boolean noAds() {
		// Read on every call, so a noAds written by a purchase or setUserLocalData takes effect at
		// the next show; any stored value other than "true", ignoring case, counts as false.
		return Boolean.parseBoolean(mActivity.localData().getString("noAds", "false"));
	}

	static int verticalGravity(String position) {
		// Only "top" gives TOP; null or any other position gives BOTTOM.
		return "top".equals(position) ? Gravity.TOP : Gravity.BOTTOM;
	}

	static void remove(View view) {
		// A view never created or already detached is left alone, so hiding twice is harmless.
		if (view != null && view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	public void ShowBanner(boolean animated, String position) {
		if (noAds()) {
			return;
		}
		// Removes the previous banner first, so at most one banner is on screen.
		HideBanner();
		bannerView = new AdView(mActivity);
		bannerView.setAdSize(AdSize.BANNER);
		bannerView.setAdUnitId(id("bannerId"));
		bannerView.loadAd(new AdRequest.Builder().build());
		int gravity = verticalGravity(position);
		// Full width; "top" gives TOP | CENTER_HORIZONTAL.
		mActivity.addContentView(bannerView, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL));
		if (animated) {
			Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, gravity == Gravity.TOP ? -1 : 1, Animation.RELATIVE_TO_SELF, 0);
			slide.setDuration(300);
			bannerView.startAnimation(slide);
		}
	}

	public void HideBanner() {
		remove(bannerView);
	}

	void loadInterstitial() {
		InterstitialAd.load(mActivity, id("interstitialId"), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd ad) {
				interstitialAd = ad;
			}
		});
	}

	public boolean IsInterstitialAdAvailableForTag(String scene) {
		// scene does not choose the ad; one interstitial serves every scene.
		return interstitialAd != null && !noAds();
	}

	public void ShowInterstitialAdForTag(String scene) {
		if (!IsInterstitialAdAvailableForTag(scene)) {
			return;
		}
		interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				mActivity.SendMessageToUnity("callback_interstitialAdClosed", scene);
				// The next ad is loaded only after this one closes.
				loadInterstitial();
			}
		});
		InterstitialAd ad = interstitialAd;
		// Cleared before show, so the same ad can't show twice and availability reads false until
		// the reload lands.
		interstitialAd = null;
		ad.show(mActivity);
	}

	void loadRewarded() {
		RewardedAd.load(mActivity, id("rewardedId"), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
			@Override
			public void onAdLoaded(RewardedAd ad) {
				rewardedAd = ad;
			}
		});
	}

	public boolean IsIncentivizedAdAvailableForTag(String scene) {
		// noAds is not checked here.
		return rewardedAd != null;
	}

	public void ShowIncentivizedAdForTag(String scene) {
		if (rewardedAd == null) {
			return;
		}
		rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				mActivity.SendMessageToUnity("callback_incentivizedAdClosed", scene);
				loadRewarded();
			}
		});
		RewardedAd ad = rewardedAd;
		rewardedAd = null;
		// callback_incentivizedAdRewarded comes when the reward is earned,
		// callback_incentivizedAdClosed on dismiss; both carry scene.
		ad.show(mActivity, reward -> mActivity.SendMessageToUnity("callback_incentivizedAdRewarded", scene));
	}

	public void ShowNativeAd(String position, int align) {
		if (nativeAd == null || noAds()) {
			return;
		}
		HideNativeAd();
		nativeAdView = new NativeAdView(mActivity);
		TextView headline = new TextView(mActivity);
		headline.setText(nativeAd.getHeadline());
		nativeAdView.addView(headline);
		nativeAdView.setHeadlineView(headline);
		// The headline view is registered before the ad is set, so the SDK tracks this view as
		// showing nativeAd.
		nativeAdView.setNativeAd(nativeAd);
		// align is OR-ed with the vertical gravity: "bottom" with Gravity.RIGHT gives BOTTOM |
		// RIGHT.
		mActivity.addContentView(nativeAdView, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, verticalGravity(position) | align));
	}

	public boolean IsNativeAdReady() {
		return nativeAd != null;
	}

	public void HideNativeAd() {
		remove(nativeAdView);
	}

	public void ShowAdDebugger() {
		MobileAds.openAdInspector(mActivity, error -> Log.d(TAG, "ad inspector closed, error: " + error));
	}

	public void QuitApp() {
		HideBanner();
		HideNativeAd();
		bannerView = null;
		nativeAdView = null;
		// The ad views are detached and dropped before every activity in the stack is finished.
		ActivityStackManager.getInstance().finishAllActivity();
	}
}
