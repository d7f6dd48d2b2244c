/*
 * Connects Unity script calls to the SmaAdVideo library and sends its events back to Unity. Most
 * entry points post their work to the Android UI thread of UnityPlayer.currentActivity;
 * canPlayVideo and setDebug run directly on the caller's thread. The listener that initialize
 * registers turns each library event into a UnitySendMessage call, naming the method after the
 * event.
 */
package jp.ralravex.smaad.video.ad.bridge;

import com.unity3d.player.UnityPlayer;

import jp.ralravex.smaad.video.ad.SmaAdVideo;
import jp.ralravex.smaad.video.ad.SmaAdVideoListener;

public class SmaADVideoUnity {

	/**
	 * Name of the Unity GameObject that receives every callback, so it must match the object's
	 * name in the Unity scene or no event arrives.
	 */
	private final static String SMAAD_UNITY_PLUGIN = "SmaADVideoPlugin";

	public static void initialize(final String zoneId, final String userId, final boolean disableSkip) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SmaAdVideo.initialize(UnityPlayer.currentActivity, zoneId, userId, disableSkip, new SmaAdVideoListener() {
					@Override
					public void onSmaAdVideoStop() {
						sendUnityCallback("onSmaADVideoStop", "");
					}

					@Override
					public void onSmaAdVideoStart() {
						sendUnityCallback("onSmaADVideoStart", "");
					}

					@Override
					public void onSmaAdVideoReady() {
						sendUnityCallback("onSmaADVideoReady", "");
					}

					@Override
					public void onSmaAdVideoInitError(int code) {
						// UnitySendMessage carries only strings, so the int code becomes its
						// decimal text, e.g. 3 becomes "3".
						sendUnityCallback("onSmaADVideoInitError", "" + code);
					}

					@Override
					public void onSmaAdVideoInitEnd() {
						sendUnityCallback("onSmaADVideoInitEnd", "");
					}

					@Override
					public void onSmaAdVideoError(int code) {
						sendUnityCallback("onSmaADVideoError", "" + code);
					}

					@Override
					public void onSmaAdVideoComplete(String message) {
						sendUnityCallback("onSmaADVideoComplete", message);
					}

					@Override
					public void onSmaAdEndcardClosed() {
						sendUnityCallback("onSmaADEndcardClosed", "");
					}
				});
			}
		});
	}

	/**
	 * Not posted to the UI thread, so Unity gets the boolean back synchronously.
	 */
	public static boolean canPlayVideo(final String zoneId) {
		return SmaAdVideo.canPlayVideo(zoneId);
	}

	public static void playVideo(final String zoneId) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SmaAdVideo.playVideo(UnityPlayer.currentActivity, zoneId);
			}
		});
	}

	public static void setDebug(boolean debug) {
		SmaAdVideo.setDebug(debug);
	}

	public static void onResume(final String zoneId) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SmaAdVideo.onResume(zoneId);
			}
		});
	}

	public static void onPause(final String zoneId) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SmaAdVideo.onPause(zoneId);
			}
		});
	}

	/**
	 * runOnUiThread runs the send at once when already on the UI thread; from any other thread it
	 * queues it there.
	 */
	static void sendUnityCallback(final String callback, final String message) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UnityPlayer.UnitySendMessage(SMAAD_UNITY_PLUGIN, callback, message);
			}
		});
	}
}
