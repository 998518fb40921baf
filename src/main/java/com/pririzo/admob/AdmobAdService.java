package com.pririzo.admob;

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

/**
 * AdMob's banner, interstitial, rewarded and native ads, with the ad unit ids of yhconfig.json's "admob" section.
 * While the local data says noAds, no banner, interstitial or native ad shows; rewarded ads stay.
 */
public class AdmobAdService {
    static final String TAG = "YH-AdmobAdService";
    private static final AdmobAdService instance = new AdmobAdService();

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
        new AdLoader.Builder(activity, mConfig.get("nativeId").getAsString())
                .forNativeAd(ad -> nativeAd = ad)
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    boolean noAds() {
        return Boolean.parseBoolean(mActivity.localData().getString("noAds", "false"));
    }

    static int verticalGravity(String position) {
        return "top".equals(position) ? Gravity.TOP : Gravity.BOTTOM;
    }

    static void remove(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void ShowBanner(boolean animated, String position) {
        if (noAds()) {
            Log.d(TAG, "ShowBanner: noAds");
            return;
        }
        HideBanner();
        bannerView = new AdView(mActivity);
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdUnitId(mConfig.get("bannerId").getAsString());
        bannerView.loadAd(new AdRequest.Builder().build());
        int gravity = verticalGravity(position);
        mActivity.addContentView(bannerView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL));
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
        InterstitialAd.load(mActivity, mConfig.get("interstitialId").getAsString(), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }

    public boolean IsInterstitialAdAvailableForTag(String scene) {
        return interstitialAd != null && !noAds();
    }

    public void ShowInterstitialAdForTag(String scene) {
        if (!IsInterstitialAdAvailableForTag(scene)) {
            Log.d(TAG, "ShowInterstitialAdForTag: not available " + scene);
            return;
        }
        InterstitialAd ad = interstitialAd;
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                mActivity.SendMessageToUnity("callback_interstitialAdClosed", scene);
                loadInterstitial();
            }
        });
        ad.show(mActivity);
    }

    void loadRewarded() {
        RewardedAd.load(mActivity, mConfig.get("rewardedId").getAsString(), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                    }
                });
    }

    public boolean IsIncentivizedAdAvailableForTag(String scene) {
        return rewardedAd != null;
    }

    public void ShowIncentivizedAdForTag(String scene) {
        if (rewardedAd == null) {
            Log.d(TAG, "ShowIncentivizedAdForTag: not available " + scene);
            return;
        }
        RewardedAd ad = rewardedAd;
        rewardedAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                mActivity.SendMessageToUnity("callback_incentivizedAdClosed", scene);
                loadRewarded();
            }
        });
        ad.show(mActivity, reward -> mActivity.SendMessageToUnity("callback_incentivizedAdRewarded", scene));
    }

    public void ShowNativeAd(String position, int align) {
        if (nativeAd == null || noAds()) {
            Log.d(TAG, "ShowNativeAd: not shown");
            return;
        }
        HideNativeAd();
        nativeAdView = new NativeAdView(mActivity);
        TextView headline = new TextView(mActivity);
        headline.setText(nativeAd.getHeadline());
        nativeAdView.addView(headline);
        nativeAdView.setHeadlineView(headline);
        nativeAdView.setNativeAd(nativeAd);
        mActivity.addContentView(nativeAdView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, verticalGravity(position) | align));
    }

    public boolean IsNativeAdReady() {
        return nativeAd != null;
    }

    public void HideNativeAd() {
        remove(nativeAdView);
    }

    public void ShowAdDebugger() {
        MobileAds.openAdInspector(mActivity, error -> Log.d(TAG, "ad inspector closed: " + (error == null ? "ok" : error)));
    }

    public void QuitApp() {
        HideBanner();
        HideNativeAd();
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        bannerView = null;
        nativeAdView = null;
        nativeAd = null;
        ActivityStackManager.getInstance().finishAllActivity();
    }
}
