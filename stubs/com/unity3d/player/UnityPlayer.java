/* Stand-in for Unity's UnityPlayer: Unity, the engine that loads this plug-in, is not rebuilt here. */
package com.unity3d.player;

import android.util.Log;

/**
 * Prints each message that the plug-in sends to the game.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
