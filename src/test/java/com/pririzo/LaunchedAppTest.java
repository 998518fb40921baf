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

/**
 * Launches the app as Android does, from its launcher intent; the game's calls then go through UBridge.
 */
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

    /** Runs what is posted to the main thread, as its looper would. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last message the game received for method, or null. */
    protected static String received(String method) {
        return lastLog("Unity", "." + method + "(");
    }

    protected static String lastLog(String tag, String part) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) {
                found = item.msg;
            }
        }
        return found;
    }
}
