// Stand-in for Unity's UnityPlayer (the engine is not rebuilt here): only the members the app uses.
// UnitySendMessage records what reached the game in the Android log, under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	// The game's activity, which Unity sets.
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + " " + message);
	}
}
