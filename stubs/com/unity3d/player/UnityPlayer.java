// Stand-in for the Unity engine's player (com.unity3d.player), which only the Unity host has:
// it holds the current activity and writes each message meant for a game object to the log.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	/** The log tag under which every message to Unity is written. */
	public static final String TAG = "Unity";

	public static Activity currentActivity;

	public static void UnitySendMessage(final String gameObject, final String method, final String message) {
		Log.i(TAG, gameObject + "." + method + "(" + message + ")");
	}
}
