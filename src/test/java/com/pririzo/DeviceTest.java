/*
 * Checks the device helpers reached through UBridge by reading Robolectric's record of started
 * activities, the vibrator pattern, the clipboard and a faked memory report.
 */
package com.pririzo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

import org.junit.Test;

import java.io.File;

public class DeviceTest extends LaunchedAppTest {
	/**
	 * Share and SendEmail wrap their intent in a chooser; this asserts the chooser and returns the
	 * intent inside it.
	 */
	Intent startedChooserTarget() {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void rateOpensTheStorePage() {
		UBridge.RateByUrl();
		// The started activity is the market: link, so the web fallback was not needed.
		assertEquals("market://details?id=com.pririzo", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void hapticsVibrate() {
		UBridge.TapticImpactMedium();
		// A pattern of no delay, then 20 ms of vibration.
		assertArrayEquals(new long[]{0, 20}, shadowOf(activity.getSystemService(Vibrator.class)).getPattern());
	}

	@Test
	public void shareAttachesTheFileAsContentUri() throws Exception {
		File file = new File(activity.getFilesDir(), "shot.png");
		// A real file in the app's files directory is shared.
		file.createNewFile();
		UBridge.Share("come play", file.getPath());
		Intent send = startedChooserTarget();
		assertEquals("come play", send.getStringExtra(Intent.EXTRA_TEXT));
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", uri.getScheme());
	}

	@Test
	public void sendEmail() {
		UBridge.SendEmail("help@pririzo.com", "Bug", "It broke");
		Intent mail = startedChooserTarget();
		assertEquals("mailto:help@pririzo.com", mail.getDataString());
		assertEquals("Bug", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("It broke", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void keyValueAndLocalDataShareOneStore() {
		UBridge.SetKeyValue2NativeCode("lang", "fr");
		activity.setUserLocalData("noAds", true);
		assertEquals("fr", activity.localData().getString("lang", null));
		assertEquals("true", activity.localData().getString("noAds", null));
	}

	@Test
	public void writePasteboard() {
		UBridge.WritePasteboard("CODE42");
		ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
		assertEquals("CODE42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void remainingMemoryInMegabytes() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// 512 MB in bytes; GetRemianMemory divides by 1024 twice and returns 512.
		info.availMem = 512L * 1024 * 1024;
		shadowOf(activity.getSystemService(ActivityManager.class)).setMemoryInfo(info);
		assertEquals(512, UBridge.GetRemianMemory());
	}
}
