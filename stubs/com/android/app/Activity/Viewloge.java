/* Stand-in for outside code that can't be had here: it only lets AdmobAppActivity run, and decodes nothing. */
package com.android.app.Activity;

import android.app.Activity;

public class Viewloge {
	public static void c(Activity activity, int i) {
	}
}
