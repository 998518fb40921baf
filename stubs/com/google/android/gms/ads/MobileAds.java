/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): fills each request at once. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context) {
        Log.i("MobileAds", "initialized");
    }

    /** The stand-in has no inspector screen: it reports at once that it closed, with no error. */
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        Log.i("MobileAds", "ad inspector opened");
        listener.onAdInspectorClosed(null);
    }
}
