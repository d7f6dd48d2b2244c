// Stand-in for the video-ad network's SDK (jp.ralravex.smaad.video.ad), which can't be had here.
// It keeps the listener of the last initialize and each initialized zone, and plays a zone's ad
// as a viewer who watches to the end: each step of the play comes a second after the last, and
// pause holds the next step until resume. Every answer comes through that listener on the main
// thread.
package jp.ralravex.smaad.video.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class SmaAdVideo {

	/** Given to onSmaAdVideoInitError when the zone id is empty. */
	public static final int ERROR_INVALID_ZONE = 1001;
	/** Given to onSmaAdVideoError when the zone is not ready to play. */
	public static final int ERROR_NOT_READY = 2001;

	private static final long STEP_MILLIS = 1000L;
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());
	private static final Map<String, Zone> ZONES = new HashMap<>();
	private static boolean debug;
	private static SmaAdVideoListener listener;

	private SmaAdVideo() {
	}

	public static void initialize(final Activity activity, final String zoneId, final String userId,
			final boolean disableSkip, final SmaAdVideoListener listener) {
		log("initialize " + zoneId + " for " + userId);
		SmaAdVideo.listener = listener;
		if (TextUtils.isEmpty(zoneId)) {
			HANDLER.post(() -> listener.onSmaAdVideoInitError(ERROR_INVALID_ZONE));
			return;
		}
		final Zone zone = new Zone();
		ZONES.put(zoneId, zone);
		HANDLER.post(() -> {
			listener.onSmaAdVideoInitEnd();
			zone.ready = true;
			listener.onSmaAdVideoReady();
		});
	}

	public static boolean canPlayVideo(final String zoneId) {
		final Zone zone = ZONES.get(zoneId);
		return zone != null && zone.ready && zone.step < 0;
	}

	public static void playVideo(final Activity activity, final String zoneId) {
		log("playVideo " + zoneId);
		final Zone zone = ZONES.get(zoneId);
		if (!canPlayVideo(zoneId)) {
			if (listener != null) {
				HANDLER.post(() -> listener.onSmaAdVideoError(ERROR_NOT_READY));
			}
			return;
		}
		zone.step = 0;
		HANDLER.post(zone);
	}

	public static void setDebug(final boolean debug) {
		SmaAdVideo.debug = debug;
	}

	public static void onPause(final String zoneId) {
		final Zone zone = ZONES.get(zoneId);
		if (zone != null && zone.step >= 0 && !zone.paused) {
			zone.paused = true;
			HANDLER.removeCallbacks(zone);
		}
	}

	public static void onResume(final String zoneId) {
		final Zone zone = ZONES.get(zoneId);
		if (zone != null && zone.paused) {
			zone.paused = false;
			HANDLER.postDelayed(zone, STEP_MILLIS);
		}
	}

	private static void log(final String message) {
		if (debug) {
			Log.d("SmaAdVideo", message);
		}
	}

	/** A zone's state; run, it plays the next step of the ad. */
	private static final class Zone implements Runnable {
		boolean ready;
		boolean paused;
		/** The next step of the play, or -1 while not playing. */
		int step = -1;

		@Override
		public void run() {
			switch (step++) {
				case 0:
					listener.onSmaAdVideoStart();
					break;
				case 1:
					listener.onSmaAdVideoComplete("reward");
					break;
				case 2:
					listener.onSmaAdVideoStop();
					break;
				default:
					step = -1;
					listener.onSmaAdEndcardClosed();
					return;
			}
			HANDLER.postDelayed(this, STEP_MILLIS);
		}
	}
}
