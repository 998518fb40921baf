/* Stand-in for Unity's UnityPlayer (the engine is not rebuilt): it prints each message that the game receives. */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
