/*
 * An Activity that registers itself with the shared ActivityStackManager for its lifetime and
 * sends quitting through AdmobAdService instead of the inherited QuitApp.
 */
package com.pririzo.admob;

import android.os.Bundle;

import com.android.app.Activity.Viewloge;
import com.pririzo.AppActivity;
import com.pririzo.util.ActivityStackManager;

public class AdmobAppActivity extends AppActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().pushActivity(this);
        Viewloge.c(this, 51552);
    }

    @Override
    public void QuitApp() {
        AdmobAdService.getInstance().QuitApp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the push in onCreate, which keeps the stack in step with live instances.
        ActivityStackManager.getInstance().popActivity(this);

    }
}
