/*
 * Runs each plug-in as its host would, with Unity's activity set up before every test, and prints
 * what came back instead of asserting it. printUnity reads Unity messages from the log under
 * UnityPlayer.TAG, while waitUntil and idle drive the main looper so posted work runs. The
 * messaging tests start a local MessagingServer over a feed file and point the SDK at its address.
 * They then push feed, push and geofence traffic through it and print the requests it received.
 * The dialog, video, ad and adapter tests use no server.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.socdm.d.adgeneration.plugin.unity.ADGNativeManager;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationServices;
import com.obvefen.api.ObveFen;
import com.obvefen.api.geofence.GeofenceListener;
import com.obvefen.api.geofence.service.GeofenceIntentService;
import com.obvefen.geofence.GeofenceManager;
import com.obvefen.json.JsonWrapper;
import com.obvefen.api.message.feed.ui.MessageFeedView;
import com.obvefen.api.message.notification.service.GCMInstanceIDListenerService;
import com.obvefen.api.message.notification.service.GCMListenerService;
import com.obvefen.api.message.MessageManager;
import com.obvefen.api.message.feed.ui.ActivityFeedActivity;
import com.obvefen.server.MessagingServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import jp.obnotia.vamp.VAMPPrivacySettings;
import jp.obnotia.vamp.mediation.AdapterConfiguration;
import jp.obnotia.vamp.mediation.AdapterEventListener;
import jp.obnotia.vamp.mediation.tapjoy.TapjoyAdapter;

import jp.ralravex.smaad.video.ad.bridge.SmaADVideoUnity;
import unity.plugins.dialog.DialogManager;

/**
 * Plays each host's part (Unity, Android, the mediation SDK) against the plug-ins and prints
 * what came back. Run with: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

	/**
	 * Kept so the push test can pause and stop the activity to reach the background path.
	 */
	private ActivityController<UnityPlayerActivity> unity;
	private android.app.Activity activity;

	@Before
	public void startUnity() {
		// setup runs create, start and resume, so the activity is in the foreground when each test
		// begins.
		unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		activity = unity.get();
	}

	private static void idle() {
		// Runs every task already queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for five seconds at most. */
	private static void waitUntil(final java.util.function.BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of about 10 ms give the five seconds. On timeout it returns without failing,
		// so the caller's next output shows whatever state was reached.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		// One more idle so work posted by the step that met the condition also runs.
		idle();
	}

	/** Prints what Unity received since the last call, and forgets it. */
	private static void printUnity() {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			System.out.println("  Unity got " + item.msg);
		}
		// Clearing the log keeps the next print to new messages only.
		ShadowLog.clear();
	}

	@Test
	public void dialogs() {
		System.out.println("Message boxes:");
		final DialogManager manager = new DialogManager();
		// Each show call returns an id; the loop pairs ids with dialogs by position, relying on
		// getShownDialogs keeping the order they were shown.
		final int[] ids = {
			manager.showSelectDialog("Save the game?"),
			manager.showSubmitDialog("Saved."),
			manager.showSelectDialog("Quit", "Quit the game?"),
			manager.showSubmitDialog("Bye", "See you."),
		};
		// One button per dialog, by position, so only the third dialog is answered with its
		// negative button.
		final int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_POSITIVE,
			AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE};
		idle();
		for (int i = 0; i < ids.length; i++) {
			final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getShownDialogs().get(i);
			System.out.println(" dialog " + ids[i] + ": \"" + shadowOf(dialog).getMessage()
				+ "\", pressing " + dialog.getButton(buttons[i]).getText());
			// Each press is followed by idle and printUnity so the answer to that dialog is
			// printed on its own.
			dialog.getButton(buttons[i]).performClick();
			idle();
			printUnity();
		}
	}

	@Test
	public void videoAd() {
		System.out.println("Video ad:");
		SmaADVideoUnity.setDebug(true);
		// Asked before initialize and again after, so both answers for the same zone appear.
		System.out.println(" canPlayVideo before initialize: " + SmaADVideoUnity.canPlayVideo("zone-1"));
		SmaADVideoUnity.initialize("zone-1", "player-1", false);
		idle();
		printUnity();
		System.out.println(" canPlayVideo after initialize: " + SmaADVideoUnity.canPlayVideo("zone-1"));
		SmaADVideoUnity.playVideo("zone-1");
		// idleFor advances the looper's clock as well as running due tasks, so one second of
		// playback passes before the pause.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		SmaADVideoUnity.onPause("zone-1");
		System.out.println(" paused during the play");
		// Ten seconds pass while paused, and whatever Unity received in that span is printed
		// before resuming.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		printUnity();
		SmaADVideoUnity.onResume("zone-1");
		System.out.println(" resumed");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		printUnity();
		// An initialize with an empty zone id, then a play for "zone-unknown", which no initialize
		// call here named; what each reports is printed.
		SmaADVideoUnity.initialize("", "player-1", false);
		SmaADVideoUnity.playVideo("zone-unknown");
		idle();
		printUnity();
	}

	@Test
	public void ads() {
		System.out.println("Banner and interstitial ads:");
		final ADGNativeManager manager = new ADGNativeManager("AdGeneration");
		// Only the fourth margin value is set, the bottom one in the order the banner tests show,
		// to 16.
		manager.createBannerAd("CENTER", "BOTTOM", false, "48547", "SP", 0, 0, 1.0f, new int[] {0, 0, 0, 16}, true, false);
		idle();
		printUnity();
		// These calls go out back to back and their messages are printed together after one idle.
		manager.setBannerGravity("RIGHT", "TOP");
		manager.hideBannerAd();
		manager.showBannerAd();
		manager.stopBannerAd();
		manager.startBannerAd();
		idle();
		printUnity();
		manager.createInterstitialAd("50000", 0, 1, 0, false, false, true);
		manager.loadInterstitialAd();
		idle();
		printUnity();
		manager.showInterstitialAd();
		idle();
		// The interstitial shows as a popup window, and its content's second child is the close
		// button that is read and pressed.
		final PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		final ViewGroup content = (ViewGroup) popup.getContentView();
		System.out.println(" interstitial window open: " + popup.isShowing() + ", pressing "
			+ ((TextView) content.getChildAt(1)).getText());
		content.getChildAt(1).performClick();
		idle();
		printUnity();
	}

	@Test
	public void networkAdapter() {
		System.out.println("Ad-network adapter:");
		final Map<String, String> params = new HashMap<>();
		params.put("placement", "video");
		// The privacy values are given in their non-UNKNOWN forms, so the adapter passes them on
		// to the network's SDK.
		final AdapterConfiguration configuration = new AdapterConfiguration("sdk-key", params,
			VAMPPrivacySettings.ConsentStatus.ACCEPTED, VAMPPrivacySettings.UnderAgeOfConsent.FALSE,
			VAMPPrivacySettings.ChildDirected.FALSE);
		// Prints each event's code and network name, plus the error only when the event carries
		// error info.
		final AdapterEventListener listener = event -> System.out.println("  event " + event.getCode()
			+ " from " + event.getAdNetworkName()
			+ (event.getAdNetworkErrorInfo() == null ? "" : ": " + event.getAdNetworkErrorInfo().getError()));
		final TapjoyAdapter adapter = new TapjoyAdapter();
		// prepare returns whether the key, the "placement" parameter and the activity were
		// accepted.
		System.out.println(" prepared: " + adapter.prepare(activity, configuration, listener));
		System.out.println(" ready before load: " + adapter.isReady());
		adapter.load(activity);
		idle();
		System.out.println(" ready after load: " + adapter.isReady());
		adapter.show(activity);
		idle();
		adapter.destroy();
		System.out.println(" show after destroy:");
		// A show after destroy is printed under its own heading, so any event it raises appears
		// there.
		adapter.show(activity);
	}

	/**
	 * Address the server returned; the push test builds its tracking URLs from it.
	 */
	private String serverUrl;

	/**
	 * Starts the messaging server stand-in with this feed, and the SDK against it as a game does:
	 * once its activity is up.
	 */
	private MessagingServer startMessaging(final String feed) throws Exception {
		// The server reads its feed from a file, so the JSON is written to a temporary one first.
		final Path file = Files.createTempFile("feed", ".json");
		Files.write(file, feed.getBytes("UTF-8"));
		final MessagingServer server = new MessagingServer(file);
		serverUrl = server.start();
		// Started against UnityPlayer.currentActivity, so this has to run after startUnity has set
		// up the activity.
		ObveFen.getInstance().start(UnityPlayer.currentActivity, serverUrl);
		return server;
	}

	/** The messaging server's feed file: two internal-template messages. */
	static final String FEED = "{\"messages\": ["
		+ "{\"group_id\": \"g1\", \"campaign_id\": \"c1\", \"template\": {\"type\": \"internal_card\","
		+ " \"message\": {\"header\": \"Winter sale\", \"subheader\": \"Today only\", \"description\": \"Half price gems\"},"
		+ " \"action\": {\"type\": \"open_ad\", \"url\": \"http://example.test/sale\"}}},"
		+ "{\"group_id\": \"g2\", \"campaign_id\": \"c2\", \"template\": {\"type\": \"internal_card\","
		+ " \"message\": {\"header\": \"New stage\", \"subheader\": \"Stage 12\", \"description\": \"Play it now\"},"
		+ " \"action\": {\"url\": \"game://stage/12\"}}}]}";

	@Test
	public void feed() throws Exception {
		System.out.println("Message feed:");
		final MessagingServer server = startMessaging(FEED);
		final MessageManager manager = ObveFen.getInstance().getMessageManager();
		// The feed opens as a new activity, whose intent is taken from the shadow and used to
		// build that activity.
		manager.startActivityFeedActivity(activity);
		final Intent opened = shadowOf(activity).getNextStartedActivity();
		final ActivityFeedActivity feed = Robolectric.buildActivity(ActivityFeedActivity.class, opened).setup().get();
		// The refresh layout is the content's first child, and the list is its last, since the
		// layout holds its own progress view ahead of the list.
		final SwipeRefreshLayout swipe = (SwipeRefreshLayout) ((ViewGroup) feed.findViewById(android.R.id.content)).getChildAt(0);
		final ListView list = (ListView) swipe.getChildAt(swipe.getChildCount() - 1);
		// Refreshing is set by hand before onRefresh, so its return to false marks the end of the
		// load.
		swipe.setRefreshing(true);
		feed.onRefresh();
		waitUntil(() -> !swipe.isRefreshing());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row view is built fresh from the adapter, and its first three text views are
			// printed.
			final ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
			System.out.println(" row: " + ((TextView) row.getChildAt(0)).getText() + " / "
				+ ((TextView) row.getChildAt(1)).getText() + " / " + ((TextView) row.getChildAt(2)).getText());
		}
		// g2's action carries a game URL and no type; the data of the activity it starts is read
		// from the application's shadow.
		manager.executeMessageAction("g2");
		System.out.println(" action of g2 opens " + shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
		// Waits for the server to log a request after the action.
		waitUntil(() -> !server.received().isEmpty());
		System.out.println(" server received " + server.received());
		server.stop();
	}

	@Test
	public void push() throws Exception {
		System.out.println("Push messages:");
		final MessagingServer server = startMessaging("{\"messages\": []}");
		// A GCM receive intent whose two tracking URL lists are JSON arrays pointing back at this
		// server.
		final Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "sender")
			.putExtra("title", "Gift").putExtra("body", "A gift is waiting").putExtra("url", "game://gift")
			.putExtra("push_in_app_tracking_urls", "[\"" + serverUrl + "/in-app\"]")
			.putExtra("push_open_tracking_urls", "[\"" + serverUrl + "/opened\"]");
		Robolectric.buildService(GCMListenerService.class, push).create().startCommand(0, 1);
		// Waits until the server has logged two requests while the game is in the foreground.
		waitUntil(() -> server.received().size() == 2);
		final ViewGroup content = activity.findViewById(android.R.id.content);
		// The in-game message sits in a layer added as the content's last child, with the
		// MessageFeedView inside it.
		final ViewGroup layer = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		final MessageFeedView view = (MessageFeedView) layer.getChildAt(0);
		System.out.println(" in the foreground the game shows: " + view.headerTextView.getText() + " / "
			+ view.descriptionTextView.getText());
		// Pausing and stopping the activity puts the game in the background before the same push
		// is delivered again; the notifications posted then are printed.
		unity.pause().stop();
		Robolectric.buildService(GCMListenerService.class, push).create().startCommand(0, 1);
		final NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification notification : shadowOf(notifications).getAllNotifications()) {
			System.out.println(" in the background a notification shows: " + notification.extras.getString(Notification.EXTRA_TITLE)
				+ " / " + notification.extras.getString(Notification.EXTRA_TEXT));
		}
		// The instance-ID service is started last, and the wait is for a third request.
		Robolectric.buildService(GCMInstanceIDListenerService.class).create().startCommand(0, 1);
		waitUntil(() -> server.received().size() == 3);
		System.out.println(" server received " + server.received());
		server.stop();
	}

	@Test
	public void geofences() throws Exception {
		System.out.println("Geofences:");
		final MessagingServer server = startMessaging("{\"messages\": []}");
		final Location here = new Location(LocationManager.GPS_PROVIDER);
		// A simulated fix; the store entry is under 1 km away, the station about 5.5 km and "far
		// away" thousands of km.
		here.setLatitude(35.68);
		here.setLongitude(139.76);
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		final GeofenceListener listener = new GeofenceListener() {
			@Override
			public void onGeofenceServiceStarted() {
				System.out.println(" listener: service started");
			}

			@Override
			public void onGeofenceServiceStopped() {
				System.out.println(" listener: service stopped");
			}

			@Override
			public void onGeofenceEventsUpdated(final List events) {
				System.out.println(" listener: " + events.size() + " events updated");
			}

			@Override
			public void onError() {
				System.out.println(" listener: error");
			}
		};
		final GeofenceManager manager = GeofenceManager.getInstance(activity);
		// 10 is passed straight through to the manager, as the geofence tests pass 2.
		manager.start(activity, listener, 10);
		waitUntil(() -> manager.getLastLocation() != null);
		manager.handleEventsResponse(new JsonWrapper(new JSONObject("{\"store\": [[35.681, 139.767, 100, 0, \"enter\"]],"
			+ " \"station\": [[35.69, 139.70, 200, 60, \"dwell\"]], \"far away\": [[51.5, -0.12, 100, 0, \"enter\"]]}")));
		// Waits until the location API reports at least one geofence, then prints each id it
		// watches.
		waitUntil(() -> !LocationServices.GeofencingApi.getGeofences().isEmpty());
		for (Geofence geofence : LocationServices.GeofencingApi.getGeofences()) {
			System.out.println(" the device watches " + geofence.getRequestId());
		}
		// A hand-built enter transition for store, delivered the same way as the geofence test's
		// intents.
		final Intent entered = new Intent(activity, GeofenceIntentService.class)
			.putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER)
			.putExtra(GeofencingEvent.EXTRA_GEOFENCE_IDS, new String[] {"store"});
		System.out.println(" the device enters store");
		Robolectric.buildService(GeofenceIntentService.class, entered).create().startCommand(0, 1);
		waitUntil(() -> !server.received().isEmpty());
		System.out.println(" server received " + server.received());
		// Stops the manager first, then the server.
		manager.stop();
		server.stop();
	}
}
