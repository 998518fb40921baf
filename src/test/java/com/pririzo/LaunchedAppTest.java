/*
 * Base for the Robolectric tests: before each test it launches the app's launcher activity through
 * full setup. Its helpers drain the main looper, read the messages sent to the game from the Unity
 * log, and return any log tag as text.
 */
package com.pririzo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pririzo.admob.AdmobAppActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedAppTest {
	protected Intent launchIntent;
	protected AdmobAppActivity activity;

	@Before
	public void launch() {
		Context context = RuntimeEnvironment.getApplication();
		launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		activity = Robolectric.buildActivity(AdmobAppActivity.class, launchIntent).setup().get();
	}

	protected static void idle() {
		// Runs everything queued on the main looper, including callbacks posted there from other
		// threads.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The messages that the game received for method, in order. */
	protected static List<String> received(String method) {
		// Each Unity log line reads NativeBridge.method(message);
		// "NativeBridge.callback_login(true)" yields "true" once the prefix and closing
		// parenthesis are cut.
		String prefix = AppActivity.UNITY_GAME_OBJECT + "." + method + "(";
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			if (item.msg.startsWith(prefix)) {
				messages.add(item.msg.substring(prefix.length(), item.msg.length() - 1));
			}
		}
		return messages;
	}

	protected static String logs(String tag) {
		return ShadowLog.getLogsForTag(tag).toString();
	}
}
