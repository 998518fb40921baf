/* Stand-in for Google Play Games v2 (not served here). */
package com.google.android.gms.games;

import android.content.Context;

public class PlayGamesSdk {
	public static void initialize(Context context) {
	}
}
