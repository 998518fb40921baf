/*
 * Checks that launching the app starts AdmobAppActivity and that UBridge's static calls reach that
 * activity: the channel, tag and device id it reports, and how QuitApp finishes activities with
 * and without app_debug.
 */
package com.pririzo;

import static org.junit.Assert.*;

import android.os.Process;
import android.provider.Settings;

import com.pririzo.admob.AdmobAppActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

public class StartUpTest extends LaunchedAppTest {
	@Test
	public void launcherStartsAdmobAppActivityAndGameCallsReachIt() {
		assertEquals(AdmobAppActivity.class.getName(), launchIntent.getComponent().getClassName());
		assertSame(activity, UBridge.sBaseActivity);
		assertSame(activity, AppActivity.appActivity());
	}

	@Test
	public void channelTagAndDeviceId() {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		assertEquals("googleplay", UBridge.GetChannel());
		assertEquals("release", UBridge.GetTag());
		assertEquals("a1b2c3d4", UBridge.GetUDID());
	}

	@Test
	public void debugQuitEndsTheProcessAndQuitFinishesEveryStackedActivity() {
		AdmobAppActivity first = activity;
		AdmobAppActivity second = Robolectric.buildActivity(AdmobAppActivity.class, launchIntent).setup().get();
		// With app_debug set on the newest activity, QuitApp is expected to finish only that one
		// and kill the process.
		second.app_debug = true;
		UBridge.QuitApp();
		assertTrue(second.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
		assertFalse(first.isFinishing());
		// Clears the recorded kill so the last check covers only the second QuitApp call.
		ShadowProcess.clearKilledProcesses();
		second.app_debug = false;
		UBridge.QuitApp();
		assertTrue(first.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}
}
