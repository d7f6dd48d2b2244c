/*
 * Checks, through the package manager, that the app's manifest makes UnityPlayerActivity the
 * launcher entry, that launching it sets UnityPlayer.currentActivity, and that the ObveFen feed
 * screen and three services are declared.
 */
package net.gameplugins.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.obvefen.api.ObveFen;
import com.obvefen.api.geofence.service.GeofenceIntentService;
import com.obvefen.api.message.notification.service.GCMInstanceIDListenerService;
import com.obvefen.api.message.notification.service.GCMListenerService;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launchIntentStartsTheUnityActivity() {
		final Context context = RuntimeEnvironment.getApplication();
		// This is null when no activity is declared for MAIN and LAUNCHER, which assertNotNull
		// catches before the component is read.
		final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertNotNull(launch);
		assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());
		final Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();
		// assertSame checks identity, not equality: the very activity just set up must be the one
		// Unity holds.
		assertSame(activity, UnityPlayer.currentActivity);
	}

	@Test
	public void theFeedScreenAndTheServicesAreDeclared() {
		final Context context = RuntimeEnvironment.getApplication();
		final PackageManager packages = context.getPackageManager();
		final Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		ObveFen.getInstance().getMessageManager().startActivityFeedActivity(activity);
		// Robolectric records started activities instead of running them; resolveActivity gives
		// null unless the manifest declares a match for the recorded intent.
		assertNotNull(packages.resolveActivity(shadowOf(activity).getNextStartedActivity(), 0));
		for (final Class<?> service : new Class<?>[] {GCMListenerService.class, GCMInstanceIDListenerService.class,
				GeofenceIntentService.class}) {
			// The class name is the failure message, naming the undeclared service.
			assertNotNull(service.getName(), packages.resolveService(new Intent(context, service), 0));
		}
	}
}
