package com.pririzo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
    public void quitFinishesEveryStackedActivity() {
        AdmobAppActivity first = activity;
        AdmobAppActivity second = Robolectric.buildActivity(AdmobAppActivity.class, launchIntent).setup().get();
        UBridge.QuitApp();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void debugQuitFinishesTheActivityAndEndsTheProcess() {
        AdmobAppActivity first = activity;
        AdmobAppActivity second = Robolectric.buildActivity(AdmobAppActivity.class, launchIntent).setup().get();
        second.app_debug = true;
        UBridge.QuitApp();
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
