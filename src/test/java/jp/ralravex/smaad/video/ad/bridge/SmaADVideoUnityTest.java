/*
 * Checks, in order, the callback strings that the SmaADVideoUnity bridge's static calls send to
 * Unity, read back from the log under UnityPlayer.TAG. After each bridge step, unityMessages()
 * lets simulated time run and clears the log, so every check sees only what that step sent.
 */
package jp.ralravex.smaad.video.ad.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import jp.ralravex.smaad.video.ad.SmaAdVideo;

@RunWith(RobolectricTestRunner.class)
public class SmaADVideoUnityTest {

	@Before
	public void setUp() {
		// Setting up the activity makes it UnityPlayer.currentActivity, as LauncherTest asserts,
		// before any bridge call.
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
	}

	/** Lets the SDK's timed steps run, then returns what Unity received. */
	private static List<String> unityMessages() {
		// Runs main-looper tasks due within ten simulated seconds; a step delayed longer than that
		// would not show up in the result.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		final List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			messages.add(item.msg);
		}
		// Clearing lets a call made only to discard messages, as after initialize in later tests,
		// leave the next call just the new ones.
		ShadowLog.clear();
		return messages;
	}

	@Test
	public void initializeThenPlayReportsEachStepToUnity() {
		assertFalse(SmaADVideoUnity.canPlayVideo("zone-bridge"));
		SmaADVideoUnity.initialize("zone-bridge", "user", false);
		assertEquals(Arrays.asList("SmaADVideoPlugin.onSmaADVideoInitEnd()",
			"SmaADVideoPlugin.onSmaADVideoReady()"), unityMessages());
		assertTrue(SmaADVideoUnity.canPlayVideo("zone-bridge"));

		SmaADVideoUnity.playVideo("zone-bridge");
		assertEquals(Arrays.asList("SmaADVideoPlugin.onSmaADVideoStart()",
			"SmaADVideoPlugin.onSmaADVideoComplete(reward)",
			"SmaADVideoPlugin.onSmaADVideoStop()",
			"SmaADVideoPlugin.onSmaADEndcardClosed()"), unityMessages());
	}

	@Test
	public void pauseHoldsThePlayAndResumeGoesOnToTheEnd() {
		SmaADVideoUnity.initialize("zone-paused", "user", false);
		unityMessages();
		// Pausing before the looper has run holds back even onSmaADVideoStart, so nothing is
		// reported until onResume.
		SmaADVideoUnity.playVideo("zone-paused");
		SmaADVideoUnity.onPause("zone-paused");
		assertEquals(Arrays.asList(), unityMessages());
		SmaADVideoUnity.onResume("zone-paused");
		assertEquals(Arrays.asList("SmaADVideoPlugin.onSmaADVideoStart()",
			"SmaADVideoPlugin.onSmaADVideoComplete(reward)",
			"SmaADVideoPlugin.onSmaADVideoStop()",
			"SmaADVideoPlugin.onSmaADEndcardClosed()"), unityMessages());
	}

	@Test
	public void emptyZoneSendsTheInitErrorCodeAsText() {
		// An empty zone gives only the init error, with no InitEnd or Ready, and the code is
		// appended as text.
		SmaADVideoUnity.initialize("", "user", false);
		assertEquals(Arrays.asList("SmaADVideoPlugin.onSmaADVideoInitError("
			+ SmaAdVideo.ERROR_INVALID_ZONE + ")"), unityMessages());
	}

	@Test
	public void playingAnUnknownZoneSendsAnError() {
		SmaADVideoUnity.initialize("zone-2", "user", true);
		unityMessages();
		SmaADVideoUnity.playVideo("zone-unknown");
		assertEquals(Arrays.asList("SmaADVideoPlugin.onSmaADVideoError("
			+ SmaAdVideo.ERROR_NOT_READY + ")"), unityMessages());
	}
}
