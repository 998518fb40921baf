/*
 * Static entry points that forward calls to the BaseActivity stored by Start, plus a Vibrator
 * taken from the same activity for short haptic pulses. Start must run before any other method,
 * because every method other than the three haptic ones, the two rating checks and the two empty
 * methods dereferences sBaseActivity without a null check. AnalyticsCustom is the one method with
 * its own logic: it splits a "#%#"-joined key/value string into a map before tracking it.
 * CanRateInGame and RateInGame always return false without consulting the activity.
 */
package com.pririzo;

import android.content.Context;
import android.os.Vibrator;

import java.util.HashMap;

public class UBridge
{
	/**
	 * Shared by every forwarding method and assigned only in Start, so a later Start call
	 * redirects all calls to the new activity.
	 */
	static BaseActivity sBaseActivity;

	/**
	 * Checked for null in each haptic method, so those calls do nothing if no vibrator service was
	 * returned.
	 */
	static Vibrator sVibrator;
	/**
	 * Must be called first; it also fetches the vibrator from the same activity, so both statics
	 * come from one instance.
	 */
	public static void Start(BaseActivity baseActivity)
	{
		sBaseActivity = baseActivity;
		sVibrator = (Vibrator) sBaseActivity.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public static String GetChannel()
	{
		return sBaseActivity.GetChannel();
	}

	public static void QuitApp()
	{
		// The app_debug flag on the activity picks QuitAppByDebug over the normal QuitApp.
		if (sBaseActivity.app_debug) {
			sBaseActivity.QuitAppByDebug();
		} else {
			sBaseActivity.QuitApp();
		}
	}

	public static void RateByUrl()
	{
		sBaseActivity.RateByUrl();
	}

	public static boolean CanRateInGame()
	{
		return false;
	}

	public static boolean RateInGame()
	{
		return false;
	}

	public static void TapticImpactLight()
	{
		if (sVibrator != null) {
			// The pattern is {delay, on} in milliseconds, so this vibrates at once for 10 ms; the
			// Medium and Heavy methods differ only by using 20 and 30 ms.
			long[] pattern = {0, 10};
			// A repeat index of -1 plays the pattern once instead of looping.
			sVibrator.vibrate(pattern, -1);
		}
    }

	public static void TapticImpactMedium()
	{
		if (sVibrator != null) {
			long[] pattern = {0, 20};
			sVibrator.vibrate(pattern, -1);
		}
    }

	public static void TapticImpactHeavy()
	{
		if (sVibrator != null) {
			long[] pattern = {0, 30};
			sVibrator.vibrate(pattern, -1);
		}
    }

	public static void Share(String copyText, String shareFile)
	{
		sBaseActivity.Share(copyText, shareFile);
	}

	public static void SendEmail(String userEmail, String subject, String content)
	{
		sBaseActivity.SendEmail(userEmail, subject, content);
	}

	public static void SetKeyValue2NativeCode(String key, String value)
	{
		sBaseActivity.SetKeyValue2NativeCode(key, value);
	}

	public static void AddProgressionEvent(int levelIdx, String chapterId, String step, String diff)
	{
		sBaseActivity.AddProgressionEvent(levelIdx, chapterId, step, diff);
	}

    public static void AnalyticsCustomSingleParam(String eventName, String params)
    {
        sBaseActivity.Track(eventName, params);
    }
    
	public static void AnalyticsCustomWithEventToken(String eventName, String token)
	{
		sBaseActivity.TrackWithEventToken(eventName, token);
	}

	/**
	 * 自定义事件
	 * @param eventName 事件名
	 * @param eventParams 数据
	 */
	public static void AnalyticsCustom(String eventName, String eventParams)
	{
		// A null or empty params string tracks the event with no parameters, so the split below
		// never sees empty input.
		if(null == eventParams || eventParams.isEmpty())
		{
			sBaseActivity.Track(eventName);
		}
		else
		{
			HashMap<String,String> paramMap = new HashMap<String,String>();
			// A limit of -1 keeps trailing empty strings, so "a#%#1#%#b#%#" gives ["a","1","b",""]
			// and b maps to an empty value instead of being lost.
			String[] strs = eventParams.split("#%#", -1);

			// Pairs are read two at a time, and a key without a value is dropped: "a#%#1#%#b"
			// gives three parts and only a=1 is stored. A repeated key keeps its last value.
			for(int i = 0;i + 1<strs.length;i+=2)
			{
				paramMap.put(strs[i],strs[i + 1]);
			}
			sBaseActivity.Track(eventName, paramMap);
		}
	}

	public static void ShowBanner(boolean animated, String position)
	{
		sBaseActivity.ShowBanner(animated, position);
	}

	public static void HideBanner()
	{
		sBaseActivity.HideBanner();
	}

	public static void ShowInterstitialAdForTag(String scene)
    {
        sBaseActivity.ShowInterstitialAdForTag(scene);
    }

    public static boolean IsInterstitialAdAvailableForTag(String scene)
    {
        return sBaseActivity.IsInterstitialAdAvailableForTag(scene);
    }

    public static void ShowIncentivizedAdForTag(String scene)
    {
        sBaseActivity.ShowIncentivizedAdForTag(scene);
    }

    public static boolean IsIncentivizedAdAvailableForTag(String scene)
    {
        return sBaseActivity.IsIncentivizedAdAvailableForTag(scene);
    }

    public static void ShowNativeAd(String position, int align)
    {
        sBaseActivity.ShowNativeAd(position, align);
    }

    public static boolean IsNativeAdReady()
    {
        return sBaseActivity.IsNativeAdReady();
    }

	public static void HideNativeAd()
	{
		sBaseActivity.HideNativeAd();
	}

	public static void ShowAdDebugger()
	{
		sBaseActivity.ShowAdDebugger();
	}

	public static void DealRealNameVerified(){}

	public static void GetRealNameVerifiedInfo(){}

	public static String GetUDID()
	{
		return sBaseActivity.GetUDID();
	}

	public static String GetTag()
	{
		return sBaseActivity.GetTag();
	}

	public static void Login()
	{
		sBaseActivity.Login();
	}

	public static boolean IsLeaderboardSupported()
	{
		return sBaseActivity.IsLeaderboardSupported();
	}

	public static void ReportScoreToLeaderboard(long score, String leaderboardId)
	{
		sBaseActivity.ReportScoreToLeaderboard(score, leaderboardId);
	}

	public static void ShowLeaderboard()
	{
		sBaseActivity.ShowLeaderboard();
	}

	public static void RequestBuy(String iapId)
	{
		sBaseActivity.RequestBuy(iapId);
	}

	public static void SyncNetIapProducts(String netProducts)
	{
		sBaseActivity.SyncNetIapProducts(netProducts);
	}

	public static void RegisterAntiAddictionService()
	{
		sBaseActivity.RegisterAntiAddictionService();
	}

    public static void WritePasteboard(String str)
    {
        sBaseActivity.SetClipBoardStr(str);
    }

    public static int GetRemianMemory()
	{
		return sBaseActivity.GetRemianMemory();
	}

	public static void Withdraw(int fromChannel, int toChannel)
	{
		sBaseActivity.Withdraw(fromChannel, toChannel);
	}
}
