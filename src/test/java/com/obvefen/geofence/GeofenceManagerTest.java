/*
 * Drives GeofenceManager under Robolectric by simulating a GPS fix, starting the manager, and
 * feeding JSON event responses straight to handleEventsResponse. The listener's callbacks are
 * recorded in heard, and the last event list is kept in updated. Assertions compare the listener's
 * events, the manager's event map and the geofences the location API reports. A third test pushes
 * transition intents through GeofenceIntentService and checks the single request the messaging
 * server receives.
 */
package com.obvefen.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationServices;
import com.obvefen.Messaging;
import com.obvefen.api.geofence.GeofenceListener;
import com.obvefen.api.geofence.data.GeofenceEvent;
import com.obvefen.api.geofence.service.GeofenceIntentService;
import com.obvefen.json.JsonWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class GeofenceManagerTest {

    /**
     * Callback names in the order they arrive; tests compare the whole list, so an extra or
     * missing callback fails the assertion.
     */
    private final List<String> heard = new ArrayList<>();
    private List<GeofenceEvent> updated;
    private Context context;
    private GeofenceManager manager;

    private final GeofenceListener listener = new GeofenceListener() {
        @Override
        public void onGeofenceServiceStarted() {
            heard.add("started");
        }

        @Override
        public void onGeofenceServiceStopped() {
            heard.add("stopped");
        }

        @Override
        public void onGeofenceEventsUpdated(List events) {
            heard.add("updated");
            // Copies the list the manager passed, so assertions see this call's events even if the
            // passed list changes later.
            updated = new ArrayList<>(events);
        }

        @Override
        public void onError() {
            heard.add("error");
        }
    };

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        manager = GeofenceManager.getInstance(context);
    }

    @After
    public void tearDown() {
        // The manager comes from getInstance rather than a constructor, so it is stopped after
        // every test to keep registered geofences and the started state out of the next test.
        manager.stop();
    }

    /**
     * A null latitude skips the location fix, so the manager starts with no known location, and
     * the longitude is then unused.
     */
    private void startAt(Double latitude, double longitude) {
        if (latitude != null) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        }
        manager.start(context, listener, 2);
        // With a fix simulated, this waits until the manager has read it; with none, the condition
        // holds at once and the test goes on without a location.
        Messaging.waitUntil(() -> manager.getLastLocation() != null || latitude == null);
    }

    private void respond(String json) throws Exception {
        // Cleared first so the wait below ends only when the listener reports this response, not
        // on a list left from an earlier one.
        updated = null;
        manager.handleEventsResponse(new JsonWrapper(new JSONObject(json)));
        Messaging.waitUntil(() -> updated != null);
    }

    private static List<String> registered() {
        List<String> ids = new ArrayList<>();
        for (Geofence geofence : LocationServices.GeofencingApi.getGeofences()) {
            // Each geofence becomes "id:transitionTypes", so one string checks both the request id
            // and the transition the manager chose.
            ids.add(geofence.getRequestId() + ":" + geofence.getTransitionTypes());
        }
        return ids;
    }

    private static List<String> ids(List<GeofenceEvent> events) {
        List<String> ids = new ArrayList<>();
        for (GeofenceEvent event : events) {
            ids.add(event.getID());
        }
        return ids;
    }

    @Test
    public void nearestEventsInRangeBecomeGeofencesWithTheirTriggers() throws Exception {
        // The response entries lie about 111 m (near), 1.1 km (mid), 11 km (far) and 2,800 km
        // (abroad) north of this fix, since 0.001 degree of latitude is about 111 m.
        startAt(35.0, 139.0);
        assertEquals(List.of("started"), heard);
        respond("{\"far\": [[35.1, 139.0, 100, 0, \"enter\"]],"
                + " \"near\": [[35.001, 139.0, 50, 10, \"exit\"], [35.2, 139.0, 50, 10, \"exit\"]],"
                + " \"mid\": [[35.01, 139.0, 80, 30, \"dwell\"]],"
                + " \"abroad\": [[60.0, 139.0, 100, 0, \"enter\"]]}");
        // Only near and mid remain, in order of distance. Far is left out here, although the
        // second response shows it can be registered, which matches the 2 passed to start. Abroad
        // is out of range.
        assertEquals(List.of("near", "mid"), ids(updated));
        // Each entry's last word picks the transition type, here "exit" and "dwell".
        assertEquals(List.of("near:" + Geofence.GEOFENCE_TRANSITION_EXIT, "mid:" + Geofence.GEOFENCE_TRANSITION_DWELL),
                registered());
        assertEquals(List.of("started", "updated"), heard);

        // An entry that is no list is skipped.
        respond("{\"mid\": [[35.01, 139.0, 80, 30, \"dwell\"], \"mall\"], \"far\": [[35.1, 139.0, 100, 0, \"other\"]]}");
        // "mall" is skipped while the valid mid entry of the same event still counts, and the
        // unrecognised word "other" turns into an enter geofence below.
        assertEquals(List.of("mid", "far"), ids(updated));
        assertEquals(List.of("mid:" + Geofence.GEOFENCE_TRANSITION_DWELL, "far:" + Geofence.GEOFENCE_TRANSITION_ENTER),
                registered());
        // Each response replaces the earlier events rather than adding to them, so near is gone
        // from the map.
        assertFalse(manager.getEventsById().containsKey("near"));

        manager.stop();
        // Stopping removes every registered geofence and ends with a stopped callback.
        assertEquals(List.of(), registered());
        assertEquals("stopped", heard.get(heard.size() - 1));
        assertFalse(manager.isStarted());
    }

    @Test
    public void withNoLocationEveryEventIsOutOfRange() throws Exception {
        // No fix is simulated, so even the entry about 111 m from the first test's fix is dropped
        // and nothing is registered.
        startAt(null, 0);
        respond("{\"near\": [[35.001, 139.0, 50, 10, \"exit\"]]}");
        assertEquals(List.of(), updated);
        assertEquals(List.of(), registered());
    }

    @Test
    public void aTransitionOfARegisteredGeofenceReachesTheServer() throws Exception {
        // Its server records the requests it receives, which the wait and the assertion below
        // read.
        Messaging messaging = new Messaging(Messaging.feedOf());
        startAt(35.0, 139.0);
        respond("{\"shop\": [[35.001, 139.0, 50, 0, \"enter\"]]}");

        // One service, as Android keeps it while intents come: they are handled in order.
        ServiceController<GeofenceIntentService> service = Robolectric.buildService(GeofenceIntentService.class).create();
        // An intent carrying an error code; the single received request asserted below shows it
        // sends nothing.
        transition(service, new Intent().putExtra(GeofencingEvent.EXTRA_ERROR_CODE, 1000)
                .putExtra(GeofencingEvent.EXTRA_GEOFENCE_IDS, new String[] {"shop"}));
        // A transition for an id the manager never registered also sends nothing.
        transition(service, new Intent().putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra(GeofencingEvent.EXTRA_GEOFENCE_IDS, new String[] {"unknown"}));
        transition(service, new Intent().putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra(GeofencingEvent.EXTRA_GEOFENCE_IDS, new String[] {"shop"}));
        Messaging.waitUntil(() -> !messaging.server.received().isEmpty());
        // The one request is the shop transition with the shop's coordinates; the longitude 139.0
        // is written as 139.
        assertEquals(List.of("/geofence {\"id\":\"shop\",\"latitude\":35.001,\"longitude\":139}"),
                messaging.server.received());
    }

    private static void transition(ServiceController<GeofenceIntentService> service, Intent intent) {
        // Points the bare intent at the service class before it is delivered.
        intent.setClass(RuntimeEnvironment.getApplication(), GeofenceIntentService.class);
        // Delivers the intent through onStartCommand with flags 0 and start id 1, always to the
        // controller's one service.
        service.withIntent(intent).startCommand(0, 1);
    }

    @Test
    public void geofenceErrorsHaveTheirMessages() {
        // Each of the three codes maps to its own text, while code 0, which has no entry, gives
        // "Unknown".
        assertEquals("Geofence not available.", GeofenceErrorMessages.getErrorMessage(context, 1000));
        assertEquals("Too many geofences.", GeofenceErrorMessages.getErrorMessage(context, 1001));
        assertEquals("Too many pending intents.", GeofenceErrorMessages.getErrorMessage(context, 1002));
        assertEquals("Unknown", GeofenceErrorMessages.getErrorMessage(context, 0));
    }
}
