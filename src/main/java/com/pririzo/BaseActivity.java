/*
 * Carries out the game's native requests. onCreate starts the bridge, Adjust, Play Games and the
 * shared ad service. The other methods cover device helpers, Firebase and Adjust tracking, ad
 * calls forwarded to AdmobAdService, Play Games sign-in and leaderboards, purchase calls forwarded
 * to the payment the subclass sets, and server posts whose answers return through
 * SendMessageToUnity. Sign-in state gates the leaderboard calls, and each product sync replaces
 * the SKU list. A subclass must assign payment before purchase or product calls arrive.
 */
package com.pririzo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pririzo.admob.AdmobAdService;
import com.pririzo.adjust.YHAdjustTrack;
import com.pririzo.baseservice.YHBasePayment;
import com.pririzo.config.YHConfigJson;
import com.pririzo.util.OKHTTPTool;
import com.pririzo.util.OKHttpDataResponse;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the game's calls through UBridge reach. */
public abstract class BaseActivity extends Activity {
	/**
	 * Request code passed with the leaderboard screen started in ShowLeaderboard.
	 */
	static final int RC_LEADERBOARD = 9004;

	public boolean app_debug;
	protected YHBasePayment payment;
	/**
	 * Empty until SyncNetIapProducts splits the game's product list.
	 */
	protected List<String> iabSkus = List.of();
	/**
	 * Set only by the sign-in callback in Login; false until sign-in succeeds, and it gates the
	 * leaderboard methods.
	 */
	boolean isSignedIn;
	AdmobAdService ads = AdmobAdService.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// True for builds marked debuggable.
		app_debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		UBridge.Start(this);
		YHAdjustTrack.getInstance().onCreate(this);
		PlayGamesSdk.initialize(this);
		// The shared ad service keeps this activity and starts loading its interstitial, rewarded
		// and native ads from here.
		ads.onCreate(this);
	}

	public abstract void SendMessageToUnity(String method, String message);

	public String GetChannel() {
		return config("channel");
	}

	public String GetTag() {
		return config("tag");
	}

	public String GetUDID() {
		// The per-device ANDROID_ID setting; it is also the udid sent by Withdraw and
		// RegisterAntiAddictionService.
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public void QuitApp() {
		finish();
	}

	public void QuitAppByDebug() {
		finish();
		// Ends the whole process rather than only this activity.
		Process.killProcess(Process.myPid());
	}

	public void RateByUrl() {
		try {
			// Tries the store app's market: link first; if no app handles it, the store's web page
			// opens instead.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}

	public void Share(String copyText, String shareFile) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, copyText);
		if (shareFile != null && !shareFile.isEmpty()) {
			Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(shareFile));
			intent.setType("*/*").putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		startActivity(Intent.createChooser(intent, null));
	}

	public void SendEmail(String userEmail, String subject, String content) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + userEmail))
				.putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, content);
		startActivity(Intent.createChooser(intent, null));
	}

	public SharedPreferences localData() {
		return getSharedPreferences("userLocalData", MODE_PRIVATE);
	}

	public void SetKeyValue2NativeCode(String key, String value) {
		// apply writes in the background; the new value can be read at once through localData().
		localData().edit().putString(key, value).apply();
	}

	public void SetClipBoardStr(String str) {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", str));
	}

	public int GetRemianMemory() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(info);
		// Bytes to whole megabytes, rounded down: 536870912 bytes gives 512.
		return (int) (info.availMem / 1024 / 1024);
	}

	public void Track(String eventName) {
		// An empty map logs the event with an empty Bundle.
		Track(eventName, new HashMap<>());
	}

	public void Track(String eventName, String param) {
		// The single value is logged under the key "value": Track("shop_open", "daily") logs
		// {value=daily}.
		Track(eventName, Collections.singletonMap("value", param));
	}

	public void Track(String eventName, Map<String, String> params) {
		Bundle bundle = new Bundle();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			bundle.putString(entry.getKey(), entry.getValue());
		}
		FirebaseAnalytics.getInstance(this).logEvent(eventName, bundle);
	}

	public void AddProgressionEvent(int levelIdx, String chapterId, String step, String diff) {
		HashMap<String, String> params = new HashMap<>();
		params.put("levelIdx", String.valueOf(levelIdx));
		params.put("chapterId", chapterId);
		params.put("step", step);
		params.put("diff", diff);
		Track("progression", params);
	}

	public void TrackWithEventToken(String eventName, String token) {
		// The Adjust event is built from the token alone.
		Adjust.trackEvent(new AdjustEvent(token));
	}

	public void ShowBanner(boolean animated, String position) {
		// Showing and hiding change views, so they are posted to the UI thread; the availability
		// checks answer on the caller's thread.
		runOnUiThread(() -> ads.ShowBanner(animated, position));
	}

	public void HideBanner() {
		runOnUiThread(ads::HideBanner);
	}

	public void ShowInterstitialAdForTag(String scene) {
		runOnUiThread(() -> ads.ShowInterstitialAdForTag(scene));
	}

	public boolean IsInterstitialAdAvailableForTag(String scene) {
		return ads.IsInterstitialAdAvailableForTag(scene);
	}

	public void ShowIncentivizedAdForTag(String scene) {
		runOnUiThread(() -> ads.ShowIncentivizedAdForTag(scene));
	}

	public boolean IsIncentivizedAdAvailableForTag(String scene) {
		return ads.IsIncentivizedAdAvailableForTag(scene);
	}

	public void ShowNativeAd(String position, int align) {
		runOnUiThread(() -> ads.ShowNativeAd(position, align));
	}

	public boolean IsNativeAdReady() {
		return ads.IsNativeAdReady();
	}

	public void HideNativeAd() {
		runOnUiThread(ads::HideNativeAd);
	}

	public void ShowAdDebugger() {
		runOnUiThread(ads::ShowAdDebugger);
	}

	public void Login() {
		PlayGames.getGamesSignInClient(this).signIn().addOnCompleteListener(task -> {
			// Signed in only when the task succeeded and the result reports authenticated; a
			// failed task sets it back to false. The game gets "true" or "false" on
			// callback_login.
			isSignedIn = task.isSuccessful() && task.getResult().isAuthenticated();
			SendMessageToUnity("callback_login", String.valueOf(isSignedIn));
		});
	}

	public boolean IsLeaderboardSupported() {
		return isSignedIn;
	}

	public void ReportScoreToLeaderboard(long score, String leaderboardId) {
		if (isSignedIn) {
			PlayGames.getLeaderboardsClient(this).submitScore(leaderboardId, score);
		}
	}

	public void ShowLeaderboard() {
		if (isSignedIn) {
			// The screen starts only once the intent arrives; a failed fetch shows nothing.
			PlayGames.getLeaderboardsClient(this).getAllLeaderboardsIntent()
					.addOnSuccessListener(intent -> startActivityForResult(intent, RC_LEADERBOARD));
		}
	}

	public void SyncNetIapProducts(String netProducts) {
		// Ids come joined by #%#: "coins_100#%#no_ads" gives [coins_100, no_ads]; the payment
		// still gets the whole string.
		iabSkus = Arrays.asList(netProducts.split("#%#"));
		payment.SyncNetIapProducts(netProducts);
	}

	public void RequestBuy(String iapId) {
		payment.RequestBuy(iapId);
	}

	public void Withdraw(int fromChannel, int toChannel) {
		HashMap<String, String> params = new HashMap<>();
		params.put("fromChannel", String.valueOf(fromChannel));
		params.put("toChannel", String.valueOf(toChannel));
		params.put("udid", GetUDID());
		// The answer returns as callback_withdraw, a failure as callback_withdrawFailed.
		OKHTTPTool.post(config("withdrawUrl"), params, toUnity("callback_withdraw"));
	}

	public void RegisterAntiAddictionService() {
		OKHTTPTool.post(config("antiAddictionUrl"), Collections.singletonMap("udid", GetUDID()), toUnity("callback_antiAddiction"));
	}

	String config(String key) {
		// Reads a top-level key of yhconfig.json as a string.
		return YHConfigJson.getInstance(this).getBaseConfig(key, String.class);
	}

	/**
	 * Hands the server's answer, as it came, to the game; a failure goes to method + "Failed".
	 */
	OKHttpDataResponse toUnity(String method) {
		return new OKHttpDataResponse() {
			@Override
			public void onSuccess(Object data) {
				// Cast to String, as OKHttpDataResponse hands a callback that names no type the
				// body as a String.
				SendMessageToUnity(method, (String) data);
			}

			@Override
			public void onError(Exception e) {
				// With method "callback_withdraw", a failure arrives as callback_withdrawFailed
				// carrying the exception's message.
				SendMessageToUnity(method + "Failed", e.getMessage());
			}
		};
	}
}
